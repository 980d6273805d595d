package com.daltelio.cinemark.nottifica.subscriptions.domain;

import com.google.gson.annotations.SerializedName;

/**
 * The notification a group sends on a set date, e.g. on a movie's premiere.
 */
public class ScheduledNotification
{
    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    @SerializedName("date")
    private String date;

    public ScheduledNotification ( String title, String message, String date )
    {
        this.title   = title;
        this.message = message;
        this.date    = date;
    }
}
