/*
 * Sends a Diners card verification to the payment API's verifyPayment endpoint and tags it with
 * the current order's internal id. verifyDinersCard assembles the gateway, transaction, user,
 * payload and order, and buildRequest issues the call. The call runs on the io scheduler, and the
 * callback fires on the Android main thread. The subscription is not kept, so a started call
 * cannot be cancelled from here.
 */
package com.garnolix.ckc.tokenization

import com.garnolix.ckc.domain.payment.ec.PaymentezCommands
import com.garnolix.ckc.domain.payment.ec.paymentez.Order
import com.garnolix.ckc.domain.responses.VistaOrder
import com.garnolix.ckc.remote.CmkCoreApi
import com.garnolix.ckc.setting.CmkCoreSettings
import com.garnolix.ckc.setting.toUpperCase
import com.garnolix.ckc.tokenization.domain.Gateway
import com.garnolix.ckc.tokenization.domain.Payload
import com.garnolix.ckc.tokenization.domain.PaymentezRequest
import com.garnolix.ckc.tokenization.domain.PaymentezResponse
import com.garnolix.ckc.tokenization.domain.Transaction
import com.garnolix.ckc.tokenization.domain.User

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PaymentezDinersImpl(
    private val vistaOrder: VistaOrder,
    private val cmkCoreApi: CmkCoreApi,
    private val settings: CmkCoreSettings
) : PaymentezDiners {

    /**
     * Used both as the gateway name in buildGateway and as the method argument to verifyPayment in
     * buildRequest, so the two always match.
     */
    private val method = "paymentez"

    override fun verifyDinersCard(
        transactionId: String,
        value: String,
        userId: String,
        isTokenizedCard: Boolean,
        result: (Boolean) -> Unit
    ) {
        val gateway = buildGateway(PaymentezHelperCommand.VERIFY, isTokenizedCard)

        // Only the id is set, and the other transaction fields go out as null.
        val transaction = Transaction(
            amount = null,
            id = transactionId,
            status = null,
            devReference = null
        )

        val user = User(null, userId)
        // Carries value together with invoking "BY_OTP" and tokenize true, while the card, payer
        // and termination flag stay null.
        val payload = Payload(
            card = null,
            user = user,
            payer = null,
            isTermination = null,
            transaction = transaction,
            invoking = "BY_OTP",
            value = value,
            tokenize = true
        )
        // Only the order id is filled, with the internal order id from vistaOrder. Every other
        // order field is sent as null.
        val order = Order(description = null,
            taxableAmount = null,
            taxPercentage = null,
            vat = null,
            id = vistaOrder.internalOrderId)
        buildRequest(PaymentezRequest(gateway, payload,order))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Only a transaction whose status is "success" reports true, as in
                    // PaymentezHelperImpl. Any other status, a missing transaction or an error
                    // reports false.
                    result(it.transaction?.status == "success")
                },
                {
                    // Any error, including a non-2xx HTTP response, reports false, so callers
                    // cannot tell a failed call from a rejected verification.
                    result(false)
                }
            )
    }

    /**
     * Posts the request as JSON with the country code name and method alongside it; the returned
     * Flowable does nothing until subscribed.
     */
    private fun buildRequest(request: PaymentezRequest): Flowable<PaymentezResponse> {
        return cmkCoreApi
            .getCommandPaymentezApi()
            .verifyPayment(
                "application/json",
                settings.getCountryCode().name,
                method,
                request
            )
    }

    /**
     * The client type is "mobile", and the country code and client id come from settings. VERIFY
     * gives type "VERIFY", and the command is DEBIT_TOKEN for a tokenized card and
     * DEBIT_CREDIT_CARD otherwise.
     */
    private fun buildGateway(payUCommand: PaymentezHelperCommand, isTokenizedCard: Boolean): Gateway {
        return Gateway(
            client_type = "mobile",
            type = payUCommand.name,
            country = settings.getCountryCode().toUpperCase(),
            gateway = method,
            application_id = settings.getPlatform().clientId,
            command = if (isTokenizedCard) PaymentezCommands.DEBIT_TOKEN.name else PaymentezCommands.DEBIT_CREDIT_CARD.name
        )
    }
}
