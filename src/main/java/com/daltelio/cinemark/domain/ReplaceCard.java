package com.daltelio.cinemark.domain;

/**
 * Body of the replacement of a tokenized card.
 */
public class ReplaceCard {
}
