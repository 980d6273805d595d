/*
 * Holds the profile fields of one loyalty member update as a plain bean, with a getter and setter
 * per field and nothing checked or derived. Field names start with a capital letter, as the keys
 * named in the class comment do, so a field-based serializer would write them as they stand, and
 * renaming a field would change the key it produces.
 */
package com.daltelio.cinemark.domain;

/**
 * The member data sent to Vista to update a profile (Vista keys).
 */
public class LoyaltyMemberUpdate {

    private String MemberId;
    /**
     * ClubID is a primitive int, so an update that never sets it carries 0, not an absent value;
     * MemberLevelId and PreferredComplex behave the same way.
     */
    private int ClubID;
    private String FirstName;
    private String LastName;
    private String FullName;
    private String NationalID;
    private String Suburb;
    private String Address1;
    private String MobilePhone;
    private String HomePhone;
    private String Gender;
    /**
     * The date of birth is kept as a String, and no format is parsed or enforced here, so callers
     * must supply the text form the receiving side expects.
     */
    private String DateOfBirth;
    private int MemberLevelId;
    private String MemberLogin;
    private String Password;
    /**
     * An int like ClubID, so an unset preferred complex reads back as 0.
     */
    private int PreferredComplex;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public int getClubID() {
        return ClubID;
    }

    public void setClubID(int clubID) {
        ClubID = clubID;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getNationalID() {
        return NationalID;
    }

    public void setNationalID(String nationalID) {
        NationalID = nationalID;
    }

    public String getSuburb() {
        return Suburb;
    }

    public void setSuburb(String suburb) {
        Suburb = suburb;
    }

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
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

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public int getMemberLevelId() {
        return MemberLevelId;
    }

    public void setMemberLevelId(int memberLevelId) {
        MemberLevelId = memberLevelId;
    }

    public String getMemberLogin() {
        return MemberLogin;
    }

    public void setMemberLogin(String memberLogin) {
        MemberLogin = memberLogin;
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

}
