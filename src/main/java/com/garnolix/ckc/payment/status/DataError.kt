/*
 * Error outcome of a status check, carrying which StatusType.Error occurred.
 */
package com.garnolix.ckc.payment.status

class DataError(val statusWait: StatusType.Error): DataOrderStatus()
