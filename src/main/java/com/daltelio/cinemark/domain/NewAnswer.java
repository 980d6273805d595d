package com.daltelio.cinemark.domain;

/**
 * Body of the alerts API's answer request.
 */
public class NewAnswer {
}
