/*
 * Keeps one cart order in memory and sends each change to it through the order service. The add
 * methods first stamp the request with cinema, client and session fields through
 * checkCurrentOrder, then run the call on the io scheduler and deliver the outcome on the Android
 * main thread. On success the returned order replaces currentOrder and is passed to the callback.
 * On error the callback gets null and the stored order is left as it was. removeAllVouchers and
 * cancelOrder read the stored order's internalOrderId, so a call must have succeeded and stored an
 * order before either is used.
 */
package com.garnolix.ckc.shopping_cart

import com.garnolix.ckc.domain.request.BaseOrder
import com.garnolix.ckc.domain.request.Movie
import com.garnolix.ckc.domain.request.OrderCancel
import com.garnolix.ckc.domain.request.OrderConcession
import com.garnolix.ckc.domain.request.OrderSeats
import com.garnolix.ckc.domain.request.OrderTicket
import com.garnolix.ckc.domain.request.OrderTicketsVoucher
import com.garnolix.ckc.domain.request.OrderVoucherDelete
import com.garnolix.ckc.domain.responses.OrderResponse
import com.garnolix.ckc.domain.responses.VistaOrder
import com.garnolix.ckc.remote.CmkCoreApi
import com.garnolix.ckc.remote.api.OrderApi
import com.garnolix.ckc.setting.CmkCoreSettings
import com.garnolix.ckc.setting.toLowerCase

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ShoppingCartProcessorImp(private val cmkCoreApi: CmkCoreApi,
                               private val settings: CmkCoreSettings,
                               private val userSessionId: String,
                               private val movie: Movie,
                               private val token: String) : ShoppingCartProcessor {

    private val api: OrderApi = cmkCoreApi.getOrderService()
    /**
     * Null until a response is received; every success handler overwrites it, and it is the only
     * state shared between calls.
     */
    private var currentOrder: VistaOrder? = null

    /**
     * Passed as the content-type argument of every OrderApi call.
     */
    private val contentType = "application/json"


    /**
     * Returns whatever the last successful response stored, or null if no call has succeeded yet.
     */
    override fun getOrder(): VistaOrder? = currentOrder

    override fun addTickets(item: OrderTicket, responseOrder: ((VistaOrder?) -> Unit)?) {
        checkCurrentOrder(item)
        // Each call passes the same four header values: the session token, the content type, the
        // connect token and the lowercased country code.
        Single.just(api.addTickets(token,contentType,settings.connectApiToken,settings.countryCode.toLowerCase(),item)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: OrderResponse ->
                    this.currentOrder = response.order
                    responseOrder?.invoke(response.order)
                },
                { responseOrder?.invoke(null) }
            ))
    }

    override fun addConcessions(item: OrderConcession, responseOrder: ((VistaOrder?) -> Unit)?) {
        checkCurrentOrder(item)
        Single.just(api.addConcessions(token,contentType,settings.connectApiToken,settings.countryCode.toLowerCase(),item)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: OrderResponse ->
                    this.currentOrder = response.order
                    responseOrder?.invoke(response.order)
                },
                { responseOrder?.invoke(null) }
            ))
    }


    /**
     * Same flow as addTickets; only the request type and the endpoint differ.
     */
    override fun addVouchers(item: OrderTicketsVoucher, responseOrder: ((VistaOrder?) -> Unit)?) {
        checkCurrentOrder(item)
        Single.just(api.addVouchers(token,contentType,settings.connectApiToken,settings.countryCode.toLowerCase(),item)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: OrderResponse ->
                    this.currentOrder = response.order
                    responseOrder?.invoke(response.order)
                },
                { responseOrder?.invoke(null) }
            ))
    }


    /**
     * Precondition: currentOrder and its internalOrderId must be non-null, otherwise the !! below
     * throws NullPointerException before any request is built or sent.
     */
    override fun removeAllVouchers(responseOrder: ((VistaOrder?) -> Unit)?) {
        val item = OrderVoucherDelete(
            optionalClientId = settings.optionalClientId,
            returnOrder = true,
            ticketRemovals = emptyList(),
            userSessionId = userSessionId,
            internalOrderId = currentOrder!!.internalOrderId!!
        )
        Single.just(api.deleteAllVouchers(token,contentType,settings.connectApiToken,settings.countryCode.toLowerCase(),item)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: OrderResponse ->
                    this.currentOrder = response.order
                    responseOrder?.invoke(response.order)
                },
                { responseOrder?.invoke(null) }
            ))
    }


    /**
     * A success replaces currentOrder even when an order is already stored, so the latest response
     * always wins.
     */
    override fun addSeats(item: OrderSeats, responseOrder: ((VistaOrder?) -> Unit)?) {
        checkCurrentOrder(item)
        Single.just(api.addSeats(token,contentType,settings.connectApiToken,settings.countryCode.toLowerCase(),item)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: OrderResponse ->
                    currentOrder = response.order
                    responseOrder?.invoke(response.order)
                },
                { responseOrder?.invoke(null) }
            ))
    }


    /**
     * On success the callback receives response.result and currentOrder is replaced. On any error
     * it receives 1 instead, and currentOrder is kept.
     */
    override fun cancelOrder(result: ((Int?) -> Unit)?) {
        // Same precondition as removeAllVouchers: the !! throws if no order with an
        // internalOrderId is stored.
        val item = OrderCancel(
            internalOrderId = currentOrder!!.internalOrderId!!,
            optionalClientId = settings.optionalClientId,
            optionalClientClass = settings.optionalClientClass,
            userSessionId = userSessionId
        )
        Single.just(api.cancelOrder(token,contentType,settings.connectApiToken,settings.countryCode.toLowerCase(),item)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: OrderResponse ->
                    currentOrder = response.order
                   result?.invoke(response.result)
                },
                { result?.invoke(1) }
            ))
    }

    // Fills the shared order fields; only a new order gets platform and movie.
    private fun checkCurrentOrder(order: BaseOrder){
        order.apply {
            cinemaId = this@ShoppingCartProcessorImp.movie.cinemaId
            optionalClientId = settings.optionalClientId
            optionalClientClass = settings.optionalClientClass
            userSessionId  = this@ShoppingCartProcessorImp.userSessionId
            // Example: if addSeats is called with nothing stored, the request gets platform and
            // movie, and internalOrderId is left as the caller set it. Once that call succeeds, a
            // later addConcessions gets the stored internalOrderId and leaves platform and movie
            // untouched.
            if (currentOrder!=null) {
                // Throws NullPointerException if the stored order has no internalOrderId.
                internalOrderId = currentOrder!!.internalOrderId!!
            } else {
                platform = settings.platform
                this.movie = this@ShoppingCartProcessorImp.movie
            }
        }
    }


}
