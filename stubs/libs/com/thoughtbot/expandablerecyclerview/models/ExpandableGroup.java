/*
 * Stand-in for thoughtbot's expandablerecyclerview (com.thoughtbot:expandablerecyclerview). The
 * registry serves only 1.0, built on the old support library's RecyclerView, which the app's
 * androidx RecyclerView cannot take; so this is a small one on androidx. A group: a title and
 * the items shown as its children.
 */
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

public class ExpandableGroup<T> {

    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
