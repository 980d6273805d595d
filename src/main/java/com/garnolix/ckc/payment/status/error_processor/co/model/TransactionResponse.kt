/*
 * Holds the transaction part of a payment response, which Gson fills from the JSON key named in
 * each SerializedName annotation. Fields typed Any take whatever Gson builds for that key,
 * responseCode alone is declared nullable, and the companion keeps the state strings that a caller
 * can compare with state.
 */
package com.garnolix.ckc.payment.status.error_processor.co.model

import com.google.gson.annotations.SerializedName

data class TransactionResponse (
    @SerializedName("additionalInfo")
    var additionalInfo: AdditionalInfo,
    @SerializedName("authorizationCode")
    var authorizationCode: Any,
    @SerializedName("errorCode")
    var errorCode: Any,
    @SerializedName("extraParameters")
    var extraParameters: ExtraParameters,
    @SerializedName("operationDate")
    var operationDate: Long,
    @SerializedName("orderId")
    var orderId: Int,
    @SerializedName("paymentNetworkResponseCode")
    var paymentNetworkResponseCode: Any,
    @SerializedName("paymentNetworkResponseErrorMessage")
    var paymentNetworkResponseErrorMessage: Any,
    @SerializedName("pendingReason")
    var pendingReason: Any,
    @SerializedName("referenceQuestionnaire")
    var referenceQuestionnaire: Any,
    @SerializedName("responseCode")
    var responseCode: String?,
    @SerializedName("responseMessage")
    var responseMessage: Any,
    @SerializedName("state")
    var state: String,
    @SerializedName("transactionDate")
    var transactionDate: Any,
    @SerializedName("transactionId")
    var transactionId: String,
    @SerializedName("transactionTime")
    var transactionTime: Any,
    @SerializedName("trazabilityCode")
    var trazabilityCode: Any
) {
    /**
     * The setters are private, so outside code can read these values but cannot reassign them;
     * being var, they are not compile-time constants.
     */
    companion object{
        var STATE_APPROVED = "APPROVED"
            private set
        var STATE_PENDING = "PENDING"
            private set
        var STATE_DECLINED = "DECLINED"
            private set
    }
}
