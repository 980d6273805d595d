package com.daltelio.cinemark.net.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SingleBookingMatch {

    /**
     * Boxed Boolean that is null when the key is missing, so unboxing it without a check throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("IsPaid")
    private Boolean isPaid;
    @Expose
    @SerializedName("Phone")
    private String phone;
    @Expose
    @SerializedName("BookingId")
    private String bookingId;
    @Expose
    @SerializedName("BookingRef")
    private String bookingRef;
    @Expose
    @SerializedName("CinemaId")
    private String cinemaId;
    @Expose
    @SerializedName("LastName")
    private String lastName;
    /**
     * Integer, not int: an absent BookingNumber stays null instead of 0.
     */
    @Expose
    @SerializedName("BookingNumber")
    private Integer bookingNumber;
    @Expose
    @SerializedName("ClientId")
    private String clientId;
    @Expose
    @SerializedName("MaskedBookingCardNumber")
    private String maskedBookingCardNumber;
    /**
     * Boxed like isPaid, with three states: true, false, or null when absent.
     */
    @Expose
    @SerializedName("IsConfirmedUnpaidBooking")
    private Boolean isConfirmedUnpaidBooking;
    @Expose
    @SerializedName("CinemaName")
    private String cinemaName;
    @Expose
    @SerializedName("PickupName")
    private String pickupName;
    @Expose
    @SerializedName("BookingNotes")
    private String bookingNotes;
    @Expose
    @SerializedName("UserSessionId")
    private String userSessionId;
    @Expose
    @SerializedName("Email")
    private String email;
    @Expose
    @SerializedName("CancelledStatus")
    private String cancelledStatus;
    @Expose
    @SerializedName("CinemaNameAlt")
    private String cinemaNameAlt;
    /**
     * Stored exactly as received; nothing here converts it into whole currency units.
     */
    @Expose
    @SerializedName("TotalValueCents")
    private Integer totalValueCents;
    @Expose
    @SerializedName("FirstName")
    private String firstName;
    /**
     * Boxed, so check for null before arithmetic. Compare with equals, because == on Integer
     * objects compares references outside the small cached range.
     */
    @Expose
    @SerializedName("VistaTransactionId")
    private Integer vistaTransactionId;
    @Expose
    @SerializedName("MemberId")
    private String memberId;
    /**
     * Typed Object, so Gson stores whatever JSON shape arrives: a Double for numbers, a map for
     * objects, a list, a String, or null.
     */
    @Expose
    @SerializedName("LoyaltyPointsCost")
    private Object loyaltyPointsCost;

    /**
     * Kept as the raw string; no date parsing or time zone handling happens here.
     */
    @Expose
    @SerializedName("BookingDate")
    private String bookingDate;

    /**
     * @return The bookingDate
     */
    public String getBookingDate() {
        return bookingDate;
    }

    /**
     * @param bookingDate The BookingDate
     */
    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    /**
     * @return The bookingId
     */
    public String getBookingId() {
        return bookingId;
    }

    /**
     * @param bookingId The BookingId
     */
    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    /**
     * @return The bookingNotes
     */
    public String getBookingNotes() {
        return bookingNotes;
    }

    /**
     * @param bookingNotes The BookingNotes
     */
    public void setBookingNotes(String bookingNotes) {
        this.bookingNotes = bookingNotes;
    }

    /**
     * @return The bookingNumber
     */
    public Integer getBookingNumber() {
        return bookingNumber;
    }

    /**
     * @param bookingNumber The BookingNumber
     */
    public void setBookingNumber(Integer bookingNumber) {
        this.bookingNumber = bookingNumber;
    }

    /**
     * @return The bookingRef
     */
    public String getBookingRef() {
        return bookingRef;
    }

    /**
     * @param bookingRef The BookingRef
     */
    public void setBookingRef(String bookingRef) {
        this.bookingRef = bookingRef;
    }

    /**
     * @return The cancelledStatus
     */
    public String getCancelledStatus() {
        return cancelledStatus;
    }

    /**
     * @param cancelledStatus The CancelledStatus
     */
    public void setCancelledStatus(String cancelledStatus) {
        this.cancelledStatus = cancelledStatus;
    }

    /**
     * @return The cinemaId
     */
    public String getCinemaId() {
        return cinemaId;
    }

    /**
     * @param cinemaId The CinemaId
     */
    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    /**
     * @return The cinemaName
     */
    public String getCinemaName() {
        return cinemaName;
    }

    /**
     * @param cinemaName The CinemaName
     */
    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    /**
     * @return The cinemaNameAlt
     */
    public String getCinemaNameAlt() {
        return cinemaNameAlt;
    }

    /**
     * @param cinemaNameAlt The CinemaNameAlt
     */
    public void setCinemaNameAlt(String cinemaNameAlt) {
        this.cinemaNameAlt = cinemaNameAlt;
    }

    /**
     * @return The clientId
     */
    public String getClientId() {
        return clientId;
    }

    /**
     * @param clientId The ClientId
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * @return The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email The Email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return The firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @param firstName The FirstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @return The isConfirmedUnpaidBooking
     */
    public Boolean getIsConfirmedUnpaidBooking() {
        // Returns the boxed value as is, so null stays null.
        return isConfirmedUnpaidBooking;
    }

    /**
     * @param isConfirmedUnpaidBooking The IsConfirmedUnpaidBooking
     */
    public void setIsConfirmedUnpaidBooking(Boolean isConfirmedUnpaidBooking) {
        this.isConfirmedUnpaidBooking = isConfirmedUnpaidBooking;
    }

    /**
     * @return The isPaid
     */
    public Boolean getIsPaid() {
        // May return null when IsPaid was absent; unbox with care.
        return isPaid;
    }

    /**
     * @param isPaid The IsPaid
     */
    public void setIsPaid(Boolean isPaid) {
        this.isPaid = isPaid;
    }

    /**
     * @return The lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @param lastName The LastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * @return The loyaltyPointsCost
     */
    public Object getLoyaltyPointsCost() {
        return loyaltyPointsCost;
    }

    /**
     * @param loyaltyPointsCost The LoyaltyPointsCost
     */
    public void setLoyaltyPointsCost(Object loyaltyPointsCost) {
        this.loyaltyPointsCost = loyaltyPointsCost;
    }

    /**
     * @return The maskedBookingCardNumber
     */
    public String getMaskedBookingCardNumber() {
        return maskedBookingCardNumber;
    }

    /**
     * @param maskedBookingCardNumber The MaskedBookingCardNumber
     */
    public void setMaskedBookingCardNumber(String maskedBookingCardNumber) {
        this.maskedBookingCardNumber = maskedBookingCardNumber;
    }

    /**
     * @return The memberId
     */
    public String getMemberId() {
        return memberId;
    }

    /**
     * @param memberId The MemberId
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * @return The phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * @param phone The Phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * @return The pickupName
     */
    public String getPickupName() {
        return pickupName;
    }

    /**
     * @param pickupName The PickupName
     */
    public void setPickupName(String pickupName) {
        this.pickupName = pickupName;
    }

    /**
     * @return The totalValueCents
     */
    public Integer getTotalValueCents() {
        // The raw integer as received, possibly null.
        return totalValueCents;
    }

    /**
     * @param totalValueCents The TotalValueCents
     */
    public void setTotalValueCents(Integer totalValueCents) {
        this.totalValueCents = totalValueCents;
    }

    /**
     * @return The userSessionId
     */
    public String getUserSessionId() {
        return userSessionId;
    }

    /**
     * @param userSessionId The UserSessionId
     */
    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    /**
     * @return The vistaTransactionId
     */
    public Integer getVistaTransactionId() {
        return vistaTransactionId;
    }

    /**
     * @param vistaTransactionId The VistaTransactionId
     */
    public void setVistaTransactionId(Integer vistaTransactionId) {
        this.vistaTransactionId = vistaTransactionId;
    }

}
