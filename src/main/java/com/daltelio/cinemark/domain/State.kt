/*
 * Enumerates states, each paired with a Spanish label held in its state property.
 */
package com.daltelio.cinemark.domain

enum class State (val state: String) {
    PENDING("pendiente"),
    APPROVED("aprobado"),
    CONFIRMED("confirmado"),
    ERROR("error"),
    REJECTED("rechazado"),
    REFUND("devuelto"),
    PENDING_REFUND("pendiente por devolver"),
    ERROR_REFUND("error en devolución")
}
