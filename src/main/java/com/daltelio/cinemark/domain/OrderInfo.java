package com.daltelio.cinemark.domain;

/**
 * Vista "OrderCompletionInfo" of an external payment.
 */
public class OrderInfo {
}
