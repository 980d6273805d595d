/*
 * Payload-free outcome; OrderStatusNotifierImpl ends polling without notifying anyone when it gets
 * this.
 */
package com.garnolix.ckc.payment.status

class DataNoFound: DataOrderStatus()
