/*
 * Builds the PayU PSE payment payload from the checkout data passed to the constructor. Every
 * property below has a custom getter, so each read builds its objects again. buildPayment combines
 * the extra parameters, the order and the payer. The order in turn draws on the additional values
 * and the buyer. All amounts are sent in COP, and the tax is derived only from the surcharge.
 */
package com.daltelio.cinemark.build_payment

import android.content.Context

import com.daltelio.cinemark.R
import com.daltelio.cinemark.domain.RequestReserve
import com.daltelio.cinemark.util.SharedPreferencesHelper
import com.daltelio.cinemark.util.Util
import com.garnolix.ckc.domain.payment.co.payu.AdditionalValues
import com.garnolix.ckc.domain.payment.co.payu.Buyer
import com.garnolix.ckc.domain.payment.co.payu.Order
import com.garnolix.ckc.domain.payment.co.payu.Payer
import com.garnolix.ckc.domain.payment.co.payu.TXTAX
import com.garnolix.ckc.domain.payment.co.payu.TXTAXRETURNBASE
import com.garnolix.ckc.domain.payment.co.payu.TXVALUE
import com.garnolix.ckc.domain.payment.co.pse.ExtraParametersPse
import com.garnolix.ckc.domain.payment.co.pse.PsePayload

class PayUPsePaymentBuilder(val name: String,
                            val requestReserve: RequestReserve,
                            val context: Context,
                            val totalValue: Int,
                            val surchargeValue: Int,
                            val phone: String,
                            val numberDoc: String,
                            val emailAddress: String,
                            val bankPseCode: String,
                            val typePerson: String,
                            val documentTypeIso: String,
                            val memberId: String?) {

    val buildPayment: PsePayload
        get() {

            // Kept in a local because the payer getter builds a new Payer on every read; setting
            // merchantPayerId on a second read would not reach the payload.
            val payer = payer
            if (memberId != null) {
                payer.merchantPayerId = memberId
            }

            return PsePayload.Builder()
                .deviceSessionId("")
                .extraParameters(extraParameters)
                .ipAddress(Util.getIPAddress(true))
                .order(order)
                .payer(payer)
                .build()
        }

    /**
     * Util.getIPAddress is called separately here and in buildPayment, so the IP is sent both as
     * PSE reference 1 and as the payload address.
     */
    private val extraParameters: ExtraParametersPse
        get() = ExtraParametersPse.Builder()
            .pSEREFERENCE3(numberDoc)
            .pSEREFERENCE1(Util.getIPAddress(true))
            .pSEREFERENCE2(documentTypeIso)
            .fINANCIALINSTITUTIONCODE(bankPseCode)
            .rESPONSEURL("https://new.cinemark.com.co")
            .uSERTYPE(typePerson)
            .build()

    private val order: Order
        get() {
            // Name and code are joined with no separator, so version "2.1" with code 45 gives
            // "Versión 2.145".
            val versionInstallation = String.format("%s%s%s", "Versión ", Util.getAppVersionName(context), Util.getAppVersionCode(context))
            var onlyReferenceData = "_Plat:" + context.getString(R.string.platform_android) + "_"
            onlyReferenceData += versionInstallation

            // The description takes the form
            // description_total_name_email_doc_Plat:platform_version, e.g.
            // "D_15000_N_e@x_123_Plat:P_Versión 2.145".
            return Order.Builder()
                .additionalValues(additionalValues)
                .buyer(buyer)
                .description(if (requestReserve != null) requestReserve.description + "_" + totalValue + "_" + name + "_" + emailAddress + "_" + numberDoc + onlyReferenceData else "")
                .build()
        }

    private val additionalValues: AdditionalValues
        get() = AdditionalValues.Builder()
            .tXTAX(tXTAX)
            .tXTAXRETURNBASE(tXTAXRETURNBASE)
            .tXVALUE(tXVALUE)
            .build()

    /**
     * Tax is 19% of the surcharge, truncated by toInt(), so 2500 gives 475 and 2501 gives 475 as
     * well. Vista reservations are always taxed.
     */
    private val tXTAX: TXTAX
        get() {

            var taxAmount = 0
            if (!requestReserve.isVista) {
                // With the promo flag set, no tax is charged on non-Vista reservations
                if (!SharedPreferencesHelper.loadBoolean("com.android.android.promo")) {
                    taxAmount = (surchargeValue * 0.19).toInt()
                }
            } else {
                taxAmount = (surchargeValue * 0.19).toInt()
            }

            return TXTAX("COP", taxAmount)
        }

    /**
     * The return base is always zero.
     */
    private val tXTAXRETURNBASE: TXTAXRETURNBASE
        get() = TXTAXRETURNBASE("COP", 0)

    /**
     * The full total is sent as the transaction value, unlike the tax, which uses only the
     * surcharge.
     */
    private val tXVALUE: TXVALUE
        get() = TXVALUE("COP", totalValue)

    private val buyer: Buyer
        get() = Buyer.BuilderPse()
            .emailAddress(emailAddress)
            .build()

    private val payer: Payer
        get() {
            // The name is passed through replaceSpecialCharacters only here, not in the order
            // description.
            return Payer.BuilderPse()
                .contactPhone(phone)
                .emailAddress(emailAddress)
                .fullName(Util.replaceSpecialCharacters(name))
                .build()
        }
}
