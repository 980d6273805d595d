package com.daltelio.cinemark.domain;

/**
 * A tariff post of a theater.
 */
public class TheaterTariff {
}
