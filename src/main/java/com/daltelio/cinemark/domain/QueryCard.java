package com.daltelio.cinemark.domain;

/**
 * Body of the PayU query of a member's tokenized cards.
 */
public class QueryCard {
}
