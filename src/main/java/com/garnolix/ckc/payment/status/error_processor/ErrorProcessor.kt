/*
 * Contract for turning a raw payment response into a single CkcError.
 */
package com.garnolix.ckc.payment.status.error_processor

interface ErrorProcessor {
    fun getError(response: Any): CkcError
}
