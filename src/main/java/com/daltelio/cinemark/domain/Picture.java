/*
 * Carries one picture both as a PICTURE row, through PictureDao, and as a Parcelable passed
 * between Android components. configurationId links the row to the row that owns it, and
 * PictureDao._queryConfiguration_Pictures selects pictures by that value. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entity of table "PICTURE" (see PictureDao). configurationId holds the id of the Configuration
 * or Notification row the picture belongs to. Also shown as a promotion item, so it travels in
 * bundles.
 */
public class Picture implements Parcelable {

    /**
     * A Long so that null means not yet stored; PictureDao fills it with the row id after
     * insertion.
     */
    private Long id;
    private String title;
    private String description;
    private String picture_url;
    /**
     * Null when the picture has no owner row, in which case it is stored as NULL in
     * CONFIGURATION_ID.
     */
    private Long configurationId;

    public Picture() {
    }

    /**
     * PictureDao.readEntity calls this constructor with arguments in column order.
     */
    public Picture(Long id, String title, String description, String picture_url, Long configurationId) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.picture_url = picture_url;
        this.configurationId = configurationId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public Long getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(Long configurationId) {
        this.configurationId = configurationId;
    }

    protected Picture(Parcel in) {
        // readValue and writeValue keep null apart from 0 for both Long fields, id here and
        // configurationId below.
        id = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        description = in.readString();
        picture_url = in.readString();
        configurationId = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(picture_url);
        dest.writeValue(configurationId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild a Picture from a Parcel, including
     * inside Notification's picture list.
     */
    public static final Creator<Picture> CREATOR = new Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel in) {
            return new Picture(in);
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };
}
