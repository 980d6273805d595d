/*
 * Declares the purchase-flow concessions contract: loading tabs for a chosen film with a
 * loyalty-card flag and ordering concession requests with an optional campaign, with results
 * reported through the resultRequest and concessionTab holders.
 */
package com.daltelio.cinemark.model.concessions

import androidx.lifecycle.MutableLiveData

import com.daltelio.cinemark.campaing.CampaignLoyalty
import com.daltelio.cinemark.domain.ConcessionTab
import com.daltelio.cinemark.domain.FilmByCity
import com.daltelio.cinemark.util.coderesponse.CodeResponseOrder
import com.garnolix.ckc.domain.request.ConcessionRequest

interface ConcessionsInPurchaseRepository {
    fun loadConcessions(filmSelected: FilmByCity, isLoyaltyCardAddedInPurchase: Boolean)
    fun orderConcession(concessions: ArrayList<ConcessionRequest>, campaignLoyalty: CampaignLoyalty?)
    val resultRequest: MutableLiveData<CodeResponseOrder>
    val concessionTab: MutableLiveData<List<ConcessionTab>>
}
