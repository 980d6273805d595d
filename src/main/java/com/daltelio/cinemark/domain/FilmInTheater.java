/*
 * Parcelable grouping of a film code and title with the list of FilmByCity entries that go with
 * them. The Parcel order is FilmHOCode, Title, then the list, and it is the same in both
 * directions.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FilmInTheater implements Parcelable {

    private String FilmHOCode;
    private String Title;
    /**
     * Package-private, and set only by the public constructor or setmFilms; the code and title
     * stay null until their setters run.
     */
    ArrayList<FilmByCity> mFilms;

    public FilmInTheater(ArrayList<FilmByCity> films) {
        this.mFilms = films;
    }

    public String getFilmHOCode() {
        return FilmHOCode;
    }

    public void setFilmHOCode(String FilmHOCode) {
        this.FilmHOCode = FilmHOCode;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    protected FilmInTheater(Parcel in) {
        FilmHOCode = in.readString();
        Title = in.readString();
        // Each element is rebuilt through FilmByCity.CREATOR, so the nested film data, including
        // sessions and cast, is copied rather than shared.
        mFilms = in.createTypedArrayList(FilmByCity.CREATOR);
    }

    public static final Creator<FilmInTheater> CREATOR = new Creator<FilmInTheater>() {
        @Override
        public FilmInTheater createFromParcel(Parcel in) {
            return new FilmInTheater(in);
        }

        @Override
        public FilmInTheater[] newArray(int size) {
            return new FilmInTheater[size];
        }
    };

    public ArrayList<FilmByCity> getmFilms() {
        return mFilms;
    }

    public void setmFilms(ArrayList<FilmByCity> mFilms) {
        this.mFilms = mFilms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(FilmHOCode);
        dest.writeString(Title);
        // A null list is written as null and read back as null.
        dest.writeTypedList(mFilms);
    }
}
