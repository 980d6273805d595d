/*
 * Models a loyalty restriction reply, pairing an error description and numeric result with
 * discount restrictions and a RedemptionTicket value.
 */
package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.SerializedName

data class LoyaltyRestrictionResponse(
    @SerializedName("ErrorDescription")
    val errorDescription: String,
    @SerializedName("Result")
    val result: Int,
    @SerializedName("DiscountList")
    val discountList: ArrayList<LoyaltyDiscountRestriction>,
    @SerializedName("RedemptionTickets")
    val redemptionTickets: RedemptionTicket
)
