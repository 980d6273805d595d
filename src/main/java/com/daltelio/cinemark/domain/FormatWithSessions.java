/*
 * Expandable RecyclerView group whose title labels its list of FilmByCity child items.
 */
package com.daltelio.cinemark.domain;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * use for film
 */
public class FormatWithSessions extends ExpandableGroup<FilmByCity> {


    public FormatWithSessions(String title, List<FilmByCity> items) {
        super(title, items);
    }
}
