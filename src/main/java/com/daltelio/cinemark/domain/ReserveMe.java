package com.daltelio.cinemark.domain;

/**
 * A reserve of the member, as posted with Event.UpdateNumberReserve.
 */
public class ReserveMe {
}
