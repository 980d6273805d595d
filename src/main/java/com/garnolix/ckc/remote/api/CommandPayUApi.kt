/*
 * Declares a single POST to the relative path payments/commands that sends a RequestPayU body with
 * caller-set Content-Type and Accept headers and emits a ResponseCreditCardToken.
 */
package com.garnolix.ckc.remote.api

import com.garnolix.ckc.pay_u.domain.ResponseCreditCardToken
import com.garnolix.ckc.pay_u.domain.request.RequestPayU
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface CommandPayUApi {

    @POST("payments/commands")
    fun execute(
            @Header("Content-Type") contentType: String,
            @Header("Accept") accept: String,
            @Body requestPayU: RequestPayU): Flowable<ResponseCreditCardToken>
}
