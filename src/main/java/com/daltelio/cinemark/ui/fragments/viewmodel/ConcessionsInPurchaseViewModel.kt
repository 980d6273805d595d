/*
 * Forwards concession loading and ordering during a ticket purchase to a repository that
 * setRepository creates from the API and the shopping cart processor. The screen observes
 * getConcessionTabs and getResult. setRepository must come first, since the repository field is
 * lateinit.
 */
package com.daltelio.cinemark.ui.fragments.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.daltelio.cinemark.campaing.CampaignLoyalty
import com.daltelio.cinemark.domain.ConcessionTab
import com.daltelio.cinemark.domain.FilmByCity
import com.daltelio.cinemark.model.concessions.ConcessionsInPurchaseRepositoryImpl
import com.daltelio.cinemark.net.CinemarkApi
import com.daltelio.cinemark.util.SingleLiveEvent
import com.daltelio.cinemark.util.coderesponse.CodeResponseOrder
import com.garnolix.ckc.domain.request.ConcessionRequest
import com.garnolix.ckc.shopping_cart.ShoppingCartProcessor

class ConcessionsInPurchaseViewModel : ViewModel() {

    private lateinit var conccesionsInPurchaseRepository: ConcessionsInPurchaseRepositoryImpl


    /**
     * Replaces the repository on every call, so LiveData taken from getConcessionTabs or getResult
     * beforehand still points at the old one.
     */
    fun setRepository(cinemarkApi: CinemarkApi, shoppingCartProcessor: ShoppingCartProcessor) {
        conccesionsInPurchaseRepository =
            ConcessionsInPurchaseRepositoryImpl(cinemarkApi, shoppingCartProcessor)

    }

    fun loadConcessions(mFilmSelected: FilmByCity, isLoyaltyCardAddedInPurchase: Boolean) {
        conccesionsInPurchaseRepository.loadConcessions(mFilmSelected, isLoyaltyCardAddedInPurchase)
    }

    fun getConcessionTabs(): MutableLiveData<List<ConcessionTab>> {
        return conccesionsInPurchaseRepository.concessionTab
    }

    fun getResult(): SingleLiveEvent<CodeResponseOrder> {
        return conccesionsInPurchaseRepository.resultRequest
    }

    /**
     * campaignLoyalty may be null and is passed through unchanged together with the concession
     * list.
     */
    fun orderConcessions(concessions: ArrayList<ConcessionRequest>,campaignLoyalty: CampaignLoyalty?) {
        conccesionsInPurchaseRepository.orderConcession(concessions,campaignLoyalty)
    }
}
