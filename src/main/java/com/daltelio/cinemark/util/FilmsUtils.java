/*
 * Keeps one process-wide FilmByCity list in a static field; the setter stores the caller's list
 * itself, not a copy, so later changes to it show through the getter.
 */
package com.daltelio.cinemark.util;

import com.daltelio.cinemark.domain.FilmByCity;

import java.util.ArrayList;

public class FilmsUtils {

    private static ArrayList<FilmByCity> filmByCities = new ArrayList<>();

    public static void setFilmByCity(ArrayList<FilmByCity> filmByCitys) {
        filmByCities = filmByCitys;
    }

    public static ArrayList<FilmByCity> getFilmByCities() {
        return filmByCities;
    }

}
