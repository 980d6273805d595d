/*
 * Holds the FilmByCity list in a package-private value field, exposed through a plain getter and
 * setter.
 */
package com.daltelio.cinemark.net.responses;

import com.daltelio.cinemark.domain.FilmByCity;

import java.util.ArrayList;

public class GetFilmsByCityResponse {
    ArrayList<FilmByCity> value;

    public ArrayList<FilmByCity> getValue() {
        return value;
    }

    public void setValue(ArrayList<FilmByCity> value) {
        this.value = value;
    }
}
