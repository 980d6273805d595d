/*
 * Base class for payment managers. buildPaymentInformation stores the params and fills
 * paymentRequest in three steps: the vista section, stamped with session, client and order ids,
 * then the subclass's gateway, then its payload. sendPayment posts that request through the API's
 * payment service on the IO scheduler and observes the result on the main thread. Both the result
 * and any error are only logged, so callers get nothing back. Calling sendPayment before
 * buildPaymentInformation posts a request whose fields are all still null.
 */
package com.garnolix.ckc.payment.manager

import android.util.Log
import com.garnolix.ckc.domain.payment.PaymentParams
import com.garnolix.ckc.domain.payment.vista.Vista
import com.garnolix.ckc.domain.responses.VistaOrder
import com.garnolix.ckc.payment.dto.PaymentRequest
import com.garnolix.ckc.remote.CmkCoreApi
import com.garnolix.ckc.setting.CmkCoreSettings
import com.garnolix.ckc.setting.toLowerCase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

abstract class PaymentManager(paymentManagerParams: PaymentManagerParams) {


    protected val userSessionId: String = paymentManagerParams.userSessionId
    private val oAuthToken: String
    protected val order: VistaOrder
    protected val settings: CmkCoreSettings
    private val cmkCoreApi: CmkCoreApi

    protected var paymentRequest: PaymentRequest

    /**
     * lateinit: reading it before buildPaymentInformation throws
     * UninitializedPropertyAccessException.
     */
    lateinit var paymentParams: PaymentParams


    init {
        oAuthToken = paymentManagerParams.oAuthToken
        order = paymentManagerParams.order
        settings = paymentManagerParams.settings
        cmkCoreApi = paymentManagerParams.cmkCoreApi
        paymentRequest = PaymentRequest()
    }

    open fun sendPayment() {
        // The service call is subscribed at once; success and failure only reach Log.d, and the
        // country code goes through the settings toLowerCase extension.
        Single.just(cmkCoreApi
                .getPaymentService()
                .payment(oAuthToken,
                        "application/json",
                        settings.connectApiToken,
                        settings.countryCode.toLowerCase(),
                        paymentRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer { t -> Log.d("PaymentManager", t.toString()) }
                        , Consumer { error -> Log.d("PaymentManager", error.message ?: error.toString()) })
        )
    }


    private fun buildBodyRequest() {
        buildVistaBody(paymentParams.vista)
        buildGateway()
        buildPayloadPayment()
    }


    open fun buildPaymentInformation(paymentParams: PaymentParams) {
        this.paymentParams = paymentParams
        buildBodyRequest()
    }

    protected open fun buildVistaBody(vista: Vista) {
        vista.vistaBody.userSessionId = userSessionId
        vista.vistaBody.optionalClientClass = settings.optionalClientClass
        vista.vistaBody.optionalClientId = settings.optionalClientId
        // The !! throws NullPointerException when the order has no internalOrderId, which aborts
        // the build before vista is attached to paymentRequest.
        vista.vistaBody.internalOrderId = order.internalOrderId!!

        paymentRequest.vista = vista
    }

    abstract fun buildGateway()

    abstract fun buildPayloadPayment()
}
