/*
 * Carries one push notification between the push payload, the local table and Android components.
 * The scalar fields map to columns through NotificationDao, while pictures and videos have no
 * column and are filled only by their setters, by JSON reading or by parceling. A Parcel is read
 * back by position, so the Parcel constructor must read fields in the order writeToParcel writes
 * them, and adding a field means editing both.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A push notification. Promotions are stored in table "NOTIFICATION" (see NotificationDao); their
 * pictures go to PICTURE with configurationId set to this row's id. Pictures and videos are not
 * columns. Gson reads the push payload into it, so the fields are named like its keys.
 */
public class Notification implements Parcelable {

    /**
     * A Long so that null can mean not yet stored: NotificationDao.hasKey tests it for null, and
     * updateKeyAfterInsert sets it to the new row id.
     */
    private Long id;
    private String title;
    private String name;
    /**
     * A primitive int, matching the NOT NULL IDENTIFIER column; it is 0 when never set.
     */
    private int identifier;
    private String message;
    private String type;
    private String tag_name;
    private String date;
    private List<Picture> pictures;
    private List<Video> videos;

    public Notification() {
    }

    /**
     * This constructor leaves pictures and videos null, and NotificationDao.readEntity uses it, so
     * rows loaded from the table carry no lists until they are set.
     */
    public Notification(Long id, String title, String name, int identifier, String message, String type,
                        String tag_name, String date) {
        this.id = id;
        this.title = title;
        this.name = name;
        this.identifier = identifier;
        this.message = message;
        this.type = type;
        this.tag_name = tag_name;
        this.date = date;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIdentifier() {
        return identifier;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    public void setPictures(List<Picture> pictures) {
        this.pictures = pictures;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    protected Notification(Parcel in) {
        // readValue pairs with writeValue, which keeps a null id apart from 0; readLong could not
        // tell them apart.
        id = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        name = in.readString();
        identifier = in.readInt();
        message = in.readString();
        type = in.readString();
        tag_name = in.readString();
        date = in.readString();
        // createTypedArrayList pairs with writeTypedList, and a list written as null comes back
        // null rather than empty.
        pictures = in.createTypedArrayList(Picture.CREATOR);
        videos = in.createTypedArrayList(Video.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeInt(identifier);
        dest.writeString(message);
        dest.writeString(type);
        dest.writeString(tag_name);
        dest.writeString(date);
        dest.writeTypedList(pictures);
        dest.writeTypedList(videos);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild a Notification from a Parcel; newArray
     * lets it allocate typed arrays.
     */
    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };
}
