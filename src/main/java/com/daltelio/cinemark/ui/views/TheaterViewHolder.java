package com.daltelio.cinemark.ui.views;

import android.view.View;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.FilmByCity;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

/**
 * Header row of a theater's group in the schedules list; a tap on it opens or folds the theater's
 * films.
 */
public class TheaterViewHolder extends GroupViewHolder {

    private final android.widget.TextView mLabTheaterName;

    public TheaterViewHolder(View itemView) {
        super(itemView);
        mLabTheaterName = itemView.findViewById(R.id.lab_theater_name);
    }

    /**
     * The group is titled with the theater's name, the one its films carry.
     */
    public void setTheaterName(ExpandableGroup group, FilmByCity first) {
        mLabTheaterName.setText(group.getTitle());
    }
}
