/*
 * Declares a shopping cart that builds a VistaOrder through add and remove calls, each handing the
 * resulting order to an optional callback.
 */
package com.garnolix.ckc.shopping_cart

import com.garnolix.ckc.domain.request.OrderConcession
import com.garnolix.ckc.domain.request.OrderSeats
import com.garnolix.ckc.domain.request.OrderTicket
import com.garnolix.ckc.domain.request.OrderTicketsVoucher
import com.garnolix.ckc.domain.responses.VistaOrder

interface ShoppingCartProcessor {

    fun getOrder(): VistaOrder?

    fun cancelOrder(result: ((Int?) -> Unit)?)

    /**
     * The callback type is nullable, and the order it receives may also be null.
     */
    fun addSeats(item: OrderSeats, responseOrder: ((order: VistaOrder?) -> Unit)?)

    fun addTickets(item: OrderTicket, responseOrder: ((order: VistaOrder?) -> Unit)?)

    fun addConcessions(item: OrderConcession, responseOrder: ((order: VistaOrder?) -> Unit)?)

    fun addVouchers(item: OrderTicketsVoucher, responseOrder: ((order: VistaOrder?) -> Unit)?)

    /**
     * Takes no item, unlike the add methods.
     */
    fun removeAllVouchers(responseOrder: ((order: VistaOrder?) -> Unit)?)

}
