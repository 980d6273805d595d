package com.daltelio.cinemark.domain;

/**
 * A film of the Vista films list. Field names are the Vista keys.
 */
public class Film {

    public String ScheduledFilmId;
    private String OpeningDate;

    public String getOpeningDate() {
        return OpeningDate;
    }
}
