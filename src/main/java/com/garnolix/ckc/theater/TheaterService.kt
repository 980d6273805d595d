/*
 * Declares callback-based theater operations. Each method takes a parameter object or request body
 * and hands its result to the supplied lambda instead of returning it, so callers must continue
 * their work inside that callback. Concession lookups share one parameter type across three calls.
 */
package com.garnolix.ckc.theater

import com.garnolix.ckc.domain.request.LoyaltyRestrictionRequest
import com.garnolix.ckc.domain.responses.ConcessionItem
import com.garnolix.ckc.domain.responses.ConcessionTab
import com.garnolix.ckc.domain.responses.LoyaltyRestrictionResponse
import com.garnolix.ckc.domain.responses.MapSeatResponse
import com.garnolix.ckc.domain.responses.Ticket
import com.garnolix.ckc.theater.param.ConcessionsParams
import com.garnolix.ckc.theater.param.SeatParams
import com.garnolix.ckc.theater.param.TicketsParams
import com.garnolix.ckc.theater.param.VoucherParams

interface TheaterService {
    fun getSeats(params: SeatParams, response: (MapSeatResponse) -> Unit)
    fun getConcessions(params: ConcessionsParams, response: (products: List<ConcessionItem>) -> Unit)
    fun getConcessionsGroupByTab(params: ConcessionsParams, response: (List<ConcessionTab>) -> Unit)
    /**
     * The callback's item is nullable, so receivers must handle a missing promotion.
     */
    fun getPromotionProduct(params: ConcessionsParams, response: (ConcessionItem?) -> Unit)
    fun getTickets(params: TicketsParams, response: (List<Ticket>) -> Unit)
    /**
     * Voucher lookup yields the same Ticket list type as getTickets.
     */
    fun getVoucher(params: VoucherParams, response: (List<Ticket>) -> Unit)
    fun getLoyaltyRestrictions(body: LoyaltyRestrictionRequest, response: (LoyaltyRestrictionResponse?) -> Unit)
}
