/*
 * Holds a member's account and profile record as it is read from or written to JSON with Gson.
 * Each property carries a SerializedName annotation, so the capitalized JSON key maps onto the
 * camel-case Kotlin property, and renaming a property doesn't change the JSON format. Dates such
 * as date of birth and expiry stay as raw strings, with no parsing here. Fields typed Any keep
 * whatever Gson builds for the value: a map for an object, a list for an array, a Double for a
 * number and a String for text.
 */
package com.garnolix.ckc.user.domain

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these properties by reflection rather than through this constructor, so Kotlin's
 * non-null checks don't run: a key absent from the JSON leaves its String or List property null
 * and its Int or Boolean property 0 or false. A JSON number with a fraction in an Int field, such
 * as 2.5 for EducationLevel, makes parsing fail. As a data class, its equality, hashing and copy
 * cover every constructor property.
 */
data class Member(
    @SerializedName("Address1")
    var address1: String,
    @SerializedName("BalanceList")
    var balanceList: Any,
    @SerializedName("CardList")
    var cardList: List<String>,
    @SerializedName("CardNumber")
    var cardNumber: String,
    @SerializedName("City")
    var city: String,
    @SerializedName("ClubID")
    var clubID: String,
    @SerializedName("ClubName")
    var clubName: String,
    @SerializedName("ContactByThirdParty")
    var contactByThirdParty: Boolean,
    @SerializedName("DateOfBirth")
    var dateOfBirth: String,
    @SerializedName("EducationLevel")
    var educationLevel: Int,
    @SerializedName("Email")
    var email: String,
    @SerializedName("ExpiryDate")
    var expiryDate: String,
    @SerializedName("ExpiryPointsList")
    var expiryPointsList: Any,
    @SerializedName("ExternalID")
    var externalID: String,
    @SerializedName("FirstName")
    var firstName: String,
    @SerializedName("FullName")
    var fullName: String,
    @SerializedName("Gender")
    var gender: String,
    @SerializedName("GiftCard")
    var giftCard: Boolean,
    @SerializedName("GiftCardBalance")
    var giftCardBalance: Int,
    @SerializedName("HomePhone")
    var homePhone: String,
    @SerializedName("HouseholdIncome")
    var householdIncome: Int,
    @SerializedName("IsAnonymous")
    var isAnonymous: Boolean,
    @SerializedName("IsBannedFromMakingUnpaidBookingsUntil")
    var isBannedFromMakingUnpaidBookingsUntil: Any,
    @SerializedName("LastName")
    var lastName: String,
    @SerializedName("LoyaltySessionExpiry")
    var loyaltySessionExpiry: Any,
    @SerializedName("MailingFrequency")
    var mailingFrequency: String,
    @SerializedName("MaritalStatus")
    var maritalStatus: String,
    @SerializedName("MemberId")
    var memberId: String,
    @SerializedName("MemberItemId")
    var memberItemId: Any,
    @SerializedName("MemberLanguageIETFCode")
    var memberLanguageIETFCode: Any,
    @SerializedName("MemberLevelId")
    var memberLevelId: Int,
    @SerializedName("MemberLevelName")
    var memberLevelName: String,
    @SerializedName("MembershipActivated")
    var membershipActivated: Boolean,
    @SerializedName("Memberships")
    var memberships: Any,
    @SerializedName("MiddleName")
    var middleName: String,
    @SerializedName("MobilePhone")
    var mobilePhone: String,
    @SerializedName("NationalID")
    var nationalID: String,
    @SerializedName("Occupation")
    var occupation: Int,
    @SerializedName("Password")
    var password: String,
    @SerializedName("PersonsInHousehold")
    var personsInHousehold: Int,
    @SerializedName("PickupComplex")
    var pickupComplex: Int,
    @SerializedName("Pin")
    var pin: Any,
    @SerializedName("PreferenceList")
    var preferenceList: List<Any>,
    @SerializedName("PreferredComplex")
    var preferredComplex: Int,
    @SerializedName("PreferredComplexList")
    var preferredComplexList: List<Int>,
    @SerializedName("PreferredGenres")
    var preferredGenres: List<Any>,
    @SerializedName("PushNotificationSubscription")
    var pushNotificationSubscription: Any,
    @SerializedName("SendNewsletter")
    var sendNewsletter: Boolean,
    @SerializedName("State")
    var state: String,
    @SerializedName("Status")
    var status: String,
    @SerializedName("Suburb")
    var suburb: String,
    @SerializedName("UserName")
    var userName: String,
    @SerializedName("WishToReceiveSMS")
    var wishToReceiveSMS: Boolean,
    @SerializedName("WorkZipCode")
    var workZipCode: String,
    @SerializedName("ZipCode")
    var zipCode: String
)
