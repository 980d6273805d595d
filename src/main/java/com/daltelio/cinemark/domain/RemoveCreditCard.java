package com.daltelio.cinemark.domain;

/**
 * Body of the PayU removal of a tokenized card.
 */
public class RemoveCreditCard {
}
