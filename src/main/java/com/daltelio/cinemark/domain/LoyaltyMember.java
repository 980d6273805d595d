/*
 * Carries a loyalty member's profile, contact, card and account data in public fields named like
 * the service's keys, each with a getter and setter. The constructor sets only the four name and
 * phone fields. Every other string starts as null, the ints as 0 and the booleans as false until a
 * setter or direct assignment changes them, so anything serialized from a partly filled member
 * carries those defaults.
 */
package com.daltelio.cinemark.domain;

/**
 * A Vista loyalty member: the member sent when signing up and the one the login returns. The
 * fields are named like the Vista keys.
 */
public class LoyaltyMember {

    public String Address1;
    /**
     * Club and level are plain ints, so an unset value is 0 rather than absent.
     */
    public int ClubID;
    /**
     * Dates are kept as strings in whatever form the caller supplies. Nothing here parses or
     * checks them, and the same holds for ExpiryDate.
     */
    public String DateOfBirth;
    public String FirstName;
    public String FullName;
    public String Gender;
    public String LastName;
    public String MiddleName;
    /**
     * A string id, separate from CardNumber and UserName. It stays null until it is set.
     */
    public String MemberId;
    public int MemberLevelId;
    public String NationalID;
    public String Password;
    /**
     * Complex id stored as an int. It is 0 when never set.
     */
    public int PreferredComplex;
    public String UserName;
    public String CardNumber;
    public String Email;
    public String ExpiryDate;
    public String MobilePhone;
    public String HomePhone;
    public String Suburb;
    /**
     * False unless set. SendNewsletter follows the same rule.
     */
    public boolean MembershipActivated;
    public boolean SendNewsletter;

    /**
     * Sets only the first, full and last name and the mobile phone. FullName is not derived from
     * the other two, so the caller must supply it.
     */
    public LoyaltyMember(String firstName, String fullName, String lastName, String mobilePhone) {
        FirstName = firstName;
        FullName = fullName;
        LastName = lastName;
        MobilePhone = mobilePhone;
    }

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    /**
     * Getters and setters read and write the public fields directly, so assigning a field and
     * calling its setter have the same effect.
     */
    public int getClubID() {
        return ClubID;
    }

    public void setClubID(int clubID) {
        ClubID = clubID;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public int getMemberLevelId() {
        return MemberLevelId;
    }

    public void setMemberLevelId(int memberLevelId) {
        MemberLevelId = memberLevelId;
    }

    public String getNationalID() {
        return NationalID;
    }

    public void setNationalID(String nationalID) {
        NationalID = nationalID;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public int getPreferredComplex() {
        return PreferredComplex;
    }

    public void setPreferredComplex(int preferredComplex) {
        PreferredComplex = preferredComplex;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public void setHomePhone(String homePhone) {
        HomePhone = homePhone;
    }

    public String getSuburb() {
        return Suburb;
    }

    public void setSuburb(String suburb) {
        Suburb = suburb;
    }

    public boolean isMembershipActivated() {
        return MembershipActivated;
    }

    public void setMembershipActivated(boolean membershipActivated) {
        MembershipActivated = membershipActivated;
    }

    public boolean isSendNewsletter() {
        return SendNewsletter;
    }

    public void setSendNewsletter(boolean sendNewsletter) {
        SendNewsletter = sendNewsletter;
    }

}
