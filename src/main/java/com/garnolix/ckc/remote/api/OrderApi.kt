/*
 * Declares the order-building calls: creating an order, adding tickets, concessions, seats and
 * ticket vouchers, removing tickets, and cancelling. Every call takes the same Authorization,
 * Content-Type and connectapitoken headers plus a country code path segment, sends one request
 * object as the body, and emits an OrderResponse, so callers read the result of every step with
 * the same type. None of the paths has a leading "/", so each is resolved relative to the base
 * URL's path.
 */
package com.garnolix.ckc.remote.api

import com.garnolix.ckc.domain.request.OrderCancel
import com.garnolix.ckc.domain.request.OrderConcession
import com.garnolix.ckc.domain.request.OrderDetail
import com.garnolix.ckc.domain.request.OrderSeats
import com.garnolix.ckc.domain.request.OrderTicket
import com.garnolix.ckc.domain.request.OrderTicketsVoucher
import com.garnolix.ckc.domain.request.OrderVoucherDelete
import com.garnolix.ckc.domain.responses.OrderResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface OrderApi {

    /**
     * Although the name says get, this is a POST that sends the OrderDetail body to the orders
     * collection.
     */
    @POST("orders/country/{country_code}/orders")
    fun getOrder(@Header("Authorization") authorization: String,
                 @Header("Content-Type") contentType: String,
                 @Header("connectapitoken") connectApiToken: String,
                 @Path("country_code") countryCode: String,
                 @Body orderDetail: OrderDetail
    ) : Flowable<OrderResponse>

    /**
     * Adds tickets by POSTing an OrderTicket; deleteAllVouchers targets this same path with
     * DELETE.
     */
    @POST("orders/country/{country_code}/orders/tickets")
    fun addTickets(@Header("Authorization") authorization: String,
                   @Header("Content-Type") contentType: String,
                   @Header("connectapitoken") connectApiToken: String,
                   @Path("country_code") countryCode: String,
                   @Body orderTicket: OrderTicket
    ) : Flowable<OrderResponse>

    /**
     * This path is country/{country_code}/concessions, without the orders segment that the other
     * calls in this interface use.
     */
    @POST("orders/country/{country_code}/concessions")
    fun addConcessions(@Header("Authorization") authorization: String,
                       @Header("Content-Type") contentType: String,
                       @Header("connectapitoken") connectApiToken: String,
                       @Path("country_code") countryCode: String,
                       @Body orderTicket: OrderConcession
    ) : Flowable<OrderResponse>

    /**
     * Posts the chosen seats as an OrderSeats body.
     */
    @POST("orders/country/{country_code}/orders/seats")
    fun addSeats(@Header("Authorization") authorization: String,
                 @Header("Content-Type") contentType: String,
                 @Header("connectapitoken") connectApiToken: String,
                 @Path("country_code") countryCode: String,
                 @Body orderSeats: OrderSeats
    ) : Flowable<OrderResponse>

    /**
     * Posts ticket vouchers to the tickets-voucher path, which is separate from the plain tickets
     * path.
     */
    @POST("orders/country/{country_code}/orders/tickets-voucher")
    fun addVouchers(@Header("Authorization") authorization: String,
                    @Header("Content-Type") contentType: String,
                    @Header("connectapitoken") connectApiToken: String,
                    @Path("country_code") countryCode: String,
                    @Body orderTicketsVoucher: OrderTicketsVoucher
    ) : Flowable<OrderResponse>

    @HTTP(method = "DELETE", path = "orders/country/{country_code}/orders/tickets",hasBody = true)
    fun deleteAllVouchers(@Header("Authorization") authorization: String,
                          @Header("Content-Type") contentType: String,
                          @Header("connectapitoken") connectApiToken: String,
                          @Path("country_code") countryCode: String,
                          @Body orderVoucherDelete: OrderVoucherDelete
    ) : Flowable<OrderResponse>

    /**
     * Cancels an order by POSTing an OrderCancel body to the cancel path.
     */
    @POST("orders/country/{country_code}/orders/cancel")
    fun cancelOrder(@Header("Authorization") authorization: String,
                    @Header("Content-Type") contentType: String,
                    @Header("connectapitoken") connectApiToken: String,
                    @Path("country_code") countryCode: String,
                    @Body orderCancel: OrderCancel
    ) : Flowable<OrderResponse>

}
