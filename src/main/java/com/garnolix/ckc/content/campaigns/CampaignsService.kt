/*
 * Declares callback-based lookups of campaign items: all of them, a single one by id, or several
 * by a list of ids.
 */
package com.garnolix.ckc.content.campaigns

import com.garnolix.ckc.content.campaigns.domain.CampaignItem

interface CampaignsService {

    fun getPromotions(callBack: (data: List<CampaignItem>) -> Unit)
    fun getCampaignById(id: String, callBack: (CampaignItem?) -> Unit)
    fun getCampaignsByIds(ids: List<String>, callBack: (data: List<CampaignItem>) -> Unit)

}
