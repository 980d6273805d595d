/*
 * Builds a CampaignLoyalty summary for a campaign action and hands it to a callback. It reads
 * three LoyaltyCampaign configs stored as JSON and asks CampaignsService which of their campaign
 * ids it returns. Each stored config is parsed on its own, and its product is chosen by the
 * action. The voucher and user-gold configs are both required, while the discount config is
 * optional and only counts in the ticket flow. The callback fires once, either at once with an
 * empty result or later from the service's asynchronous response.
 */
package com.daltelio.cinemark.campaing

import com.daltelio.cinemark.domain.CampaignAction
import com.daltelio.cinemark.loyalty.model.LoyaltyCampaign
import com.daltelio.cinemark.util.Util
import com.google.gson.Gson
import com.garnolix.ckc.content.campaigns.CampaignsService
import com.garnolix.ckc.content.campaigns.domain.CampaignItem

class CampaignUserGoldGateway(
    var campaignsService: CampaignsService
) {
    fun getCampaigns(
        campaignAction: CampaignAction,
        callback: ((CampaignLoyalty) -> Unit)
    ) {
        // Each stays null when its stored JSON string is empty, which is how a missing config is
        // detected below.
        var loyaltyCampaignVoucher: LoyaltyCampaign? = null
        var loyaltyCampaignUserGold: LoyaltyCampaign? = null
        var loyaltyCampaignDiscount: LoyaltyCampaign? = null

        val jsonCampaingVoucher: String = Util.getKeyFromDatabase("VoucherLoyaltyCardCampaign")
        if (jsonCampaingVoucher.isNotEmpty()) {
            loyaltyCampaignVoucher = Gson().fromJson(jsonCampaingVoucher, LoyaltyCampaign::class.java)
            // The product is picked per action, so the same stored campaign can yield different
            // product ids for different actions.
            loyaltyCampaignVoucher.mLoyaltyProduct = loyaltyCampaignVoucher.findProductByAction(campaignAction.action)
        }

        val jsonCampaingUserGold: String = Util.getKeyFromDatabase("UserActivationLoyaltyCardCampaign")
        if (jsonCampaingUserGold.isNotEmpty()) {
            loyaltyCampaignUserGold = Gson().fromJson(jsonCampaingUserGold, LoyaltyCampaign::class.java)
            loyaltyCampaignUserGold.mLoyaltyProduct = loyaltyCampaignUserGold.findProductByAction(campaignAction.action)
        }

        val jsonCampaignUserGoldDiscount: String = Util.getKeyFromDatabase("LoyaltyCampaignDiscount")
        if (jsonCampaignUserGoldDiscount.isNotEmpty()) {
            loyaltyCampaignDiscount = Gson().fromJson(jsonCampaignUserGoldDiscount, LoyaltyCampaign::class.java)
            loyaltyCampaignDiscount.mLoyaltyProduct = loyaltyCampaignDiscount.findProductByAction(campaignAction.action)
        }

        // Without the voucher or the user-gold config no campaign is active.
        if (loyaltyCampaignVoucher == null || loyaltyCampaignUserGold == null) {
            callback(CampaignLoyalty("", false, false, false, null, "", null, "", ""))
            return
        }

        // Only configured campaign ids are sent to the service, and the items it sends back decide
        // which flags come out true.
        val lstCampaignsId: MutableList<String> = arrayListOf( loyaltyCampaignVoucher!!.campaignId,
            loyaltyCampaignUserGold!!.campaignId)

        // The discount id joins the request only when the config is enabled, has a non-empty id
        // and the call comes from the ticket flow; otherwise no discount item can be matched in
        // the response.
        if(loyaltyCampaignDiscount?.isEnabled == true && !loyaltyCampaignDiscount?.campaignId.isNullOrEmpty()
            && campaignAction.isCalledFrom == CallType.TICKETS){
            lstCampaignsId.add(loyaltyCampaignDiscount!!.campaignId)
        }

        campaignsService.getCampaignsByIds(lstCampaignsId) { campaigns ->

            val campaignUserGold: CampaignItem? = campaigns.firstOrNull { campaignItem ->
                campaignItem.id == loyaltyCampaignUserGold!!.campaignId
            }

            val campaignUserGoldDiscount: CampaignItem? = campaigns.firstOrNull { campaignItem ->
                campaignItem.id == loyaltyCampaignDiscount?.campaignId
            }

            val campaignVoucher: CampaignItem? = campaigns.firstOrNull { campaignItem ->
                campaignItem.id == loyaltyCampaignVoucher!!.campaignId
            }

            // A returned discount item overrides the user-gold campaign, so both the reported
            // campaign id and the product id then come from the discount config.
            val loyaltyCampaign = if(campaignUserGoldDiscount == null) loyaltyCampaignUserGold!! else loyaltyCampaignDiscount!!

            // The arguments are, in order: the chosen campaign id, three availability flags, the
            // voucher id, the chosen product id, a null slot, then the user-gold and voucher item
            // types, each empty when that item was not returned.
            callback(
                CampaignLoyalty(loyaltyCampaign.campaignId,
                    campaignVoucher != null,
                    campaignUserGold != null,
                    campaignUserGoldDiscount != null,
                    loyaltyCampaignVoucher!!.campaignId,
                    loyaltyCampaign.mLoyaltyProduct!!.productId,
                    null,
                    campaignUserGold?.type ?: "",
                    campaignVoucher?.type ?: "")
            )
        }
    }

    /**
     * Enumerator to replace campaigns gold idea considering its status.
     * TICKETS - User has tickets on his cart.
     * REGISTER - User registered into the loyalty program.
     */
    enum class CallType {
        TICKETS,
        REGISTER
    }
}
