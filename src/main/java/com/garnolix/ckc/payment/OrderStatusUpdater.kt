/*
 * Callback contract for reporting how an order ended: a successful payment response, a final
 * status message, or a CkcError.
 */
package com.garnolix.ckc.payment

import com.garnolix.ckc.payment.status.StatusMessage
import com.garnolix.ckc.payment.status.error_processor.CkcError
import com.garnolix.ckc.payment.status.result.SuccessfulPaymentResponse

interface OrderStatusUpdater {

    fun completedSuccessFully(successfulPaymentResponse: SuccessfulPaymentResponse)

    fun orderFinishedWithStatus(statusMessage: StatusMessage)

    fun orderCompletedWithErrors(ckcError: CkcError)

}
