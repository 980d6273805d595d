/*
 * Assembles the request payload for a charge against a stored card token, sending the token id and
 * CVV in place of a card number and expiry. Each member is a custom getter with no backing field,
 * so each read builds a fresh object. buildPayment combines extraParameters, order and payer, and
 * order pulls in additionalValues and buyer. The card object supplies only the holder name, used
 * in the description, buyer and payer; amounts and tax follow the same rules as the direct-card
 * payload.
 */
package com.daltelio.cinemark.build_payment

import android.content.Context

import com.daltelio.cinemark.R
import com.daltelio.cinemark.domain.CreditCard
import com.daltelio.cinemark.domain.RequestReserve
import com.daltelio.cinemark.util.SharedPreferencesHelper
import com.daltelio.cinemark.util.Util
import com.garnolix.ckc.domain.payment.co.payu.AdditionalValues
import com.garnolix.ckc.domain.payment.co.payu.BillingAddress
import com.garnolix.ckc.domain.payment.co.payu.Buyer
import com.garnolix.ckc.domain.payment.co.payu.ExtraParameters
import com.garnolix.ckc.domain.payment.co.payu.Order
import com.garnolix.ckc.domain.payment.co.payu.Payer
import com.garnolix.ckc.domain.payment.co.payu.ShippingAddress
import com.garnolix.ckc.domain.payment.co.payu.TXTAX
import com.garnolix.ckc.domain.payment.co.payu.TXTAXRETURNBASE
import com.garnolix.ckc.domain.payment.co.payu.TXVALUE
import com.garnolix.ckc.domain.payment.co.payu_tokenization.CreditCardToken
import com.garnolix.ckc.domain.payment.co.payu_tokenization.PayUTokenizationPayload

/**
 * cvvString is sent beside the token id because no card number or expiry is set in this payload;
 * memberId, when non-null, becomes the merchant payer id.
 */
class PayUPaymentTokenizationBuilder(private val creditCardTokenId: String,
                                     private val mCreditCardToPay: CreditCard,
                                     private val installmentsNumber: String?,
                                     private val requestReserve: RequestReserve,
                                     private val context: Context,
                                     private val totalValue: Int,
                                     private val surchargeValue: Int,
                                     private val phone: String,
                                     private val numberDoc: String,
                                     private val emailAddress: String,
                                     private val paymentMethod: String,
                                     private val cvvString: String,
                                     private val memberId:String?) {

    val buildPayment: PayUTokenizationPayload
        get() {
            // Kept in a local so the memberId assignment below lands on the same Payer instance
            // passed to the builder; a second read of payer would yield a fresh one with an empty
            // id.
            val payer = payer
            if(memberId != null){
                payer.merchantPayerId = memberId
            }
            val payUPayloadTokenizationBuilder = PayUTokenizationPayload.Builder()
            payUPayloadTokenizationBuilder.creditCardTokenId(creditCardTokenId)
            payUPayloadTokenizationBuilder.extraParameters(extraParameters)
            payUPayloadTokenizationBuilder.ipAddress(Util.getIPAddress(true))
            payUPayloadTokenizationBuilder.order(order)
            payUPayloadTokenizationBuilder.payer(payer)
            payUPayloadTokenizationBuilder.paymentMethod(paymentMethod)
            // The token object pairs the literal string "false" with the separately supplied CVV;
            // the stored card itself is referenced only through creditCardTokenId.
            payUPayloadTokenizationBuilder.creditCardToken(CreditCardToken("false", cvvString))

            return payUPayloadTokenizationBuilder.build()
        }

    private val extraParameters: ExtraParameters
        get() {
            val extraParametersBuilder = ExtraParameters.Builder()
            // Installment count defaults to "1" only when null; both extra fields fall back to the
            // platform_mobile string resource, EXTRA1 only when extraData is null.
            extraParametersBuilder.iNSTALLMENTSNUMBER(if (installmentsNumber == null) "1" else installmentsNumber)
            extraParametersBuilder.eXTRA1(if (requestReserve.extraData != null) requestReserve.extraData else context.getString(R.string.platform_mobile))
            extraParametersBuilder.eXTRA2(context.getString(R.string.platform_mobile))
            return extraParametersBuilder.build()
        }

    private val order: Order
        get() {
            val orderBuilder = Order.Builder()
            val app_version_normal_name = "Versión "
            // With version name 2.0 and code 7 this yields "Versión 2.07", as the two are
            // concatenated directly.
            val versionApp = String.format("%s%s%s", app_version_normal_name, Util.getAppVersionName(context), Util.getAppVersionCode(context))
            var generalDescription = ""
            if (requestReserve != null) {
                generalDescription = requestReserve.description + "_" + totalValue + "_" + mCreditCardToPay.name + "_" + emailAddress + "_" + numberDoc + "_Plat:" + context.getString(R.string.platform_android) + "_" + versionApp
            }
            orderBuilder.additionalValues(additionalValues)
            orderBuilder.buyer(buyer)
            orderBuilder.description(generalDescription)
            return orderBuilder.build()
        }

    private val additionalValues: AdditionalValues
        get() {
            val additionalValuesBuilder = AdditionalValues.Builder()
            additionalValuesBuilder.tXTAX(tXTAX)
            additionalValuesBuilder.tXTAXRETURNBASE(tXTAXRETURNBASE)
            additionalValuesBuilder.tXVALUE(tXVALUE)
            return additionalValuesBuilder.build()
        }

    // 19% tax on the surcharge, waived for non-Vista reserves when the promo flag is set
    private val tXTAX: TXTAX
        get() {
            // Example: a surcharge of 1000 gives 190 when isVista is true or the promo flag is
            // off, and 0 when isVista is false and the flag is on; toInt drops any fraction.
            var tax = 0

            if (!requestReserve.isVista) {
                tax = if (SharedPreferencesHelper.loadBoolean("com.android.android.promo")) {
                    0
                } else {
                    (surchargeValue * 0.19).toInt()
                }
            }else{
                tax = (surchargeValue * 0.19).toInt()
            }
            // TX_VALUE below uses totalValue unchanged, so the tax is reported next to the total
            // and not added to it here.
            return TXTAX("COP", tax)
        }

    private val tXTAXRETURNBASE: TXTAXRETURNBASE
        get() = TXTAXRETURNBASE("COP", 0)

    private val tXVALUE: TXVALUE
        get() = TXVALUE("COP", totalValue)

    private val buyer: Buyer
        get() {
            val buyerBuilder = Buyer.Builder()
            buyerBuilder.contactPhone(phone)
            buyerBuilder.dniNumber(numberDoc)
            buyerBuilder.emailAddress(emailAddress)
            buyerBuilder.fullName(Util.replaceSpecialCharacters(mCreditCardToPay.name))
            // The buyer id is always empty, unlike the payer id, which buildPayment may replace;
            // the buyer's phone is reused for its shipping address.
            buyerBuilder.merchantBuyerId("")
            val shippingAddressBuilder = ShippingAddress.Builder()
            shippingAddressBuilder.phone(phone)
            val shippingAddress = shippingAddressBuilder.build()
            buyerBuilder.shippingAddress(shippingAddress)
            return buyerBuilder.build()
        }

    private val payer: Payer
        get() {
            val payerBuilder = Payer.Builder()
            payerBuilder.contactPhone(phone)
            payerBuilder.dniNumber(numberDoc)
            payerBuilder.emailAddress(emailAddress)
            payerBuilder.fullName(Util.replaceSpecialCharacters(mCreditCardToPay.name))
            // Placeholder that buildPayment replaces with memberId when non-null.
            payerBuilder.merchantPayerId("")
            val billingAddressBuilder = BillingAddress.Builder()
            billingAddressBuilder.phone(phone)
            val billingAddress = billingAddressBuilder.build()
            payerBuilder.billingAddress(billingAddress)
            return payerBuilder.build()
        }
}
