/*
 * Holds the Film list under value, with a plain getter and setter, typed as a BaseResponse.
 */
package com.daltelio.cinemark.net.responses;

import com.daltelio.cinemark.domain.Film;

import java.util.ArrayList;

public class VistaFilmsResponse extends BaseResponse {

    private ArrayList<Film> value;

    public ArrayList<Film> getValue() {
        return value;
    }

    public void setValue(ArrayList<Film> value) {
        this.value = value;
    }
}
