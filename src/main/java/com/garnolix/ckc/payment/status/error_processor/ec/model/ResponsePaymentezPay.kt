/*
 * Top-level payment response shape for Gson. It nests a CardPay under "card" and a TransactionPay
 * under "transaction", beside the plain "detail" and "status" strings.
 */
package com.garnolix.ckc.payment.status.error_processor.ec.model

import com.google.gson.annotations.SerializedName

data class ResponsePaymentezPay(
    @SerializedName("card")
    var card: CardPay,
    @SerializedName("detail")
    var detail: String,
    @SerializedName("status")
    var status: String,
    @SerializedName("transaction")
    var transaction: TransactionPay
)
