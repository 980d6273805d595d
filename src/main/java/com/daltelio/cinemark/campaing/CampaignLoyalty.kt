package com.daltelio.cinemark.campaing

import com.garnolix.ckc.domain.request.ConcessionRequest

/**
 * Loyalty and gift voucher campaign state of the active user.
 */

data class CampaignLoyalty (
        val idCampaignActiveUser: String,
        val isActiveCampaignGifVoucher: Boolean = false,
        val isActiveCampaignLoyalty: Boolean,
        val isActiveCampaignLoyaltyDiscount: Boolean,
        val idCampaignGifVoucher: String? = null,
        val itemConcessionLoyalty: String,
        var concessionRequestItem: ConcessionRequest? = null,
        val typeCampaignLoyalty: String,
        val typeCampaignVoucher: String

)
