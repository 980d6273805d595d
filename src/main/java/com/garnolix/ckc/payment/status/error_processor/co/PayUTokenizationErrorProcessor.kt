/*
 * Reads tokenization responses through the same PayUResponse model and state rules used for PayU
 * payments, so both processors return equal errors for equal input.
 */
package com.garnolix.ckc.payment.status.error_processor.co

import com.google.gson.Gson
import com.garnolix.ckc.payment.status.error_processor.CkcError
import com.garnolix.ckc.payment.status.error_processor.ErrorProcessor
import com.garnolix.ckc.payment.status.error_processor.co.model.PayUResponse
import com.garnolix.ckc.payment.status.error_processor.co.model.TransactionResponse

class PayUTokenizationErrorProcessor : ErrorProcessor {

    override fun getError(response: Any): CkcError {
        // Gson parses whatever response.toString() returns, so callers must pass the JSON text,
        // not a parsed object.
        val payUResponse = Gson().fromJson(response.toString(), PayUResponse::class.java)
        return checkError(payUResponse)
    }

    private fun checkError(payUResponse: PayUResponse): CkcError {
        // Any state other than the two constants compared below falls through to the else branch,
        // and so does a null state.
        val state = payUResponse.transactionResponse.state
        return when {
            // A null responseCode becomes an empty domain, and the state becomes the description.
            state == TransactionResponse.STATE_PENDING -> {
                CkcError(
                    CkcError.GENERAL_ERROR,
                    payUResponse.transactionResponse.responseCode ?: "",
                    payUResponse.transactionResponse.state
                )
            }
            // Declined is the only case with code DECLINED. Its domain is the state and its
            // description is the responseCode, or empty when that is null.
            state == TransactionResponse.STATE_DECLINED -> {
                CkcError(
                    CkcError.DECLINED,
                    payUResponse.transactionResponse.state,
                    payUResponse.transactionResponse.responseCode ?: ""
                )
            }
            else -> {
                CkcError(
                    CkcError.GENERAL_ERROR,
                    payUResponse.transactionResponse.responseCode ?: "",
                    payUResponse.transactionResponse.state
                )
            }
        }
    }
}
