/*
 * Outcome meaning the order is still waiting, so polling continues.
 */
package com.garnolix.ckc.payment.status

class DataWait(val statusWait: StatusType.Wait): DataOrderStatus()
