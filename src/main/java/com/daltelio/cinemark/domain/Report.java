package com.daltelio.cinemark.domain;

/**
 * A row of the reports list.
 */
public class Report {
}
