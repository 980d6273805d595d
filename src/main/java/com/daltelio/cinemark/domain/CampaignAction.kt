/*
 * Pairs an action string with the CampaignUserGoldGateway call type it came from.
 */
package com.daltelio.cinemark.domain

import com.daltelio.cinemark.campaing.CampaignUserGoldGateway

data class CampaignAction(
    val action: String,
    val isCalledFrom: CampaignUserGoldGateway.CallType
)
