/*
 * Final message text paired with its kind; the text is JSON, an exception message, or empty,
 * depending on the kind.
 */
package com.garnolix.ckc.payment.status

data class StatusMessage(val response: String, val messageOrderType: MessageOrderType)
