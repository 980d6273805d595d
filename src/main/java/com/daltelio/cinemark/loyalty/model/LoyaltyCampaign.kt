/*
 * Holds one campaign's products with a mutable enabled flag and an optional pending request and
 * product, and finds products by action or by id. It is Serializable, so every field type must be
 * Serializable too.
 */
package com.daltelio.cinemark.loyalty.model

import com.garnolix.ckc.domain.request.ConcessionRequest
import java.io.Serializable

class LoyaltyCampaign(val campaignId: String,
                      var isEnabled: Boolean = false,
                      val products: ArrayList<LoyaltyProduct>,
                      var mConcessionRequest: ConcessionRequest? = null,
                      var mLoyaltyProduct: LoyaltyProduct?= null): Serializable {
    /**
     * Returns the first product whose action matches exactly, or null; any later duplicates are
     * never reached.
     */
    fun findProductByAction(action: String): LoyaltyProduct? {
        return products.firstOrNull { it.action == action }
    }

    fun findProductById(id: String): LoyaltyProduct? {
        return products.firstOrNull { it.productId == id }
    }
}
