/*
 * Collects what is known about one booking in progress: the theater and hall, the show date and
 * hour, the film, the seats and tickets chosen, concessions, promotion and ticket type, and
 * whether the session is in the FPC format. initWithReserve builds a first version from a Session
 * and a few strings, and later steps fill in the rest through setters. The object moves between
 * Android components through a Parcel, where the Parcel constructor must read fields in the same
 * order writeToParcel writes them. checkFpc supports initWithReserve by matching the session's
 * attributes against a key read from the database.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Reserve implements Parcelable {

    private String theater;
    private String hall;
    private String date;
    private String hour;
    private String fullHour;
    private String email;
    private String idFilm;
    private String columna;
    private String posToShow;
    /**
     * Sent through the Parcel as a string list with writeStringList and createStringArrayList.
     */
    private List<String> columnaRelativa;
    private String fila;
    private String filaRelativa;
    private String mAddress;
    private String nameTheater;
    private String imageUrl;
    private String movie;
    private int numbersReserve;
    private String reserveEmail;
    private String classification;
    private int reserveType;
    private List<Ticket> ticketList;
    private List<Chair> chairList;
    private String reservationCode;
    private FilmByCity film;
    private boolean isPromo;
    private String TicketType;
    private String binSelected;
    private ArrayList<Concession> mConcessions;
    private Order order;
    private boolean isFPC;
    private Ticket.TypeUpgrade typeUpgradeSelected;
    private ArrayList<Seat> mSeatSelected;

    /**
     * Reads the fields in the same order writeToParcel writes them. The typed lists rely on the
     * CREATOR fields of Ticket, Chair and Concession, so a change in how those classes parcel
     * themselves affects this read too.
     */
    protected Reserve(Parcel in) {
        theater = in.readString();
        hall = in.readString();
        date = in.readString();
        hour = in.readString();
        fullHour = in.readString();
        email = in.readString();
        idFilm = in.readString();
        columna = in.readString();
        posToShow = in.readString();
        columnaRelativa = in.createStringArrayList();
        fila = in.readString();
        filaRelativa = in.readString();
        mAddress = in.readString();
        nameTheater = in.readString();
        imageUrl = in.readString();
        movie = in.readString();
        numbersReserve = in.readInt();
        reserveEmail = in.readString();
        classification = in.readString();
        reserveType = in.readInt();
        ticketList = in.createTypedArrayList(Ticket.CREATOR);
        chairList = in.createTypedArrayList(Chair.CREATOR);
        reservationCode = in.readString();
        // writeParcelable stores the class name, so reading needs a class loader that can find
        // FilmByCity.
        film = in.readParcelable(FilmByCity.class.getClassLoader());
        mConcessions = in.createTypedArrayList(Concession.CREATOR);
        // Booleans travel as one byte each, where any nonzero value reads as true.
        isPromo = in.readByte() != 0;
        TicketType = in.readString();
        binSelected = in.readString();
        isFPC = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // order, typeUpgradeSelected and mSeatSelected are not written here, so a Reserve rebuilt
        // from a Parcel has them null and must have them set again if needed.
        dest.writeString(theater);
        dest.writeString(hall);
        dest.writeString(date);
        dest.writeString(hour);
        dest.writeString(fullHour);
        dest.writeString(email);
        dest.writeString(idFilm);
        dest.writeString(columna);
        dest.writeString(posToShow);
        dest.writeStringList(columnaRelativa);
        dest.writeString(fila);
        dest.writeString(filaRelativa);
        dest.writeString(mAddress);
        dest.writeString(nameTheater);
        dest.writeString(imageUrl);
        dest.writeString(movie);
        dest.writeInt(numbersReserve);
        dest.writeString(reserveEmail);
        dest.writeString(classification);
        dest.writeInt(reserveType);
        dest.writeTypedList(ticketList);
        dest.writeTypedList(chairList);
        dest.writeString(reservationCode);
        // The flags given to this method are passed on to FilmByCity's own writeToParcel.
        dest.writeParcelable(film, flags);
        dest.writeTypedList(mConcessions);
        dest.writeByte((byte) (isPromo ? 1 : 0));
        dest.writeString(TicketType);
        dest.writeString(binSelected);
        dest.writeByte((byte) (isFPC ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Reserve> CREATOR = new Creator<Reserve>() {
        @Override
        public Reserve createFromParcel(Parcel in) {
            return new Reserve(in);
        }

        @Override
        public Reserve[] newArray(int size) {
            return new Reserve[size];
        }
    };

    public ArrayList<Seat> getmSeatSelected() {
        return mSeatSelected;
    }

    public void setmSeatSelected(ArrayList<Seat> mSeatSelected) {
        this.mSeatSelected = mSeatSelected;
    }

    /**
     * A no-argument constructor that leaves every field at its default; initWithReserve starts
     * from it.
     */
    public Reserve() {
    }

    /**
     * Builds a Reserve from a session and the given strings. The address argument is stored as
     * theater, while mAddress is kept as its own field. The date, hall and FPC flag come from the
     * session, and the hour comes from parsing its showtime.
     */
    public static Reserve initWithReserve(Session session, String idFilm, String email,
                                          String address, String mAddress, String nameTheater, String movie,
                                          String imageUrl, String classification) {
        Reserve reserve = new Reserve();

        // The showtime is expected as an ISO-like local timestamp without a zone, such as a time
        // part of 21:30:00.
        SimpleDateFormat ss = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        Date fu;
        try {
            fu = ss.parse(session.getShowtime());
            // Formats to a 12-hour clock with an AM/PM marker, so a time part of 21:30:00 becomes
            // 09:30 PM, with the marker text taken from the default locale.
            SimpleDateFormat us = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            reserve.setHour(us.format(fu));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        reserve.setmAddress(mAddress);
        reserve.setTheater(address);

        // For a midnight session the date is taken from getShowTimeOriginal instead of
        // getShowtime; both pass through DateUtils.getFormatDetail.
        if (session.isMidnight()) {
            reserve.setDate(DateUtils.getFormatDetail(session.getShowTimeOriginal()));
        } else {
            reserve.setDate(DateUtils.getFormatDetail(session.getShowtime()));
        }

        // The screen number is stored as a string, so screen 5 becomes "5".
        reserve.setHall(String.valueOf(session.getScreenNumber()));
        reserve.setEmail(email);
        reserve.setIdFilm(idFilm);
        reserve.setNameTheater(nameTheater);
        reserve.setMovie(movie);
        reserve.setImageUrl(imageUrl);
        reserve.setClassification(classification);
        // Decided once, when the reserve is built, from the session's attributes.
        reserve.setFPC(checkFpc(session));

        return reserve;
    }

    public String getTheater() {
        return theater;
    }

    public void setTheater(String theater) {
        this.theater = theater;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getFullHour() {
        return fullHour;
    }

    public void setFullHour(String fullHour) {
        this.fullHour = fullHour;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIdFilm() {
        return idFilm;
    }

    public void setIdFilm(String idFilm) {
        this.idFilm = idFilm;
    }

    public String getColumna() {
        return columna;
    }

    public void setColumna(String columna) {
        this.columna = columna;
    }

    public String getPosToShow() {
        return posToShow;
    }

    public void setPosToShow(String posToShow) {
        this.posToShow = posToShow;
    }

    public List<String> getColumnaRelativa() {
        return columnaRelativa;
    }

    public void setColumnaRelativa(List<String> columnaRelativa) {
        this.columnaRelativa = columnaRelativa;
    }

    public String getFila() {
        return fila;
    }

    public void setFila(String fila) {
        this.fila = fila;
    }

    public String getFilaRelativa() {
        return filaRelativa;
    }

    public void setFilaRelativa(String filaRelativa) {
        this.filaRelativa = filaRelativa;
    }

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getNameTheater() {
        return nameTheater;
    }

    public void setNameTheater(String nameTheater) {
        this.nameTheater = nameTheater;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMovie() {
        return movie;
    }

    public void setMovie(String movie) {
        this.movie = movie;
    }

    public int getNumbersReserve() {
        return numbersReserve;
    }

    public void setNumbersReserve(int numbersReserve) {
        this.numbersReserve = numbersReserve;
    }

    public String getReserveEmail() {
        return reserveEmail;
    }

    public void setReserveEmail(String reserveEmail) {
        this.reserveEmail = reserveEmail;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public int getReserveType() {
        return reserveType;
    }

    /**
     * Sets the ticket type and, when ticketType is "Promotions_Fragment", also marks the reserve
     * as a promotion. isPromo is only ever set to true here and never back to false, so a value
     * set earlier stays in place.
     */
    public void setTicketType(String ticketType, String bin) {
        TicketType = ticketType;
        // equals is called on ticketType, so a null ticketType throws NullPointerException.
        if (ticketType.equals("Promotions_Fragment")) {
            setPromo(true);
        }
        // A null bin leaves any binSelected set earlier unchanged.
        if (bin != null)
            setBinSelected(bin);
    }

    public boolean isPromo() {
        return isPromo;
    }

    public void setPromo(boolean promo) {
        isPromo = promo;
    }

    public String getTicketType() {
        return TicketType;
    }

    /**
     * Unlike the two-argument version, this one changes neither isPromo nor binSelected.
     */
    public void setTicketType(String ticketType) {
        TicketType = ticketType;
    }

    public void setReserveType(int reserveType) {
        this.reserveType = reserveType;
    }

    public List<Ticket> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<Ticket> ticketList) {
        this.ticketList = ticketList;
    }

    public List<Chair> getChairList() {
        return chairList;
    }

    public void setChairList(List<Chair> chairList) {
        this.chairList = chairList;
    }

    public String getReservationCode() {
        return reservationCode;
    }

    public void setReservationCode(String reservationCode) {
        this.reservationCode = reservationCode;
    }

    public FilmByCity getFilm() {
        return film;
    }

    public void setFilm(FilmByCity film) {
        this.film = film;
    }

    public String getBinSelected() {
        return binSelected;
    }

    public void setBinSelected(String binSelected) {
        this.binSelected = binSelected;
    }

    public ArrayList<Concession> getmConcessions() {
        return mConcessions;
    }

    public void setmConcessions(ArrayList<Concession> mConcessions) {
        this.mConcessions = mConcessions;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public boolean isFPC() {
        return isFPC;
    }

    public void setFPC(boolean FPC) {
        isFPC = FPC;
    }

    public Ticket.TypeUpgrade getTypeUpgradeSelected() {
        return typeUpgradeSelected;
    }

    public void setTypeUpgradeSelected(Ticket.TypeUpgrade typeUpgradeSelected) {
        this.typeUpgradeSelected = typeUpgradeSelected;
    }

    /**
     * Check if fpc format
     *
     * @param session the session whose attributes are checked
     * @return true if session is fpc
     */
    private static boolean checkFpc(Session session) {
        // The short name that marks the FPC format is read from the database on each call.
        String fpcFormat = Util.getKeyFromDatabase("FPC_format");
        boolean isFPC = false;
        for (Attribute attribute : session.getAttributes()) {
            // Both sides are upper-cased, so the match ignores case: "fpc" matches "FPC".
            // toUpperCase is called on fpcFormat inside the loop, so it must be non-null whenever
            // the session has at least one attribute.
            if (attribute.getShortName().toUpperCase().equals(fpcFormat.toUpperCase())) {
                isFPC = true;
                // Stops at the first matching attribute; a session with no attributes gives false.
                break;
            }
        }
        return isFPC;
    }
}
