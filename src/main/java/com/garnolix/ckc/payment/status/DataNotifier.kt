/*
 * Outcome that ends polling and reports a StatusType.Notifier result to the updater.
 */
package com.garnolix.ckc.payment.status

class DataNotifier(val statusWait: StatusType.Notifier): DataOrderStatus()
