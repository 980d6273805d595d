package com.daltelio.cinemark.domain;

/**
 * The Vista "Position" of a seat in the room layout.
 */
public class Position {
}
