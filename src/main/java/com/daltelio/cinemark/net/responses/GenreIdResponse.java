/*
 * Holds a list of GenreId objects, each wrapping one string id.
 */
package com.daltelio.cinemark.net.responses;

import java.util.ArrayList;

public class GenreIdResponse {

    private ArrayList<GenreId> value;

    public ArrayList<GenreId> getValue() {
        return value;
    }

    public void setValue(ArrayList<GenreId> value) {
        this.value = value;
    }

    /**
     * Inner, non-static class, so each instance belongs to an enclosing GenreIdResponse. It only
     * stores the id string.
     */
    public class GenreId{

        private String GenreId;

        public String getGenreId() {
            return GenreId;
        }

        public void setGenreId(String genreId) {
            GenreId = genreId;
        }
    }
}
