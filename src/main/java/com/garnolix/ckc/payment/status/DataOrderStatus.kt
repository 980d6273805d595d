/*
 * Closed set of status outcomes, which OrderStatusNotifierImpl matches exhaustively in a when.
 */
package com.garnolix.ckc.payment.status

sealed class DataOrderStatus {

}
