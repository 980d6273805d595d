package com.daltelio.cinemark.domain;

/**
 * Vista "PassTypesRequestedForOrder" of an order payment.
 */
public class RequestForOrder {
}
