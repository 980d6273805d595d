/*
 * Film listing entry for a cinema that can move between Android components as a Parcelable.
 * Besides film data (ids, title, rating, synopsis, runtime, media URLs, sessions, cast), it
 * carries UI state: the chosen session, account, purchase and premier flags, and a Theater. The
 * Parcel constructor and writeToParcel must handle the same 21 fields in exactly the same order,
 * because a Parcel stores values by position with no names. CREATOR links the two.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FilmByCity implements Parcelable {

    private String ID;
    private String CinemaId;
    private String Title;
    private String Rating;
    private String Synopsis;
    private String OpeningDate;
    private String FilmHOPK;
    private String FilmHOCode;
    private String RunTime;
    private String TrailerUrl;
    private String GraphicUrl;
    private String CorporateFilmId;
    private ArrayList<Session> Sessions;
    private ArrayList<Cast> Cast;
    private String TitleAlt;
    private String ScheduledFilmId;
    /**
     * Parcelled separately from Sessions, so after a round trip it is its own Session object, not
     * one of the list's elements.
     */
    private Session sessionSeleceted;
    private boolean hasAccount;
    private boolean isPurchase;
    private boolean isSelectedPremier;
    private Theater Theater;


    /**
     * Leaves every reference null and every flag false; values arrive through the setters.
     */
    public FilmByCity() {

    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCinemaId() {
        return CinemaId;
    }

    public void setCinemaId(String CinemaId) {
        this.CinemaId = CinemaId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String Rating) {
        this.Rating = Rating;
    }

    public String getSynopsis() {
        return Synopsis;
    }

    public void setSynopsis(String Synopsis) {
        this.Synopsis = Synopsis;
    }

    public String getOpeningDate() {
        return OpeningDate;
    }

    public void setOpeningDate(String OpeningDate) {
        this.OpeningDate = OpeningDate;
    }

    public String getFilmHOPK() {
        return FilmHOPK;
    }

    public void setFilmHOPK(String FilmHOPK) {
        this.FilmHOPK = FilmHOPK;
    }

    public String getFilmHOCode() {
        return FilmHOCode;
    }

    public void setFilmHOCode(String FilmHOCode) {
        this.FilmHOCode = FilmHOCode;
    }

    public String getRunTime() {
        return RunTime;
    }

    public void setRunTime(String RunTime) {
        this.RunTime = RunTime;
    }

    public String getTrailerUrl() {
        return TrailerUrl;
    }

    public void setTrailerUrl(String TrailerUrl) {
        this.TrailerUrl = TrailerUrl;
    }

    public String getGraphicUrl() {
        return GraphicUrl;
    }

    public void setGraphicUrl(String GraphicUrl) {
        this.GraphicUrl = GraphicUrl;
    }

    public String getCorporateFilmId() {
        return CorporateFilmId;
    }

    public void setCorporateFilmId(String CorporateFilmId) {
        this.CorporateFilmId = CorporateFilmId;
    }

    public ArrayList<com.daltelio.cinemark.domain.Session> getSessions() {
        return Sessions;
    }

    public void setSessions(ArrayList<com.daltelio.cinemark.domain.Session> Sessions) {
        this.Sessions = Sessions;
    }

    public ArrayList<com.daltelio.cinemark.domain.Cast> getCast() {
        return Cast;
    }

    public void setCast(ArrayList<com.daltelio.cinemark.domain.Cast> Cast) {
        this.Cast = Cast;
    }

    public String getTitleAlt() {
        return TitleAlt;
    }

    public void setTitleAlt(String TitleAlt) {
        this.TitleAlt = TitleAlt;
    }

    public String getScheduledFilmId() {
        return ScheduledFilmId;
    }

    public void setScheduledFilmId(String ScheduledFilmId) {
        this.ScheduledFilmId = ScheduledFilmId;
    }


    public Session getSessionSeleceted() {
        return sessionSeleceted;
    }

    public void setSessionSeleceted(Session sessionSeleceted) {
        this.sessionSeleceted = sessionSeleceted;
    }


    public boolean isHasAccount() {
        return hasAccount;
    }

    public void setHasAccount(boolean hasAccount) {
        this.hasAccount = hasAccount;
    }

    /**
     * The getter and setter drop the is prefix of the field, so setPurchase(true) makes
     * isPurchase() return true.
     */
    public boolean isPurchase() {
        return isPurchase;
    }

    public void setPurchase(boolean purchase) {
        isPurchase = purchase;
    }

    public boolean isSelectedPremier() {
        return isSelectedPremier;
    }

    public void setSelectedPremier(boolean selectedPremier) {
        isSelectedPremier = selectedPremier;
    }

    public Theater getTheater() {
        return Theater;
    }

    public void setTheater(Theater theater) {
        Theater = theater;
    }

    /**
     * Reads fields in the order writeToParcel wrote them; for example, reading Title before
     * CinemaId would put the cinema id into Title, because the strings carry no names.
     */
    protected FilmByCity(Parcel in) {
        ID = in.readString();
        CinemaId = in.readString();
        Title = in.readString();
        Rating = in.readString();
        Synopsis = in.readString();
        OpeningDate = in.readString();
        FilmHOPK = in.readString();
        FilmHOCode = in.readString();
        RunTime = in.readString();
        TrailerUrl = in.readString();
        GraphicUrl = in.readString();
        CorporateFilmId = in.readString();
        // A null list written by writeTypedList comes back as null, not as an empty list.
        Sessions = in.createTypedArrayList(Session.CREATOR);
        // Fully qualified because the field named Cast obscures the class name Cast in
        // expressions, so Cast.CREATOR would resolve against the list field.
        Cast = in.createTypedArrayList(com.daltelio.cinemark.domain.Cast.CREATOR);
        TitleAlt = in.readString();
        ScheduledFilmId = in.readString();
        sessionSeleceted = in.readParcelable(Session.class.getClassLoader());
        // Booleans travel as single bytes, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        hasAccount = in.readByte() != 0;
        isPurchase = in.readByte() != 0;
        isSelectedPremier = in.readByte() != 0;
        // The class loader lets the Parcel load the concrete Parcelable class whose name
        // writeParcelable recorded.
        Theater = in.readParcelable(com.daltelio.cinemark.domain.Theater.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(CinemaId);
        dest.writeString(Title);
        dest.writeString(Rating);
        dest.writeString(Synopsis);
        dest.writeString(OpeningDate);
        dest.writeString(FilmHOPK);
        dest.writeString(FilmHOCode);
        dest.writeString(RunTime);
        dest.writeString(TrailerUrl);
        dest.writeString(GraphicUrl);
        dest.writeString(CorporateFilmId);
        // Each Session element is flattened by its own writeToParcel, and the constructor rebuilds
        // the elements with Session.CREATOR.
        dest.writeTypedList(Sessions);
        dest.writeTypedList(Cast);
        dest.writeString(TitleAlt);
        dest.writeString(ScheduledFilmId);
        // writeParcelable records the class name before the data, so a null value is allowed and
        // reads back as null.
        dest.writeParcelable(sessionSeleceted, flags);
        dest.writeByte((byte) (hasAccount ? 1 : 0));
        dest.writeByte((byte) (isPurchase ? 1 : 0));
        dest.writeByte((byte) (isSelectedPremier ? 1 : 0));
        dest.writeParcelable(Theater, flags);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to recreate single instances and arrays.
     */
    public static final Creator<FilmByCity> CREATOR = new Creator<FilmByCity>() {
        @Override
        public FilmByCity createFromParcel(Parcel in) {
            return new FilmByCity(in);
        }

        @Override
        public FilmByCity[] newArray(int size) {
            return new FilmByCity[size];
        }
    };
}
