/*
 * Turns any response into a declined CkcError, without reading the response, and leaves both text
 * fields empty.
 */
package com.garnolix.ckc.payment.status.error_processor.ec

import com.garnolix.ckc.payment.status.error_processor.CkcError
import com.garnolix.ckc.payment.status.error_processor.ErrorProcessor

class PaymentezErrorProcessor : ErrorProcessor {
    override fun getError(response: Any): CkcError = CkcError(CkcError.DECLINED, "", "")
}
