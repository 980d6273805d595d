package com.daltelio.cinemark.domain;

/**
 * A theater id with whether it is one of the user's favourites.
 */
public class TheaterFav {

    private boolean isFav;
    private String id;

    public TheaterFav(boolean isFav, String id) {
        this.isFav = isFav;
        this.id = id;
    }

    public boolean isFav() {
        return isFav;
    }

    public String getId() {
        return id;
    }
}
