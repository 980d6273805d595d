package com.daltelio.cinemark.domain;

/**
 * A film genre of the genres list: its id and the name the film detail shows and the genre alerts
 * subscribe to.
 */
public class Genre {

    private String ID;
    private String Name;

    public String getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }
}
