/*
 * Gson-mapped transaction record holding the pay method, card, and the transaction, authorization
 * and reference codes as strings. Every field is lateinit and must be set before Kotlin code reads
 * it.
 */
package com.daltelio.cinemark.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TransactionDetail {
    @Expose
    @SerializedName("pay_method")
    lateinit var payMethod: String
    @Expose
    @SerializedName("card")
    lateinit var card: String
    @Expose
    @SerializedName("transaction_code")
    lateinit var transactionCode: String
    @Expose
    @SerializedName("auth_code")
    lateinit var authCode: String
    @Expose
    @SerializedName("reference_code")
    lateinit var referenceCode: String
}
