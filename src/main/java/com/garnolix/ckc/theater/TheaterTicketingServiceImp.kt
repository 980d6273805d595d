/*
 * Fetches tickets, vouchers, seat maps, concessions and loyalty restrictions through the API's
 * theater services and hands each result to a caller-supplied callback instead of returning it.
 * Each request runs on the io scheduler and delivers its callback on the Android main thread, and
 * every failure is turned into an empty list, null or an error-carrying response. Grouped
 * concessions go through a chain of transformers: unwrap the tabs, drop tabs whose name contains
 * the hide word, then drop items with no positive price. Promotion lookup reuses the unwrap step
 * and then searches inside the hidden tab, so both paths share the mutable hide word.
 */
package com.garnolix.ckc.theater

import com.garnolix.ckc.domain.request.LoyaltyRestrictionRequest
import com.garnolix.ckc.domain.responses.ConcessionItem
import com.garnolix.ckc.domain.responses.ConcessionTab
import com.garnolix.ckc.domain.responses.ConcessionTabsResponses
import com.garnolix.ckc.domain.responses.LoyaltyRestrictionResponse
import com.garnolix.ckc.domain.responses.MapSeatResponse
import com.garnolix.ckc.domain.responses.Ticket
import com.garnolix.ckc.remote.CmkCoreApi
import com.garnolix.ckc.setting.CmkCoreSettings
import com.garnolix.ckc.setting.toLowerCase
import com.garnolix.ckc.theater.param.ConcessionsParams
import com.garnolix.ckc.theater.param.SeatParams
import com.garnolix.ckc.theater.param.TicketsParams
import com.garnolix.ckc.theater.param.VoucherParams

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Country code is lowercased and the sales channel, client and company ids come from settings on
 * every request, so only cinema, session and user identifiers vary per call.
 */
internal class TheaterTicketingServiceImp(private val cmkCoreApi: CmkCoreApi, private val settings: CmkCoreSettings) : TheaterService {

    /**
     * Shared by the tab filter and the promotion search. It keeps the last value set by a
     * grouped-concessions call, so a later promotion lookup searches whichever tab name was hidden
     * most recently.
     */
    private var tabHide = "PROMO"

    /**
     * A failed request and a session with no tickets both reach the callback as an empty list.
     */
    override fun getTickets(params: TicketsParams, response: (List<Ticket>) -> Unit) {
        cmkCoreApi.getTheaterServices().getTickets(
                countryCode = settings.countryCode.toLowerCase(),
                cinemaId = params.cinemaId,
                sessionId = params.sessionId,
                salesChannelFilter = settings.salesChannel,
                userSessionId = params.userSessionId,
                format = "json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.tickets }
                .subscribe({ response(it) }) { response(emptyList()) }
    }

    override fun getConcessions(params: ConcessionsParams, response: (List<ConcessionItem>) -> Unit) {
        Single.just(cmkCoreApi.getTheaterServices().getConcessions(
                countryCode = settings.countryCode.toLowerCase(),
                cinemaId = params.cinemaId,
                clientId = settings.optionalClientId,
                companyId = settings.platform.companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A response that arrives without items is reported as an empty list, the same
                    // as an error.
                    if (it.concessionItems != null) {
                        response(it.concessionItems!!)
                    } else {
                        response(emptyList())
                    }
                }) { response(emptyList()) })
    }

    /**
     * On failure the callback still gets a MapSeatResponse, built from the error's localized
     * message and 1, rather than null.
     */
    override fun getSeats(params: SeatParams, response: (MapSeatResponse) -> Unit) {
        Single.just(cmkCoreApi.getTheaterServices().getMapOfSeats(
                countryCode = settings.countryCode.toLowerCase(),
                cinemaId = params.cinemaId,
                sessionId = params.sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response(it) }) { response(MapSeatResponse(it.localizedMessage, 1)) })
    }

    override fun getVoucher(params: VoucherParams, response: (List<Ticket>) -> Unit) {
        Single.just(cmkCoreApi.getTheaterServices().getVouchers(
                countryCode = settings.countryCode.toLowerCase(),
                cinemaId = params.cinemaId,
                sessionId = params.sessionId,
                salesChannelFilter = settings.salesChannel,
                userSessionId = params.userSessionId,
                voucherBarcode = params.voucherBarcode,
                format = "json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.tickets }
                .subscribe({ response(it) }, { response(emptyList()) }))
    }

    /**
     * Uppercasing matters because tab names are uppercased before matching. For example, "promo"
     * becomes "PROMO" and then hides a tab named "Promociones".
     */
    override fun getConcessionsGroupByTab(params: ConcessionsParams, response: (List<ConcessionTab>) -> Unit) {
        params.tabHide?.let { tabHide = it.toUpperCase() }
        executeConcessionServices(params.cinemaId) {
            response(it ?: emptyList())
        }
    }

    /**
     * Any error in the chain, including a tab with a null name, reaches the callback as null,
     * which the caller above turns into an empty list.
     */
    private fun executeConcessionServices(cinemaId: String, response: (List<ConcessionTab>?) -> Unit) {
        getObservableRequestConcessions(cinemaId)
            .compose(processTransformListTab())
            .compose(filterWithoutPromo())
            .compose(itemFilterWithValueZero())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response(it)
            }, { response(null) })
    }

    /**
     * Both the grouped listing and the promotion search start from this same request.
     */
    private fun getObservableRequestConcessions(cinemaId: String): Flowable<ConcessionTabsResponses> {
        return cmkCoreApi.getTheaterServices().getConcessionsGroupedByTabs(
            countryCode = settings.countryCode.toLowerCase(),
            cinemaId = cinemaId,
            clientId = settings.optionalClientId,
            companyId = settings.platform.companyId
        )
    }

    /**
     * itemIdPromotion must be set, because the non-null assertion throws before any request is
     * made.
     */
    override fun getPromotionProduct(params: ConcessionsParams, response: (ConcessionItem?) -> Unit) {
        searchPromotionItem(params.cinemaId, params.itemIdPromotion!!, response)
    }

    /**
     * The connect API token travels in a header built fresh for each call, and the request body is
     * passed through unchanged.
     */
    override fun getLoyaltyRestrictions(body: LoyaltyRestrictionRequest, response: (LoyaltyRestrictionResponse?) -> Unit) {
        val header = HashMap<String, String>().apply {
            put("connectapitoken", settings.connectApiToken)
        }
        cmkCoreApi.getTheaterServices().getLoyaltyRestrictions(header, body, settings.countryCode.toLowerCase())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    response(it)
                }, {
                    response(null)
                })
    }

    private fun searchPromotionItem(cinemaId: String, itemId: String, response: (ConcessionItem?) -> Unit) {
        getObservableRequestConcessions(cinemaId)
            .compose(processTransformListTab())
            .compose(processTransformPromotionItem(itemId))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response(it)
            }, { response(null) })
    }

    /**
     * The observeOn here moves the filtering steps that follow onto the io scheduler, so they do
     * not run on the thread that delivered the response.
     */
    private fun processTransformListTab(): FlowableTransformer<ConcessionTabsResponses, List<ConcessionTab>> {
        return FlowableTransformer {
            it.map { it.concessionTabs }
                    .observeOn(Schedulers.io())
        }
    }

    /**
     * Items are replaced inside the existing tab objects rather than copied, so the emitted tabs
     * are the mutated originals.
     */
    private fun itemFilterWithValueZero(): FlowableTransformer<List<ConcessionTab>, List<ConcessionTab>> {
        return FlowableTransformer { list ->
            list.map { itemsList ->
                itemsList.forEach { it.concessionItems = it.concessionItems.filter {
                    // Zero and negative prices are both removed, so an item priced at 0 cents
                    // never reaches the caller.
                    it.priceInCents > 0
                } }
                itemsList
            }
        }
    }

    private fun filterWithoutPromo(): FlowableTransformer<List<ConcessionTab>, List<ConcessionTab>> {
        // The hide word is read when the chain is built, so changing the field afterwards does not
        // affect a request already in flight.
        val hide = tabHide
        return FlowableTransformer { list ->
            list.map { itemsList ->
                itemsList.filter { !it.name!!.toUpperCase().contains(hide) }
            }
        }
    }

    private fun processTransformPromotionItem(itemId: String): FlowableTransformer<List<ConcessionTab>, ConcessionItem> {
        val hide = tabHide
        return FlowableTransformer { list ->
            list.map {
                // When no tab matches or the id is absent, map yields null. RxJava 2 signals that
                // as an error, so the caller receives null through the error branch.
                it.firstOrNull { it.name!!.toUpperCase().contains(hide) }?.concessionItems?.firstOrNull {
                    it.id == itemId
                }
            }.observeOn(Schedulers.io())
        }
    }

}
