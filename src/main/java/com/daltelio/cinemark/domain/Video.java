/*
 * Holds a single video URL and implements Parcelable. writeToParcel writes the one string, and
 * CREATOR rebuilds a Video from it through the Parcel constructor.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video attached to a push notification; travels inside the Notification parcel.
 */
public class Video implements Parcelable {

    private String videoUrl;

    public Video() {
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    protected Video(Parcel in) {
        // Reads the only value writeToParcel writes, and a null URL survives the round trip as
        // null.
        videoUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
