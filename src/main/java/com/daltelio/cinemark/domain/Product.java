package com.daltelio.cinemark.domain;

/**
 * A product shown beside the concessions.
 */
public class Product {
}
