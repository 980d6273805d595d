/*
 * A read-only view of one inbox notification as decoded from JSON by Gson: fields are filled by
 * reflection, so no setters exist, and read stays false when the key is absent.
 */
package com.daltelio.cinemark.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A notification as the inbox lists it, from the alerts API's notifications list.
 */
public class NotificationData {

    private String title;
    private String message;
    private List<Picture> pictures;
    /**
     * The JSON key "start_date" fills startDate.
     */
    @SerializedName("start_date")
    private String startDate;
    private boolean read;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    public String getStartDate() {
        return startDate;
    }

    public boolean isRead() {
        return read;
    }
}
