/*
 * Shows expandable groups through the library's ExpandableRecyclerViewAdapter, with
 * TheaterViewHolder rows as group headers and SessionViewHolderFormats rows for the FilmByCity
 * children. The library maps flat positions to a group and child index and calls the bind methods
 * below. The session click listener given to the constructor is passed to every child holder.
 */
package com.daltelio.cinemark.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.ui.views.SessionViewHolderFormats;
import com.daltelio.cinemark.ui.views.TheaterViewHolder;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * Expandable list of one format's schedules: each group is a theater, its children are the films
 * shown there with their sessions.
 */
public class FormatsSessionsAdapter extends ExpandableRecyclerViewAdapter<TheaterViewHolder, SessionViewHolderFormats> {

    private SessionViewHolderFormats.onClickListener onSessionClick;

    public FormatsSessionsAdapter(List<? extends ExpandableGroup> groups,
                                  SessionViewHolderFormats.onClickListener onSessionClick) {
        super(groups);
        this.onSessionClick = onSessionClick;
    }

    @Override
    public TheaterViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theater, parent, false);
        return new TheaterViewHolder(v);
    }

    @Override
    public SessionViewHolderFormats onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_film_sessions, parent, false);
        return new SessionViewHolderFormats(v, parent.getContext(), onSessionClick);
    }

    @Override
    public void onBindChildViewHolder(SessionViewHolderFormats holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Each child item must be a FilmByCity; any other type fails with a ClassCastException at
        // this cast.
        holder.bind((FilmByCity) group.getItems().get(childIndex));
    }

    @Override
    public void onBindGroupViewHolder(TheaterViewHolder holder, int flatPosition, ExpandableGroup group) {
        // The header text comes from the group's first film. An empty group is left unbound, so a
        // recycled holder may still show the theater it showed before.
        if (!group.getItems().isEmpty()) {
            holder.setTheaterName(group, (FilmByCity) group.getItems().get(0));
        }
    }
}
