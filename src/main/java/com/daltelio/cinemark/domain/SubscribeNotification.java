package com.daltelio.cinemark.domain;

/**
 * Body of the alerts API's notification subscription.
 */
public class SubscribeNotification {
}
