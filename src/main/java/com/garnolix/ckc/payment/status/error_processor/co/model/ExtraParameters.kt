/*
 * Gson model for extra transaction parameters. The upper-case JSON keys reach these properties
 * only through SerializedName, so the property names play no part in parsing.
 */
package com.garnolix.ckc.payment.status.error_processor.co.model

import com.google.gson.annotations.SerializedName

data class ExtraParameters(
    @SerializedName("BANK_REFERENCED_CODE")
    var bANKREFERENCEDCODE: String,
    @SerializedName("PAYMENT_WAY_ID")
    var pAYMENTWAYID: String,
    @SerializedName("BANK_URL")
    var bankUrl: String,
    @SerializedName("TRANSACTION_CYCLE")
    var transactionCycle: String
)
