/*
 * Gson-mapped payment request wrapping a PaymentDetail with an email and an app identifier.
 */
package com.daltelio.cinemark.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestPaymentDetail {
    @Expose
    @SerializedName("payment_detail")
    lateinit var paymentDetail: PaymentDetail
    @Expose
    @SerializedName("email")
    lateinit var email: String
    @Expose
    @SerializedName("app_identifier")
    lateinit var appIdentifier: String
    /**
     * Nullable, unlike the lateinit fields; default Gson leaves the key out while it is null.
     */
    @Expose
    @SerializedName("id")
    var id: Int? = null
}
