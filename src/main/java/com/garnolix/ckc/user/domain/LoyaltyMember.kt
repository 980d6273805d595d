/*
 * Models one loyalty member as a plain mutable record that Gson reads from and writes to JSON,
 * each property bound by its annotation to a PascalCase key such as "MemberLevelId". There is no
 * logic here: data comes in through deserialization, the constructor or the public setters, and
 * goes out through the getters or serialization. Dates and expiries stay as raw strings, so
 * callers must do any parsing. Properties typed Any? hold whatever Gson builds for that JSON
 * value, such as a map for an object, a list for an array or a Double for a number.
 */
package com.garnolix.ckc.user.domain

import com.google.gson.annotations.SerializedName

/**
 * Callers who construct it directly must pass firstName, fullName, lastName, password,
 * preferredComplex, userName and nationalID, which is the one nullable property without a default.
 * Every other property defaults to null. Not every parameter has a default, so there is no no-arg
 * constructor, and Gson allocates the object without running the constructor. As a result the
 * defaults are not applied, and a non-null property whose key is missing holds null despite its
 * type. The generated equals, hashCode and copy cover every property, password included. Because
 * all properties are var, changing one changes hashCode, which matters when an instance is used as
 * a hash key.
 */
data class LoyaltyMember(

    @SerializedName("Address1")
    var address1: String? = null,

    @SerializedName("ClubID")
    var clubID: Int? = null,

    @SerializedName("DateOfBirth")
    var dateOfBirth: String? = null,

    @SerializedName("FirstName")
    var firstName: String,

    @SerializedName("FullName")
    var fullName: String,

    @SerializedName("Gender")
    var gender: String? = null,

    @SerializedName("LastName")
    var lastName: String,

    @SerializedName("MemberId")
    var memberId: String? = null,

    @SerializedName("MemberLevelId")
    var memberLevelId: Int? = null,

    @SerializedName("MemberLogin")
    var memberLogin: String? = null,

    @SerializedName("NationalID")
    var nationalID: String?,

    @SerializedName("Password")
    var password: String,

    @SerializedName("PreferredComplex")
    var preferredComplex: Int,

    @SerializedName("UserName")
    var userName: String,

    @SerializedName("BalanceList")
    var balanceList: List<BalanceList>? = null,

    @SerializedName("CardList")
    var cardList: List<Any>? = null,

    @SerializedName("CardNumber")
    var cardNumber: String? = null,

    @SerializedName("City")
    var city: String? = null,

    @SerializedName("ClubName")
    var clubName: String? = null,

    @SerializedName("ContactByThirdParty")
    var contactByThirdParty: Boolean? = null,

    @SerializedName("EducationLevel")
    var educationLevel: Int? = null,

    @SerializedName("Email")
    var email: String? = null,

    @SerializedName("ExpiryDate")
    var expiryDate: String? = null,

    @SerializedName("ExpiryPointsList")
    var expiryPointsList: Any? = null,

    @SerializedName("ExternalID")
    var externalID: String? = null,

    @SerializedName("GiftCard")
    var giftCard: Boolean? = null,

    @SerializedName("GiftCardBalance")
    var giftCardBalance: Int? = null,

    @SerializedName("HomePhone")
    var homePhone: String? = null,

    @SerializedName("HouseholdIncome")
    var householdIncome: Int? = null,

    @SerializedName("IsAnonymous")
    var isAnonymous: Boolean? = null,

    @SerializedName("IsBannedFromMakingUnpaidBookingsUntil")
    var isBannedFromMakingUnpaidBookingsUntil: Any? = null,

    @SerializedName("LoyaltySessionExpiry")
    var loyaltySessionExpiry: String? = null,

    @SerializedName("MailingFrequency")
    var mailingFrequency: String? = null,

    @SerializedName("MaritalStatus")
    var maritalStatus: String? = null,

    @SerializedName("MemberItemId")
    var memberItemId: Any? = null,

    @SerializedName("MemberLanguageIETFCode")
    var memberLanguageIETFCode: Any? = null,

    @SerializedName("MemberLevelName")
    var memberLevelName: String? = null,

    @SerializedName("MembershipActivated")
    var membershipActivated: Boolean? = null,

    @SerializedName("Memberships")
    var memberships: Any? = null,

    @SerializedName("MiddleName")
    var middleName: String? = null,

    @SerializedName("MobilePhone")
    var mobilePhone: String? = null,

    @SerializedName("Occupation")
    var occupation: Int? = null,

    @SerializedName("PersonsInHousehold")
    var personsInHousehold: Int? = null,

    @SerializedName("PickupComplex")
    var pickupComplex: Int? = null,

    @SerializedName("Pin")
    var pin: Any? = null,

    @SerializedName("PreferenceList")
    var preferenceList: List<Any>? = null,

    @SerializedName("PreferredComplexList")
    var preferredComplexList: List<Int>? = null,

    @SerializedName("PreferredGenres")
    var preferredGenres: List<Any>? = null,

    @SerializedName("PushNotificationSubscription")
    var pushNotificationSubscription: Any? = null,

    @SerializedName("SendNewsletter")
    var sendNewsletter: Boolean? = null,

    @SerializedName("State")
    var state: String? = null,

    @SerializedName("Status")
    var status: String? = null,

    @SerializedName("Suburb")
    var suburb: String? = null,

    @SerializedName("WishToReceiveSMS")
    var wishToReceiveSMS: Boolean? = null,

    @SerializedName("WorkZipCode")
    var workZipCode: String? = null,

    @SerializedName("ZipCode")
    var zipCode: String? = null
)
