/*
 * Builds a new Order holding only the booking fee and total amounts, in cents, copied from a
 * VistaOrder, leaving other Order fields at defaults.
 */
package com.daltelio.cinemark.mapper

import com.daltelio.cinemark.domain.Order
import com.garnolix.ckc.domain.responses.VistaOrder

/**
 * Transforma un objeto VistaOrder en un objeto Order.
 */
object OrderMapper {

    @JvmStatic
    fun mapperOrder(order: VistaOrder): Order {
        val result = Order()
        result.bookingFeeValueCents = order.bookingFeeValueCents
        result.totalValueCents = order.totalValueCents
        return result
    }
}
