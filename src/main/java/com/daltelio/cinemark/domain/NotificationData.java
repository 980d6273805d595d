package com.daltelio.cinemark.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A notification as the inbox lists it: one of the alerts API's notifications list, or one the push
 * service stored.
 */
public class NotificationData {

    private String title;
    private String message;
    private List<Picture> pictures;
    @SerializedName("start_date")
    private String startDate;
    private boolean read;

    public NotificationData(String title, String message, List<Picture> pictures, String startDate) {
        this.title = title;
        this.message = message;
        this.pictures = pictures;
        this.startDate = startDate;
    }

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
