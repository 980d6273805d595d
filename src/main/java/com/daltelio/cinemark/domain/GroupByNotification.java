package com.daltelio.cinemark.domain;

/**
 * A group of the alerts API's notifications list.
 */
public class GroupByNotification {
}
