/*
 * Holds the list of Genre objects stored under value, with a plain getter and setter.
 */
package com.daltelio.cinemark.net.responses;

import com.daltelio.cinemark.domain.Genre;

import java.util.ArrayList;

public class GenreResponse {

    private ArrayList<Genre> value;

    public ArrayList<Genre> getValue() {
        return value;
    }

    public void setValue(ArrayList<Genre> value) {
        this.value = value;
    }
}
