/*
 * Ignores the response entirely and always reports DECLINED with an empty domain and description.
 */
package com.garnolix.ckc.payment.status.error_processor.co

import com.garnolix.ckc.payment.status.error_processor.CkcError
import com.garnolix.ckc.payment.status.error_processor.ErrorProcessor

class PseErrorProcessor : ErrorProcessor {

    override fun getError(response: Any): CkcError {
        return CkcError(
            CkcError.DECLINED,
            "",
            ""
        )
    }
}
