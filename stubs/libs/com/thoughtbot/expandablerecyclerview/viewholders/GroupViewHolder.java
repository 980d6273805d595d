/*
 * Stand-in for thoughtbot's expandablerecyclerview (see ExpandableGroup): the holder of a group's
 * row. A click on the row opens or closes the group (the adapter wires it).
 */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupViewHolder extends RecyclerView.ViewHolder {

    public GroupViewHolder(View itemView) {
        super(itemView);
    }
}
