package com.daltelio.cinemark.domain;

/**
 * Body of the alerts API's notification request.
 */
public class NotificationNottifica {
}
