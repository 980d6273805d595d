/*
 * Runs card-token operations against the payment API's execute endpoint: verifying a Diners or
 * tokenized card, and listing, adding and deleting cards. Each public method gets a gateway from
 * buildGateway for its own request type and fills only the payload fields that request uses. It
 * then hands buildRequest a PaymentezRequest with no order. Calls run on the io scheduler, and
 * every callback is delivered on the Android main thread. Failures are never thrown to the caller;
 * each method maps them to false, an empty list or empty strings.
 */
package com.garnolix.ckc.tokenization

import com.google.gson.Gson
import com.garnolix.ckc.domain.payment.ec.PaymentezCommands
import com.garnolix.ckc.remote.CmkCoreApi
import com.garnolix.ckc.setting.CmkCoreSettings
import com.garnolix.ckc.setting.toUpperCase
import com.garnolix.ckc.tokenization.domain.Card
import com.garnolix.ckc.tokenization.domain.Gateway
import com.garnolix.ckc.tokenization.domain.MoreInfo
import com.garnolix.ckc.tokenization.domain.Payload
import com.garnolix.ckc.tokenization.domain.PaymentezRequest
import com.garnolix.ckc.tokenization.domain.PaymentezResponse
import com.garnolix.ckc.tokenization.domain.Transaction
import com.garnolix.ckc.tokenization.domain.User

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

/**
 * Keeps no mutable state; each call builds its own request from scratch.
 */
class PaymentezHelperImpl(
    private val cmkCoreApi: CmkCoreApi,
    private val settings: CmkCoreSettings
) : PaymentezHelper {


    private val CODE_SUCCESS = "SUCCESS"

    override fun verifyDinersCard(
        transactionId: String,
        value: String,
        userId: String,
        result: (Boolean) -> Unit
    ) {
        // Sends the same payload as PaymentezDinersImpl, but without an order and always with the
        // DEBIT_TOKEN_MANAGEMENT command.
        val gateway = buildGateway(PaymentezHelperCommand.VERIFY)

        val transaction = Transaction(
            amount = null,
            id = transactionId,
            status = null,
            devReference = null
        )

        val user = User(null, userId)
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
        buildRequest(PaymentezRequest(gateway, payload,null))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // A transaction status of "SUCCESS" or "approved" still reports false, since
                    // only the exact lower-case "success" matches.
                    if (it.transaction != null) {
                        if (it.transaction.status == "success") {
                            result(true)
                        } else {
                            result(false)
                        }
                    } else {
                        result(false)
                    }
                },
                {
                    // Any error reports false, the same result as a rejected card.
                    result(false)
                }
            )
    }

    override fun verifyCard(
        amount: Double,
        token: String,
        userId: String,
        result: (Boolean) -> Unit
    ) {
        val gateway = buildGateway(PaymentezHelperCommand.VERIFY)
        // Verification by stored token: amount is set and the transaction id is left null. The
        // token goes in value, with invoking "BY_TOKEN" and tokenize false.
        val transaction = Transaction(
            amount = amount,
            id = null,
            status = null,
            devReference = null
        )
        val user = User(null, userId)
        val payload = Payload(
            card = null,
            user = user,
            payer = null,
            isTermination = null,
            transaction = transaction,
            invoking = "BY_TOKEN",
            value = token,
            tokenize = false
        )
        buildRequest(PaymentezRequest(gateway, payload,null))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Uses the same mapping as verifyDinersCard: only status "success" yields
                    // true.
                    if (it.transaction != null) {
                        if (it.transaction.status == "success") {
                            result(true)
                        } else {
                            result(false)
                        }
                    } else {
                        result(false)
                    }
                },
                {
                    result(false)
                }
            )
    }

    override fun getCards(
        payerId: String,
        isFilterCards: Boolean,
        response: (List<Card>) -> Unit
    ) {
        // GET_CARDS sends payerId as payer and isFilterCards as isTermination, while user and
        // transaction stay null.
        val gateway = buildGateway(PaymentezHelperCommand.GET_CARDS)
        val payload = Payload(
            card = null,
            user = null,
            payer = payerId,
            isTermination = isFilterCards,
            transaction = null,
            invoking = null,
            value = null,
            tokenize = null
        )
        buildRequest(PaymentezRequest(gateway, payload,null))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // A null or empty card list and an error both produce an empty list, so the
                    // callback never receives null and cannot tell the two cases apart.
                    if (it.cards.isNullOrEmpty()) {
                        response(arrayListOf())
                    } else {
                        // The !! cannot fail here because isNullOrEmpty has just ruled out null.
                        response(it.cards!!)
                    }
                },
                {
                    response(emptyList())
                }
            )
    }

    override fun addCard(card: Card, user: User, result: (Boolean, String, String, MoreInfo?) -> Unit) {
        val gateway = buildGateway(PaymentezHelperCommand.ADD_CARD)
        val payload = Payload(
            card = card,
            user = user,
            payer = null,
            isTermination = null,
            transaction = null,
            invoking = null,
            value = null,
            tokenize = null
        )
        buildRequest(PaymentezRequest(gateway, payload,null))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.card != null) {
                        // Both "pending" and "valid" count as added. A status such as "rejected",
                        // or a null status, reports false with an empty token and reference but
                        // still passes moreInfo.
                        if (it.card.status != "pending" && it.card.status != "valid") {
                            result(false, "", "", it.moreInfo)
                        } else {
                            // On success, the second and third callback values are the card token
                            // and the transaction reference.
                            result(true, it.card.token!!, it.card.transactionReference!!, it.moreInfo)
                        }
                    } else {
                        result(false, "", "", it.moreInfo)
                    }
                },
                { error ->
                    try {
                        // Only HTTP errors carry a body; other errors, such as network failures,
                        // report false with empty strings and no moreInfo.
                        if (error is HttpException) {
                            // The error body is passed on raw, along with any moreInfo it carries
                            val body = error.response()?.errorBody()!!.string()
                            val dataErrorTwo = Gson().fromJson(body, PaymentezResponse::class.java)
                            result(false, body, "", dataErrorTwo?.moreInfo)
                        } else {
                            result(false, "", "" ,null)
                        }
                    } catch (e: Exception) {
                        // A missing error body, an unreadable body or JSON that Gson cannot parse
                        // all land here and report false with no body.
                        result(false, "", "", null)
                    }
                }
            )
    }

    override fun deleteCard(payerId: String, creditCardTokenId: String, result: (Boolean) -> Unit) {
        val gateway = buildGateway(PaymentezHelperCommand.DELETE_CARD)
        // The card is built from creditCardTokenId through BuilderDeleteCard.
        val card = Card.BuilderDeleteCard()
            .addToken(creditCardTokenId)
            .build()
        // Unlike getCards, the payer id goes in as the user id and payer stays null.
        val payload = Payload(
            card = card,
            user = User(null, payerId),
            payer = null,
            isTermination = null,
            transaction = null,
            invoking = null,
            value = null,
            tokenize = null
        )
        buildRequest(PaymentezRequest(gateway, payload,null))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Any response counts as deleted because the body is not inspected, so only an
                    // error reports false.
                    result(true)
                },
                {
                    result(false)
                }
            )
    }

    private fun buildRequest(request: PaymentezRequest): Flowable<PaymentezResponse> {
        // Passes "application/json" twice to execute. Unlike PaymentezDinersImpl, no country code
        // or method goes as a separate argument; the country travels only inside the gateway.
        return cmkCoreApi
            .getCommandPaymentezApi()
            .execute(
                "application/json",
                "application/json",
                request
            )
    }

    /**
     * The command is always DEBIT_TOKEN_MANAGEMENT, and only type varies; for example, ADD_CARD
     * gives type "ADD_CARD".
     */
    private fun buildGateway(payUCommand: PaymentezHelperCommand): Gateway {
        return Gateway(
            client_type = "mobile",
            type = payUCommand.name,
            country = settings.getCountryCode().toUpperCase(),
            gateway = "paymentez",
            application_id = settings.getPlatform().clientId,
            command = PaymentezCommands.DEBIT_TOKEN_MANAGEMENT.name
        )
    }
}
