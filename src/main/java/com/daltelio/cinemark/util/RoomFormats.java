/*
 * Same names as FilmsFormats.SeatsType but declared in another order, so the two enums' ordinals
 * do not line up.
 */
package com.daltelio.cinemark.util;

/**
 * Formatos de salas
 */
public enum RoomFormats {

    PREMIER,
    DBOX,
    BISTRO,
    GENERAL;

    private RoomFormats() {
    }

}
