/*
 * Gson model of the buyer's identity and contact details. Every field is a String whose JSON key
 * matches the property name exactly.
 */
package com.garnolix.ckc.payment.status.response

import com.google.gson.annotations.SerializedName

data class BuyerInfo(
    @SerializedName("documentId")
    var documentId: String,
    @SerializedName("email")
    var email: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("phoneNumber")
    var phoneNumber: String
)
