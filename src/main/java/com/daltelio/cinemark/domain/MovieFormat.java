package com.daltelio.cinemark.domain;

/**
 * A movie format of the formats list.
 */
public class MovieFormat {
}
