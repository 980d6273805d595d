/*
 * Gson-mapped transaction record shared by Payload and PaymentezResponse, with every field
 * nullable and defaulting to null.
 */
package com.garnolix.ckc.tokenization.domain

import com.google.gson.annotations.SerializedName

data class Transaction(
        @SerializedName("amount")
        var amount: Double? = null,

        @SerializedName("id")
        var id: String? = null,

        @SerializedName("status")
        var status: String? = null,

        @SerializedName("payment_date")
        var paymentDate: String? = null,

        @SerializedName("authorization_code")
        var authorization_code: String? = null,

        @SerializedName("installments")
        var installments: String? = null,

        @SerializedName("dev_reference")
        var devReference: String? = null,

        @SerializedName("message")
        var message: String? = null,

        @SerializedName("carrier_code")
        var carrierCode: String? = null,

        @SerializedName("status_detail")
        var statusDetail: String? = null
)
