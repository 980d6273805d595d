/*
 * A mutable holder that Gson turns into a request body. The four properties marked with
 * SerializedName get snake_case keys, and the rest use their property names.
 */
package com.daltelio.cinemark.domain

import com.google.gson.annotations.SerializedName

/**
 * Body of the refund report e-mail sent through the alerts API.
 */
class ReportRefundRequest {
    /**
     * id and template default to 0, so an unset value is still sent as 0 rather than left out.
     */
    var id: Int = 0
    var template: Int = 0
    @SerializedName("app_identifier")
    var appIdentifier: String? = null
    var email: String? = null
    var name: String? = null
    @SerializedName("transaction_code")
    var transactionCode: String? = null
    @SerializedName("response_msg")
    var responseMsg: String? = null
    @SerializedName("transaction_date")
    var transactionDate: String? = null
    var state: String? = null
    var theater: String? = null
    var total: String? = null
}
