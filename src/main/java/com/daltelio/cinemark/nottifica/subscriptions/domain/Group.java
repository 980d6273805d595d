/*
 * Describes one notification group a device can be registered to, serialized by Gson under the
 * keys name, description, tag_name and notification. It has no setters, so after construction its
 * values change only when Gson writes the fields directly.
 */
package com.daltelio.cinemark.nottifica.subscriptions.domain;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

public class Group
{
    @SerializedName("name")
    private String                  name;

    @SerializedName("description")
    private String                  description;

    @SerializedName("tag_name")
    private String                  tagName;

    @SerializedName("notification")
    private ScheduledNotification   mScheduledNotification;

    public Group ( String name, String description, @Nullable String tagName, @Nullable ScheduledNotification mScheduledNotification )
    {
        this.name                   = name;
        this.description            = description;
        this.tagName                = tagName;
        this.mScheduledNotification = mScheduledNotification;
    }

    /**
     * Leaves tagName and the scheduled notification null. The result is the same as calling the
     * four-argument constructor with null for both.
     */
    public Group ( String name, String description )
    {
        this.name = name;
        this.description = description;
    }

    public String getName ( )
    {
        return name;
    }

    public String getDescription ( )
    {
        return description;
    }

    public String getTagName ( )
    {
        return tagName;
    }

    public ScheduledNotification getScheduledNotification ( )
    {
        return mScheduledNotification;
    }
}
