/*
 * Wraps the theater service's loyalty restrictions call and reshapes its response three ways: the
 * raw redemption tickets, the first discount matching a configured name, or a filtered list of
 * Category objects. Each public method sends its own asynchronous request with the same request
 * object and answers only through its callback, so nothing is cached between calls. Failures are
 * delivered as null, a zero-valued DiscountRestriction or an empty list rather than as errors.
 */
package com.daltelio.cinemark.redention

import com.daltelio.cinemark.util.SharedPreferencesHelper
import com.daltelio.cinemark.util.Util
import com.garnolix.ckc.domain.request.LoyaltyRestrictionRequest
import com.garnolix.ckc.domain.responses.RedemptionTicket
import com.garnolix.ckc.theater.TheaterService

/**
 * Provides redemptionTickets information along with the category information
 * of the loyalty restrictions.
 */
class LoyaltyRestrictionGateway(private val theaterService: TheaterService) {
    /**
     * Built once and reused by every call; the session id is read from shared preferences only at
     * construction, so a later change to the stored session is not seen by this instance.
     */
    private val loyaltyRestrictionRequest: LoyaltyRestrictionRequest

    init {
        val userSessionId =
            SharedPreferencesHelper.loadString("com.android.android.user_session")
        loyaltyRestrictionRequest =
            LoyaltyRestrictionRequest(userSessionId, true, true, true, true, true, true)
    }

    /**
     * The raw redemption tickets returned by the call
     */
    fun getRedemptionTickets(callback: (RedemptionTicket?) -> Unit) {
        theaterService.getLoyaltyRestrictions(loyaltyRestrictionRequest) { response ->
            when {
                (response == null) -> callback(null)
                response?.redemptionTickets == null -> callback(null)
                else -> callback(response.redemptionTickets)
            }
        }
    }

    /**
     * Returns the first discount restriction whose name contains the configured
     * loyalty restriction name, or an empty one.
     *
     * @param callback the function that receives the discount restriction
     */
    fun getDiscountRestriction(callback: (DiscountRestriction) -> Unit) {
        theaterService.getLoyaltyRestrictions(loyaltyRestrictionRequest) { response ->
            var discountRestriction =
                DiscountRestriction(qtyAvailable = 0, recognitionId = "", sequenceNumber = 0)

            val filterRedeem = Util.getKeyFromDatabase("loyalty_restriction_name")

            // The zero-valued default is kept unless the response exists, the configured filter
            // name is non-empty and result is 0; any other result value counts as failure.
            if (response != null && !filterRedeem.isNullOrEmpty() && response.result == 0) {
                if (response.discountList?.isNullOrEmpty() == false) {
                    for (discountRestric in response.discountList) {
                        // Case-sensitive substring match: with a filter of PROMO, a discount named
                        // PROMO 2x1 matches.
                        if (discountRestric.name.contains(filterRedeem)) {
                            discountRestriction = DiscountRestriction(
                                discountRestric.qtyAvailable,
                                discountRestric.recognitionID,
                                discountRestric.sequenceNumber
                            )
                            // Stopping at the first match means list order decides which discount
                            // wins when several names contain the filter.
                            break
                        }
                    }
                }
            }

            callback(discountRestriction)
        }
    }

    /**
     * Retrieves a list of [Category] objects available to the current loyalty member
     *
     * @param callback the function that receives the list of [Category] objects
     * @see Category
     */
    fun getLoyaltyRedemptionTickets(callback: (ArrayList<Category>) -> Unit) {
        theaterService.getLoyaltyRestrictions(loyaltyRestrictionRequest) { response ->
            val discountLoyaltyList = ArrayList<Category>()

            // A null response yields an empty list.
            if (response == null) {
                callback(discountLoyaltyList)
                return@getLoyaltyRestrictions
            }

            // A non-zero result is treated as failure and also yields an empty list.
            if (response.result != 0) {
                callback(discountLoyaltyList)
                return@getLoyaltyRestrictions
            }

            for (categories in response.redemptionTickets.categories) {
                // Because && binds tighter than ||, this reads: the name contains CINEDUO, and
                // either an old member has MEG in the description or a new member has DEG; e.g. a
                // new member sees a CINEDUO category described with DEG.
                if (categories.name.contains("CINEDUO") && (SharedPreferencesHelper.isOldLoyaltyMember() && categories.description.contains(
                        "MEG"
                    ) || Util.isNewLoyaltyMember() && categories.description.contains("DEG"))
                ) {
                    discountLoyaltyList.add(
                        Category(
                            categories.qtyAvailable,
                            categories.recognitionID,
                            categories.name,
                            categories.description
                        )
                    )
                } else {
                    // Categories rejected by the CINEDUO rule are kept only when their description
                    // has neither tag and the user is an old loyalty member, so a user who is not
                    // an old member gets only CINEDUO-rule categories.
                    if (!categories.description.contains("DEG") && !categories.description.contains(
                            "MEG"
                        )
                    ) {
                        if (SharedPreferencesHelper.isOldLoyaltyMember()) {
                            discountLoyaltyList.add(
                                Category(
                                    categories.qtyAvailable,
                                    categories.recognitionID,
                                    categories.name,
                                    categories.description
                                )
                            )
                        }
                    }
                }
            }
            callback(discountLoyaltyList)
        }
    }
}
