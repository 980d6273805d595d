package com.garnolix.ckc.content

import com.garnolix.ckc.content.domian.PromotionTransfer

/**
 * This interface define the public access methods for *promotions* content.
 */
interface PromotionService {

    /**
     * This method returns the promotions by theater.
     *
     * @param theaterId The theater where apply the promotions.
     * @param callBack Receives the promotions grouped by tag.
     */
    fun getPromotions(theaterId: String, callBack: (data: List<PromotionTransfer>) -> Unit)

}
