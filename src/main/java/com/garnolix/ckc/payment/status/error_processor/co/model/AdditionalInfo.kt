/*
 * Gson model for additional transaction info, with each property bound to the JSON key named in
 * its SerializedName. The two Any-typed properties take whatever JSON type arrives.
 */
package com.garnolix.ckc.payment.status.error_processor.co.model

import com.google.gson.annotations.SerializedName

data class AdditionalInfo(
    @SerializedName("cardType")
    var cardType: String,
    @SerializedName("paymentNetwork")
    var paymentNetwork: String,
    @SerializedName("rejectionType")
    var rejectionType: String,
    @SerializedName("responseNetworkMessage")
    var responseNetworkMessage: Any,
    @SerializedName("transactionType")
    var transactionType: String,
    @SerializedName("travelAgencyAuthorizationCode")
    var travelAgencyAuthorizationCode: Any
)
