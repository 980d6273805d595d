/*
 * Loads a theater's concessions as tabs, then turns a cart selection into a concession order.
 * loadConcessions must run first. It stores the selected film, publishes the tab list through
 * concessionTab and may keep one fee item in concessionFee. orderConcession then reads both of
 * these to set the cinema id and the session id and to add a fee line. The fee settings are parsed
 * again from a JSON key on each call to checkIsActivateFeeConcession. The tab load posts
 * Succesfull to resultRequest, and an order posts SuccesfullOrderConcessions or
 * ErrorOrderConcessions.
 */
package com.daltelio.cinemark.model.concessions

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.daltelio.cinemark.campaing.CampaignLoyalty
import com.daltelio.cinemark.domain.Concession
import com.daltelio.cinemark.domain.ConcessionOrder
import com.daltelio.cinemark.domain.ConcessionTab
import com.daltelio.cinemark.domain.FeeConcessionObjectValue
import com.daltelio.cinemark.domain.FilmByCity
import com.daltelio.cinemark.domain.ResponseFeeConcession
import com.daltelio.cinemark.domain.mappers.ConcessionMapper
import com.daltelio.cinemark.net.CinemarkApi
import com.daltelio.cinemark.util.SharedPreferencesHelper
import com.daltelio.cinemark.util.SingleLiveEvent
import com.daltelio.cinemark.util.Util
import com.daltelio.cinemark.util.coderesponse.CodeResponseOrder
import com.google.gson.Gson
import com.garnolix.ckc.CmkCore
import com.garnolix.ckc.domain.request.ConcessionRequest
import com.garnolix.ckc.domain.request.FeeConcession
import com.garnolix.ckc.domain.request.OrderConcession
import com.garnolix.ckc.domain.request.PromotionalCampaign
import com.garnolix.ckc.domain.responses.ConcessionItem
import com.garnolix.ckc.domain.responses.PackageChildItem
import com.garnolix.ckc.shopping_cart.ShoppingCartProcessor
import com.garnolix.ckc.theater.param.ConcessionsParams

class ConcessionsInPurchaseRepositoryImpl(val mCinemarkApi: CinemarkApi,
                                          val shoppingCartProcessor : ShoppingCartProcessor
)
    : ConcessionsInPurchaseRepository {

    private var concessionTabs: MutableLiveData<List<ConcessionTab>> = MutableLiveData()
    /**
     * Set only by loadConcessions and reset to null on each load. When it is non-null,
     * orderConcession appends it as an extra request line with quantity 1 and sends the enabled
     * fee settings.
     */
    private var concessionFee : Concession?=null
    override val resultRequest: SingleLiveEvent<CodeResponseOrder> = SingleLiveEvent()

    override val concessionTab: MutableLiveData<List<ConcessionTab>> get() {
        return concessionTabs
    }


    /**
     * Assigned in loadConcessions and read by orderConcession, so an order placed before any load
     * hits an uninitialized lateinit property.
     */
    private lateinit var mFilmSelected: FilmByCity


    override fun loadConcessions(mFilmSelected: FilmByCity , isLoyaltyCardAddedInPurchase :Boolean) {
        this.mFilmSelected = mFilmSelected
        val isActiveFeeConcesion=checkIsActivateFeeConcession()

        // The second parameter is "Hidden" only when fee concessions are disabled and no loyalty
        // card is in the purchase; every other combination sends "-".
        val paramsConcessions: ConcessionsParams = if(!isActiveFeeConcesion.isFeeConcessionEnabled && !isLoyaltyCardAddedInPurchase){
            ConcessionsParams(mFilmSelected.theater.id, "Hidden")
        }else{
            ConcessionsParams(mFilmSelected.theater.id, "-")
        }

        CmkCore.getInstance().theaterServices
            .getConcessionsGroupByTab(paramsConcessions) { listConcessions ->

                val concessionHa = if (mFilmSelected.isSelectedPremier) "Premier" else "Concession"

                var tabConcession = buildConcessionTab( concessionHa, listConcessions.find { it.name == concessionHa }?.concessionItems ?: ArrayList())
                if (tabConcession.concessions.isEmpty() && concessionHa == "Premier"){
                    tabConcession = buildConcessionTab("Concession", listConcessions.find { it.name == "Concession" }?.concessionItems ?: ArrayList())
                }
                val tabPromotion = buildConcessionTab("Promotions", listConcessions.find { it.name == "Promotions" }?.concessionItems ?: ArrayList())
                concessionFee = null
                if(isActiveFeeConcesion.isFeeConcessionEnabled){
                    val nameTabFeeConcession = isActiveFeeConcesion.feeConcessionTab ?: "-" //if not have tab put "-"
                    // Only items whose id equals the configured feeConcessionId are kept from the
                    // named group, and the first match becomes concessionFee. This fee tab is
                    // never added to the published list.
                    val tabFeeConcession = buildConcessionTab(nameTabFeeConcession, listConcessions.find { it.name == nameTabFeeConcession }?.concessionItems?.filter { isActiveFeeConcesion.feeConcessionId == it.id } ?: ArrayList())
                    if (tabFeeConcession.concessions.isNotEmpty())
                    {
                        concessionFee = tabFeeConcession.concessions.first()
                    }

                }
                var hiddenTabConcessionTab : ConcessionTab?=null
               // The "Hidden" group becomes a tab only when a loyalty card is in the purchase.
               if (isLoyaltyCardAddedInPurchase){
                   hiddenTabConcessionTab = buildConcessionTab("Hidden", listConcessions.find { it.name == "Hidden" }?.concessionItems ?: ArrayList())
               }



                // Tabs are published in a fixed order: the main tab, then Promotions, then Hidden
                // when it exists. That gives two or three tabs, and a tab may be empty.
                val listTabs = ArrayList<ConcessionTab>()
                listTabs.add(tabConcession)
                listTabs.add(tabPromotion)
                if(isLoyaltyCardAddedInPurchase && hiddenTabConcessionTab!=null){
                    listTabs.add(hiddenTabConcessionTab)
                }

                this.concessionTabs.value = listTabs
                this.resultRequest.value = CodeResponseOrder.Succesfull
            }

    }

    /**
     * Reads the "feeConcession" key and removes each literal two-character backslash-n sequence.
     * It then parses the text with Gson into ResponseFeeConcession. Any exception thrown while
     * reading or parsing falls back to FeeConcessionObjectValue(false), which disables the fee.
     */
    private fun checkIsActivateFeeConcession(): FeeConcessionObjectValue {
        var isActiveFeeConcession: FeeConcessionObjectValue
        try {
            val remoteResponseConcession = Util.getKeyFromDatabase("feeConcession")
            //Strip literal "\n" sequences before parsing
            val remConfResponse = remoteResponseConcession.replace("\\n", "")
            Log.d("JSON", remConfResponse)
            val mGson = Gson()
            val mResponseFeeConcession = mGson.fromJson(remConfResponse, ResponseFeeConcession::class.java)
            isActiveFeeConcession = mResponseFeeConcession.feeConcession

        } catch (ex: Exception) {
            ex.printStackTrace()
            isActiveFeeConcession = FeeConcessionObjectValue(false)
        }
        return isActiveFeeConcession
    }

    /**
     * Sorts the list in place on the negated restrictToLoyalty flag. Because false sorts before
     * true and sortBy is stable, [A open, B restricted, C open] becomes [B, A, C]. Lists of zero
     * or one item skip the sort. The sorted items are then mapped through
     * ConcessionMapper.concessionsMapperFilter.
     */
    private fun buildConcessionTab(name: String, items: List<ConcessionItem>?): ConcessionTab {
        var sentence = items as ArrayList<ConcessionItem>

        if (sentence.size > 1) {

            //loyalty-restricted items go first
            sentence.sortBy {
                !it.restrictToLoyalty


            }
        }
        val concessionTabMapper =ConcessionMapper
            .concessionsMapperFilter(sentence)

        return ConcessionTab(name, concessionTabMapper)
    }


    /**
     * Mutates the caller's concessions list: the fee line and the campaign item, when present, are
     * appended to it before the order is built.
     */
    override fun orderConcession(
        concessions: ArrayList<ConcessionRequest>,
        campaignLoyalty: CampaignLoyalty?) {

        val order = ConcessionOrder()
        order.OptionalClientId = "203.0.113.118"
        order.CinemaId = mFilmSelected.theater.id
        // Accounts without a login read the guest session key; logged-in accounts read the user
        // session key.
        if (!mFilmSelected.isHasAccount) {
            val userSessionID =
                SharedPreferencesHelper.loadString("com.android.android.guest_user_session")
            order.UserSessionId = userSessionID
        } else {
            val userSessionID =
                SharedPreferencesHelper.loadString("com.android.android.user_session")
            order.UserSessionId = userSessionID
        }
        concessionFee?.let {
            var name = ""
            var id = ""
            var price = 0
            var quantity = 1
            var childsItem: List<PackageChildItem>? = ArrayList()

            name = it.description
            // Fee items that reached concessionFee came from an id match against the configured
            // feeConcessionId, so the id is asserted non-null here.
            id = it.id!!
            price = it.priceInCents
            childsItem = ConcessionMapper.getConcessionPackageChildItems(it.packageChildItems)
            concessions.add(ConcessionRequest(name, id, price, quantity, childsItem))

        }



        if(campaignLoyalty!= null) {
            campaignLoyalty.concessionRequestItem?.let { concessions.add(it) }
        }



            val orderConcession = OrderConcession.Builder().concessions(concessions).build()
            // When a fee item exists, the settings are read again and their id and tab are
            // asserted non-null. With no fee item, the elvis branch sends a disabled fee with an
            // empty id and tab, so feeConcession is always set.
            concessionFee?.let {
                var isActiveFeeConcession=checkIsActivateFeeConcession()

                orderConcession.feeConcession = FeeConcession.BuilderFeeConcession()
                    .addFeeConcessionId(isActiveFeeConcession.feeConcessionId!!)
                    .feeConcessionTab(isActiveFeeConcession.feeConcessionTab!!)
                    .isFeeConcessionEnabled(isActiveFeeConcession.isFeeConcessionEnabled).build()
            }?: also {
                orderConcession.feeConcession = FeeConcession.BuilderFeeConcession()
                    .isFeeConcessionEnabled(false).addFeeConcessionId("")
                    .feeConcessionTab("").build()
            }
        // Whenever campaignLoyalty is non-null, the campaign list is assigned even if it ends up
        // empty. A loyalty entry is added when either loyalty flag is on. A voucher entry is added
        // when the gift voucher is active, with its id defaulting to "".
        campaignLoyalty?.let { it ->
            val promotionalCampaignsList = ArrayList<PromotionalCampaign>()
            if(it.isActiveCampaignLoyalty || it.isActiveCampaignLoyaltyDiscount) {
                promotionalCampaignsList
                    .add(PromotionalCampaign(it.idCampaignActiveUser,
                        it.typeCampaignLoyalty))
            }
            if(it.isActiveCampaignGifVoucher){
                promotionalCampaignsList
                    .add(PromotionalCampaign(it.idCampaignGifVoucher ?: "",
                        it.typeCampaignVoucher))
            }
            orderConcession.promotionalCampaigns = promotionalCampaignsList

        }
        // A non-null callback result is wrapped in SuccesfullOrderConcessions. A null result posts
        // ErrorOrderConcessions("Error").
        shoppingCartProcessor
            .addConcessions(orderConcession) {
                Log.d("ORDER_CONCESSION", it.toString())
                it?.let {

                    this.resultRequest.value = CodeResponseOrder.SuccesfullOrderConcessions(it)
                }?: kotlin.run {
                    this.resultRequest.value =
                        CodeResponseOrder.ErrorOrderConcessions("Error")
                }
            }
    }
}
