package com.daltelio.cinemark.domain;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * use for theater: a theater's name with its films of the day, as one expandable group.
 */
public class TheaterWithSessions extends ExpandableGroup<FilmByCity> {

    public TheaterWithSessions(String title, List<FilmByCity> items) {
        super(title, items);
    }
}
