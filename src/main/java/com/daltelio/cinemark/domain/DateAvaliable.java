package com.daltelio.cinemark.domain;

/**
 * A day that has sessions, shown as one of the date buttons of the schedules.
 */
public class DateAvaliable {

    private String date;
    private boolean selected;

    public DateAvaliable(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
