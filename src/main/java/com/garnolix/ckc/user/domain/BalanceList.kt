/*
 * Carries one points balance record that Gson fills from JSON, matching each PascalCase key to a
 * property through @SerializedName.
 */
package com.garnolix.ckc.user.domain

import com.google.gson.annotations.SerializedName

/**
 * Gson gives the untyped nameTranslations elements its default types, such as maps for objects and
 * Double for numbers.
 */
data class BalanceList(
    @SerializedName("BalanceTypeID")
    var balanceTypeID: String,
    @SerializedName("IsDefault")
    var isDefault: Boolean,
    @SerializedName("LifetimePointsBalanceDisplay")
    var lifetimePointsBalanceDisplay: Int,
    @SerializedName("Message")
    var message: String,
    @SerializedName("Name")
    var name: String,
    @SerializedName("NameAlt")
    var nameAlt: String,
    @SerializedName("NameTranslations")
    var nameTranslations: List<Any>,
    @SerializedName("PointsRemaining")
    var pointsRemaining: Int,
    @SerializedName("RedemptionRate")
    var redemptionRate: Int
)
