/*
 * Holds one loyalty discount restriction read by Gson, mapping each capitalized JSON key onto a
 * property through SerializedName.
 */
package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.SerializedName

data class LoyaltyDiscountRestriction(
    @SerializedName("Name")
    val name: String,
    @SerializedName("QtyAvailable")
    val qtyAvailable: Int,
    @SerializedName("RecognitionID")
    val recognitionID: String,
    @SerializedName("SequenceNumber")
    val sequenceNumber: Int
)
