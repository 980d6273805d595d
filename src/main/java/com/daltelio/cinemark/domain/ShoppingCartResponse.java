package com.daltelio.cinemark.domain;

/**
 * Response of the concessions order.
 */
public class ShoppingCartResponse {
}
