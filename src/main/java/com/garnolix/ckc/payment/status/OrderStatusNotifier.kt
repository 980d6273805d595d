/*
 * Contract for polling an order's payment status, fetching it once through a callback, and
 * cancelling.
 */
package com.garnolix.ckc.payment.status

import com.garnolix.ckc.payment.status.response.ResponseOrderPayment

interface OrderStatusNotifier {

    fun getStatus()

    fun getCurrentStatus(response: (ResponseOrderPayment) -> Unit)

    fun cancelNotifierStatus()

}
