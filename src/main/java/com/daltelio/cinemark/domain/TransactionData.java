/*
 * Declares an empty type with no fields or methods.
 */
package com.daltelio.cinemark.domain;

public class TransactionData {
}
