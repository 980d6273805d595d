/*
 * Declares two POST calls that both send a PaymentezRequest body and emit a PaymentezResponse. One
 * is a command to the same payments/commands path CommandPayUApi uses, and the other is a
 * confirmation for a given country and gateway.
 */
package com.garnolix.ckc.remote.api

import com.garnolix.ckc.tokenization.domain.PaymentezRequest
import com.garnolix.ckc.tokenization.domain.PaymentezResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface CommandPaymentezApi {

    @POST("payments/commands")
    fun execute(
        @Header("Content-Type") contentType: String,
        @Header("Accept") accept: String,
        @Body requestPayU: PaymentezRequest): Flowable<PaymentezResponse>

    /**
     * Unlike execute, this call sets no Accept header and takes the country code and gateway as
     * path segments.
     */
    @POST("payments/country/{country_code}/gateway/{gateway}/confirmation")
    fun verifyPayment(
        @Header("Content-Type") contentType: String,
        @Path("country_code") countryCode   : String,
        @Path("gateway" ) gateway           : String,
        @Body paymentParams                 : PaymentezRequest): Flowable<PaymentezResponse>
}
