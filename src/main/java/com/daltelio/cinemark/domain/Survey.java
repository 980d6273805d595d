package com.daltelio.cinemark.domain;

/**
 * Body of the alerts API's survey request.
 */
public class Survey {
}
