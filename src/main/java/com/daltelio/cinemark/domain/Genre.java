package com.daltelio.cinemark.domain;

/**
 * A film genre of the genres list.
 */
public class Genre {
}
