/*
 * Declares per-session ticket, voucher and seat-plan lookups, a loyalty restriction query, and two
 * concession lookups, all emitting through Flowable. Some paths start with "/" and resolve from
 * the host root, while getTickets and both concession calls resolve relative to the base URL's
 * path.
 */
package com.garnolix.ckc.remote.api

import com.garnolix.ckc.domain.request.LoyaltyRestrictionRequest
import com.garnolix.ckc.domain.responses.ConcessionResponse
import com.garnolix.ckc.domain.responses.ConcessionTabsResponses
import com.garnolix.ckc.domain.responses.LoyaltyRestrictionResponse
import com.garnolix.ckc.domain.responses.MapSeatResponse
import com.garnolix.ckc.domain.responses.TicketResponse
import com.garnolix.ckc.domain.responses.VouchersResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TheaterApi {
    /**
     * The "_format" query name falls under CmkInterceptor's GET-only rename; salesChannelFilter
     * and userSessionId contain no "_" and stay as written.
     */
    @GET("vista/country/{country_code}/cinemas/{cinema_id}/sessions/{session_id}/tickets")
    fun getTickets(
            @Path("country_code") countryCode: String,
            @Path("cinema_id") cinemaId: String,
            @Path("session_id") sessionId: String,
            @Query("salesChannelFilter") salesChannelFilter: String,
            @Query("userSessionId") userSessionId: String,
            @Query("_format") format: String
    ): Flowable<TicketResponse>

    /**
     * Takes the same query set as getTickets plus voucherBarcode, under the tickets-for-barcode
     * path.
     */
    @GET("/vista/country/{country_code}/cinemas/{cinema_id}/sessions/{session_id}/tickets-for-barcode")
    fun getVouchers(
        @Path("country_code") countryCode: String,
        @Path("cinema_id") cinemaId: String,
        @Path("session_id") sessionId: String,
        @Query("salesChannelFilter") salesChannelFilter: String,
        @Query("userSessionId") userSessionId: String,
        @Query("voucherBarcode") voucherBarcode: String,
        @Query("_format") format: String
    ): Flowable<VouchersResponse>

    /**
     * Needs only the three path segments; no query parameters or headers are sent.
     */
    @GET("/vista/country/{country_code}/cinemas/{cinema_id}/sessions/{session_id}/seat-plan")
    fun getMapOfSeats(
            @Path("country_code") countryCode: String,
            @Path("cinema_id") cinemaId: String,
            @Path("session_id") sessionId: String
    ): Flowable<MapSeatResponse>

    /**
     * This is a POST, so CmkInterceptor's GET-only rename does not touch it; headers come from the
     * caller's map and the restriction request travels as the body.
     */
    @POST("/vista/country/{country_code}/loyalty/items")
    fun getLoyaltyRestrictions(
            @HeaderMap headers: Map<String, String>,
            @Body body: LoyaltyRestrictionRequest,
            @Path("country_code") countryCode: String
    ): Flowable<LoyaltyRestrictionResponse>

    /**
     * Takes the same three query values as getConcessions but emits the concessions grouped by
     * tabs.
     */
    @GET("vista/country/{country_code}/concession-items-grouped-by-tabs")
    fun getConcessionsGroupedByTabs(
            @Path("country_code") countryCode: String,
            @Query("cinemaId") cinemaId: String,
            @Query("clientId") clientId: String,
            @Query("companyId") companyId: String
    ): Flowable<ConcessionTabsResponses>

    /**
     * Returns concessions for one cinema as a ConcessionResponse, without the tab grouping.
     */
    @GET("vista/country/{country_code}/concessions")
    fun getConcessions(
            @Path("country_code") countryCode: String,
            @Query("cinemaId") cinemaId: String,
            @Query("clientId") clientId: String,
            @Query("companyId") companyId: String
    ): Flowable<ConcessionResponse>
}
