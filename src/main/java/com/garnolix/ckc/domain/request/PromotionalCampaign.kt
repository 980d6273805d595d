/*
 * Campaign reference whose promotionalCampaignId is sent under the JSON key id.
 */
package com.garnolix.ckc.domain.request

import com.google.gson.annotations.SerializedName

data class PromotionalCampaign(
    @field:SerializedName("id")
    var promotionalCampaignId: String,

    @field:SerializedName("type")
    var type: String
)
