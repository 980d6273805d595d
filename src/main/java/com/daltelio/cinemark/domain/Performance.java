/*
 * Describes one film session as a mix of public fields and private string fields, and can be
 * rebuilt either from a JSON object or from an Android Parcel. The JSON factory copies only six of
 * the private string fields, attaches an empty formats list and leaves the rest at defaults; other
 * fields are filled through setters or direct field access. writeToParcel and the Parcel
 * constructor must list fields in the same order and with the same types, because a Parcel is read
 * back strictly in sequence.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Performance implements Parcelable {
    /**
     * The upper-case fields are public and have setters but no getters, so callers read them
     * directly.
     */
    public String ID;
    public String CinemaId;
    public String ScheduledFilmId;
    public String SessionId;
    public String Showtime;
    public boolean IsAllocatedSeating;
    public boolean AllowChildAdmits;
    public int SeatsAvailable;
    public boolean AllowComplimentaryTickets;
    public String EventId;
    public String PriceGroupCode;
    public String ScreenName;
    public String ScreenNameAlt;
    public int ScreenNumber;
    public String CinemaOperatorCode;
    public String FormatCode;
    public String SalesChannels;
    public ArrayList<String> SessionAttributesNames;
    public ArrayList<String> ConceptAttributesNames;
    public boolean AllowTicketSales;
    public boolean HasDynamicallyPricedTicketsAvailable;
    public String PlayThroughId;
    public String SessionBusinessDate;
    public int SessionDisplayPriority;
    public String GroupSessionsByAttribute;
    /**
     * Not written to or read from the Parcel, so a copy rebuilt from a Parcel has this list null.
     */
    ArrayList<String> mFormatsList;

    /**
     * Of these nine fields, the JSON factory fills only screen, funcion, asociado, reservas, start
     * and end; premier, xd and idTheater come only from setters or a Parcel.
     */
    private String asociado;
    private String premier;
    private String xd;
    private String screen;
    private String funcion;
    private String reservas;
    private String start;
    private String end;
    private String idTheater;

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setCinemaId(String cinemaId) {
        CinemaId = cinemaId;
    }

    public void setScheduledFilmId(String scheduledFilmId) {
        ScheduledFilmId = scheduledFilmId;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public void setShowtime(String showtime) {
        Showtime = showtime;
    }

    /**
     * The setter name drops the Is prefix but writes IsAllocatedSeating.
     */
    public void setAllocatedSeating(boolean allocatedSeating) {
        IsAllocatedSeating = allocatedSeating;
    }

    public void setAllowChildAdmits(boolean allowChildAdmits) {
        AllowChildAdmits = allowChildAdmits;
    }

    public void setSeatsAvailable(int seatsAvailable) {
        SeatsAvailable = seatsAvailable;
    }

    public void setAllowComplimentaryTickets(boolean allowComplimentaryTickets) {
        AllowComplimentaryTickets = allowComplimentaryTickets;
    }

    public void setEventId(String eventId) {
        EventId = eventId;
    }

    public void setPriceGroupCode(String priceGroupCode) {
        PriceGroupCode = priceGroupCode;
    }

    public void setScreenName(String screenName) {
        ScreenName = screenName;
    }

    public void setScreenNameAlt(String screenNameAlt) {
        ScreenNameAlt = screenNameAlt;
    }

    public void setScreenNumber(int screenNumber) {
        ScreenNumber = screenNumber;
    }

    public void setCinemaOperatorCode(String cinemaOperatorCode) {
        CinemaOperatorCode = cinemaOperatorCode;
    }

    public void setFormatCode(String formatCode) {
        FormatCode = formatCode;
    }

    public void setSalesChannels(String salesChannels) {
        SalesChannels = salesChannels;
    }

    public void setSessionAttributesNames(ArrayList<String> sessionAttributesNames) {
        SessionAttributesNames = sessionAttributesNames;
    }

    public void setConceptAttributesNames(ArrayList<String> conceptAttributesNames) {
        ConceptAttributesNames = conceptAttributesNames;
    }

    public void setAllowTicketSales(boolean allowTicketSales) {
        AllowTicketSales = allowTicketSales;
    }

    public void setHasDynamicallyPricedTicketsAvailable(boolean hasDynamicallyPricedTicketsAvailable) {
        HasDynamicallyPricedTicketsAvailable = hasDynamicallyPricedTicketsAvailable;
    }

    public void setPlayThroughId(String playThroughId) {
        PlayThroughId = playThroughId;
    }

    public void setSessionBusinessDate(String sessionBusinessDate) {
        SessionBusinessDate = sessionBusinessDate;
    }

    public void setSessionDisplayPriority(int sessionDisplayPriority) {
        SessionDisplayPriority = sessionDisplayPriority;
    }

    public void setGroupSessionsByAttribute(String groupSessionsByAttribute) {
        GroupSessionsByAttribute = groupSessionsByAttribute;
    }

    /**
     * Leaves both attribute lists and mFormatsList null; the JSON factory starts from here.
     */
    public Performance() {
    }

    /**
     * Reads every value in exactly the order writeToParcel writes it; adding a field means adding
     * it at the same position in both methods. Each boolean comes back from one byte, so a written
     * 1 gives 1 != 0, which is true, and a written 0 gives false.
     */
    protected Performance(Parcel in) {
        ID = in.readString();
        CinemaId = in.readString();
        ScheduledFilmId = in.readString();
        SessionId = in.readString();
        Showtime = in.readString();
        IsAllocatedSeating = in.readByte() != 0;
        AllowChildAdmits = in.readByte() != 0;
        SeatsAvailable = in.readInt();
        AllowComplimentaryTickets = in.readByte() != 0;
        EventId = in.readString();
        PriceGroupCode = in.readString();
        ScreenName = in.readString();
        ScreenNameAlt = in.readString();
        ScreenNumber = in.readInt();
        CinemaOperatorCode = in.readString();
        FormatCode = in.readString();
        SalesChannels = in.readString();
        // A list written as null comes back null, not empty.
        SessionAttributesNames = in.createStringArrayList();
        ConceptAttributesNames = in.createStringArrayList();
        AllowTicketSales = in.readByte() != 0;
        HasDynamicallyPricedTicketsAvailable = in.readByte() != 0;
        PlayThroughId = in.readString();
        SessionBusinessDate = in.readString();
        SessionDisplayPriority = in.readInt();
        GroupSessionsByAttribute = in.readString();

        // The nine extra strings follow GroupSessionsByAttribute, matching the order of the
        // matching writes.
        asociado = in.readString();
        premier = in.readString();
        xd= in.readString();
        screen = in.readString();
        funcion = in.readString();
        reservas = in.readString();
        start = in.readString();
        end = in.readString();
        idTheater = in.readString();
    }

    /**
     * Returns the held reference, so a caller can add formats to it directly; objects made by the
     * JSON factory start with an empty list.
     */
    public ArrayList<String> getmFormatsList() {
        return mFormatsList;
    }

    public void setmFormatsList(ArrayList<String> mFormatsList) {
        this.mFormatsList = mFormatsList;
    }

    public String getIdTheater() {
        return idTheater;
    }

    public void setIdTheater(String idTheater) {
        this.idTheater = idTheater;
    }

    public String getPremier() {
        return premier;
    }

    public void setPremier(String premier) {
        this.premier = premier;
    }

    public String getXd() {
        return xd;
    }

    public void setXd(String xd) {
        this.xd = xd;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getFuncion() {
        return funcion;
    }

    public void setFuncion(String funcion) {
        this.funcion = funcion;
    }

    public String getReservas() {
        return reservas;
    }

    public void setReservas(String reservas) {
        this.reservas = reservas;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }


    public String getAsociado() {
        return asociado;
    }

    public void setAsociado(String asociado) {
        this.asociado = asociado;
    }

    /**
     * Each has() check guards its read, so a missing key leaves that field null instead of
     * throwing. Any field not among these six keys, including all the public ones, keeps its
     * default.
     */
    public static Performance initWithPerformacesAttributes(JSONObject attrsObject) throws JSONException {
        ArrayList<String> mFormatsList = new ArrayList<>();
        Performance session = new Performance();
        // The list is attached before any key is read and nothing here adds to it, so a fresh
        // session always has a non-null, empty formats list.
        session.setmFormatsList(mFormatsList);


        if (attrsObject.has("screen")) session.setScreen(attrsObject.getString("screen"));
        if (attrsObject.has("funcion")) session.setFuncion(attrsObject.getString("funcion"));
        if (attrsObject.has("asociado")) session.setAsociado(attrsObject.getString("asociado"));
        if (attrsObject.has("reservas")) session.setReservas(attrsObject.getString("reservas"));
        if (attrsObject.has("start")) session.setStart(attrsObject.getString("start"));
        if (attrsObject.has("end")) session.setEnd(attrsObject.getString("end"));



        return session;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(CinemaId);
        dest.writeString(ScheduledFilmId);
        dest.writeString(SessionId);
        dest.writeString(Showtime);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (IsAllocatedSeating ? 1 : 0));
        dest.writeByte((byte) (AllowChildAdmits ? 1 : 0));
        dest.writeInt(SeatsAvailable);
        dest.writeByte((byte) (AllowComplimentaryTickets ? 1 : 0));
        dest.writeString(EventId);
        dest.writeString(PriceGroupCode);
        dest.writeString(ScreenName);
        dest.writeString(ScreenNameAlt);
        dest.writeInt(ScreenNumber);
        dest.writeString(CinemaOperatorCode);
        dest.writeString(FormatCode);
        dest.writeString(SalesChannels);
        // A null list is written as a marker that the reading side turns back into null.
        dest.writeStringList(SessionAttributesNames);
        dest.writeStringList(ConceptAttributesNames);
        dest.writeByte((byte) (AllowTicketSales ? 1 : 0));
        dest.writeByte((byte) (HasDynamicallyPricedTicketsAvailable ? 1 : 0));
        dest.writeString(PlayThroughId);
        dest.writeString(SessionBusinessDate);
        dest.writeInt(SessionDisplayPriority);
        dest.writeString(GroupSessionsByAttribute);
        // The nine extra strings go last and must keep this order to match the reads.
        dest.writeString(asociado);
        dest.writeString(premier);
        dest.writeString(xd );
        dest.writeString(screen);
        dest.writeString(funcion);
        dest.writeString(reservas);
        dest.writeString(start);
        dest.writeString(end);
        dest.writeString(idTheater);


    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android finds this public static field by name to rebuild a Performance from a Parcel;
     * newArray gives an array whose slots are all null.
     */
    public static final Creator<Performance> CREATOR = new Creator<Performance>() {
        @Override
        public Performance createFromParcel(Parcel in) {
            return new Performance(in);
        }

        @Override
        public Performance[] newArray(int size) {
            return new Performance[size];
        }
    };
}
