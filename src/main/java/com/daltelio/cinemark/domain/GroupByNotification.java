package com.daltelio.cinemark.domain;

/**
 * One of the alerts API's notifications of an installation: its id, which a status change names,
 * and the film it leads to (tag_name, the film's corporate id, as in a push), if any.
 */
public class GroupByNotification extends NotificationData {

    private int id;
    private String tag_name;

    public int getId() {
        return id;
    }

    public String getTag_name() {
        return tag_name;
    }
}
