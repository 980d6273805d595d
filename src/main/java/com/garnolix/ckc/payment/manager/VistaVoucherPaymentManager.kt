package com.garnolix.ckc.payment.manager

import com.garnolix.ckc.domain.payment.Gateway
import com.garnolix.ckc.domain.payment.vista.Vista
import com.garnolix.ckc.setting.CountryCode

/**
 * This manager builds the request to pay an order with a vista voucher
 * @param paymentManagerParams see [PaymentManagerParams]
 */
class VistaVoucherPaymentManager(paymentManagerParams: PaymentManagerParams,
                                 val countryCode: CountryCode) : PaymentManager(paymentManagerParams) {
    //GATEWAY
    override fun buildGateway(){
        // The country is the enum constant's name in upper case, so a constant named co is sent as
        // "CO". Command, type and channel are fixed for every voucher payment.
        val gateway = Gateway(
                command = "SUBMIT_TRANSACTION",
                //GET COUNTRY CODE
                country = countryCode.name.toUpperCase(),
                type = "voucher",
                channel = "mobile",
                )
        //SAVE GATEWAY
        paymentRequest.gateway = gateway
    }
    //PAYLOAD PAYMENT
    override fun buildPayloadPayment(){
        //NULL ALWAYS
        paymentRequest.payload = null
    }

    //VISTA BODY
    override fun buildVistaBody(vista: Vista){
        //SESSION
        vista.vistaBody.userSessionId = userSessionId
        //POS
        vista.vistaBody.optionalClientClass = null
        // The client class is cleared and only the configured client id is sent. The order id
        // below must already be set, or the !! throws.
        vista.vistaBody.optionalClientId = settings.optionalClientId
        //ORDER ID
        vista.vistaBody.internalOrderId = order.internalOrderId!!
        //onOff ALTERNATE LANGUAGE
        vista.vistaBody.useAlternateLanguage = null
        //UNPAID BOOKING IS FALSE
        vista.vistaBody.unpaidBooking = false

        //SAVE VISTA
        paymentRequest.vista = vista
    }
}
