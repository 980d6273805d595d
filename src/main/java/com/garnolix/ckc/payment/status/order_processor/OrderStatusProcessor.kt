/*
 * Declares how a status response string becomes a typed order status, and how the latest one is
 * read back.
 */
package com.garnolix.ckc.payment.status.order_processor

import com.garnolix.ckc.payment.status.DataOrderStatus

interface OrderStatusProcessor {
    fun getStatusType(statusResponse: String): DataOrderStatus
    fun getCurrentStatus(): DataOrderStatus
}
