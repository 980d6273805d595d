/*
 * Sends PayU commands through the core API's command endpoint and reports results through
 * callbacks. Each public method builds a Gateway naming its command and the settings country. It
 * pairs that with a Payload in which only the slot for that command is filled, and posts both via
 * buildRequest. Requests run on the IO scheduler and callbacks fire on the Android main thread. A
 * response whose code is not SUCCESS, or any error, becomes an empty list or false, so callers
 * never receive an exception.
 */
package com.garnolix.ckc.pay_u

import com.garnolix.ckc.domain.payment.Gateway
import com.garnolix.ckc.pay_u.domain.Bank
import com.garnolix.ckc.pay_u.domain.CreditCardToken
import com.garnolix.ckc.pay_u.domain.ResponseCreditCardToken
import com.garnolix.ckc.pay_u.domain.request.BankListInformation
import com.garnolix.ckc.pay_u.domain.request.CreditCardTokenInformation
import com.garnolix.ckc.pay_u.domain.request.Payload
import com.garnolix.ckc.pay_u.domain.request.RemoveCreditCardToken
import com.garnolix.ckc.pay_u.domain.request.RequestPayU
import com.garnolix.ckc.remote.CmkCoreApi
import com.garnolix.ckc.setting.CmkCoreSettings
import com.garnolix.ckc.setting.toUpperCase

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implementation of the interface that manages the different payu functions.
 * This class has access to the endpoint to be consumed.
 * @see [CmkCoreApi] From the access module.
 * @see [CmkCoreSettings] From the setting.
 */

class PayUHelperImpl(
    private val cmkCoreApi: CmkCoreApi,
    private val settings: CmkCoreSettings) : PayUHelper {

    /**
     * Compared with an exact, case-sensitive string match.
     */
    private val CODE_SUCCESS = "SUCCESS"

    override fun getCardTokens(payerId: String, response: (List<CreditCardToken>) -> Unit) {

        val gateway = buildGateway(PayUCommand.GET_TOKENS)
        // Only the first slot is set; the first date is the current device time formatted with the
        // US locale, and the second is fixed.
        val payload = Payload(
            CreditCardTokenInformation(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date()), payerId, "2010-01-01T12:00:00"),
            null,
            null,
            null)

        buildRequest(RequestPayU(gateway, payload))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // This map runs on the main thread because it follows observeOn; a non-success
                // code becomes an empty list rather than an error.
                if (it.code == CODE_SUCCESS) {
                    it.creditCardTokenList
                } else {
                    emptyList()
                }
            }
            .subscribe(
                {
                    response(it)
                },
                {
                    // Errors also yield an empty list, so callers cannot tell a failure from
                    // having no tokens.
                    response(emptyList())
                }
            )
    }

    override fun createCardToken(creditCardToken: CreditCardToken, result: (Boolean) -> Unit) {

        val gateway = buildGateway(PayUCommand.CREATE_TOKEN)
        // Only the second slot carries the card to tokenize.
        val payload = Payload(
            null,
            creditCardToken,
            null,
            null
            )

        buildRequest(RequestPayU(gateway, payload))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // True only for an exact SUCCESS code; any other code, or an error, gives
                    // false.
                    result(it.code == CODE_SUCCESS)
                },
                {
                    result(false)
                }
            )
    }

    override fun removeToken(payerId: String, creditCardTokenId: String, result: (Boolean) -> Unit) {

        val gateway = buildGateway(PayUCommand.REMOVE_TOKEN)
        // The fourth slot identifies the token to delete by payer id and token id.
        val payload = Payload(
            null,
            null,
            null,
            RemoveCreditCardToken(payerId = payerId, creditCardTokenId = creditCardTokenId)
        )

        buildRequest(RequestPayU(gateway, payload))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    result(it.code == CODE_SUCCESS)
                },
                {
                    result(false)
                }
            )
    }

    override fun getListBanks(banks: (List<Bank>) -> Unit) {

        val gateway = buildGateway(PayUCommand.GET_BANKS_LIST)
        // The third slot requests the banks for the PSE payment method in the settings country.
        val payload = Payload(
            null,
            null,
            BankListInformation(paymentMethod = "PSE", paymentCountry = settings.countryCode.toUpperCase()),
            null
        )

        buildRequest(RequestPayU(gateway, payload))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.code == CODE_SUCCESS) {
                        banks(it.banks)
                    } else {
                        banks(emptyList())
                    }
                },
                {
                    banks(emptyList())
                }
            )
    }

    /**
     * Every command shares this endpoint and the ResponseCreditCardToken response type, so each
     * caller reads only the fields relevant to its command.
     */
    private fun buildRequest(requestPayU: RequestPayU): Flowable<ResponseCreditCardToken> =
        cmkCoreApi
            .getCommandPayUApi()
            .execute("application/json", "application/json", requestPayU)

    /**
     * The command string is the enum constant's name, for example GET_TOKENS; type and channel are
     * the same for every command.
     */
    private fun buildGateway(payUCommand: PayUCommand) =
        Gateway(command = payUCommand.name, country = settings.countryCode.toUpperCase(), type = "payu", channel = "mobile")

}
