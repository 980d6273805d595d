/*
 * Kind of final message passed in a StatusMessage to OrderStatusUpdater.orderFinishedWithStatus.
 */
package com.garnolix.ckc.payment.status

enum class MessageOrderType {
    REFUND, REFUND_ERROR, ERROR, URL_REDIRECT
}
