/*
 * Describes one named category with its available quantity, its expiry text and a recognition ID,
 * which Gson reads from JSON.
 */
package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.SerializedName

/**
 * expirateDate is the only key that is not capitalised, and the JSON must match it exactly.
 * Properties are val, so they cannot change once the object is decoded.
 */
data class Category(
    @SerializedName("Name") val name: String,
    @SerializedName("NameAlt") val NameAlt: String,
    @SerializedName("QtyAvailable") val qtyAvailable: Int,
    @SerializedName("expirateDate") val expirateDate: String,
    @SerializedName("Description") val description: String,
    @SerializedName("DescriptionAlt") val DescriptionAlt: String,
    @SerializedName("RecognitionID") val recognitionID: String
)
