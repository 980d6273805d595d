/*
 * Empty abstract base, so PaymentParams can hold any concrete payload subtype.
 */
package com.garnolix.ckc.domain.payment

abstract class PaymentPayload
