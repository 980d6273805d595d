/*
 * Declares an order status lookup and the order payment call, both returning Flowable streams;
 * only the payment call takes the connectapitoken header.
 */
package com.garnolix.ckc.remote.api

import com.garnolix.ckc.domain.responses.OrderResponse
import com.garnolix.ckc.payment.dto.PaymentRequest
import com.garnolix.ckc.payment.status.response.ResponseOrderPayment
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface PaymentApi {

    /**
     * Sends Authorization, Content-Type and Accept but no connectapitoken; the order id becomes
     * the last path segment.
     */
    @GET("orders/status/{order_id}")
    fun getStatusOrder(
        @Header("Authorization") authorization: String,
        @Header("Content-Type") contentType: String,
        @Header("Accept") accept: String,
        @Path("order_id") orderId   : String): Flowable<ResponseOrderPayment>

    /**
     * Emits OrderResponse, the same type that the OrderApi calls return.
     */
    @POST("payments/country/{country_code}/pay-order")
    fun payment(@Header("Authorization") authorization: String,
                @Header("Content-Type") contentType: String,
                @Header("connectapitoken") connectApiToken: String,
                @Path("country_code") countryCode: String,
                @Body paymentParams: PaymentRequest
    ) : Flowable<OrderResponse>
}
