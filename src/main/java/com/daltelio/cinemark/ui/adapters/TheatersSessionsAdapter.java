/*
 * Turns expandable groups into a two-level list: each group is a theater header, and each of its
 * children is a FilmByCity session row. The library calls the create and bind methods for each
 * flat position. Children are bound together with their whole sibling list, and the header takes
 * its data from the group's first child.
 */
package com.daltelio.cinemark.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.ui.views.SessionViewHolder;
import com.daltelio.cinemark.ui.views.TheaterViewHolder;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class TheatersSessionsAdapter extends ExpandableRecyclerViewAdapter<TheaterViewHolder, SessionViewHolder> {

    private SessionViewHolder.onClickListener onSessionClick;

    public TheatersSessionsAdapter(List<? extends ExpandableGroup> groups,
                                   SessionViewHolder.onClickListener onSessionClick) {
        super(groups);
        this.onSessionClick = onSessionClick;
    }

    @Override
    public TheaterViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_theater, parent, false);
        return new TheaterViewHolder(v);
    }


    @Override
    public SessionViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sessions_item, parent, false);

        // Each session holder gets the context and the click callback passed to this adapter's
        // constructor.
        return new SessionViewHolder(v, parent.getContext(), onSessionClick);
    }

    @Override
    public void onBindChildViewHolder(SessionViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Every item in a group must be a FilmByCity; otherwise this cast throws
        // ClassCastException.
        FilmByCity film = ((FilmByCity) group.getItems().get(childIndex));
        holder.bindViews(film, group.getItems());
    }

    @Override
    public void onBindGroupViewHolder(TheaterViewHolder holder, int flatPosition,
                                      ExpandableGroup group) {
        // An empty group has no first child to read. Its header is then left without a name set
        // and may still show a recycled group's text.
        if(!group.getItems().isEmpty()) {
            holder.setTheaterName(group, (FilmByCity) group.getItems().get(0));
        }

    }
}
