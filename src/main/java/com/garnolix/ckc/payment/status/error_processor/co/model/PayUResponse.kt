/*
 * Holds a parsed payment response: Gson fills code, error and the nested TransactionResponse by
 * JSON key, and the class can be used wherever a ResponseActivityLog is expected.
 */
package com.garnolix.ckc.payment.status.error_processor.co.model

import com.google.gson.annotations.SerializedName
import com.garnolix.ckc.payment.status.response.ResponseActivityLog

data class PayUResponse (
    @SerializedName("code")
    var code: String,
    @SerializedName("error")
    var error: Any,
    @SerializedName("transactionResponse")
    var transactionResponse: TransactionResponse
) : ResponseActivityLog()
