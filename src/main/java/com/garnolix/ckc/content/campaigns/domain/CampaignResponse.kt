/*
 * A campaign list as its own type; size and removeAt only call ArrayList's versions.
 */
package com.garnolix.ckc.content.campaigns.domain

class CampaignResponse : ArrayList<CampaignItem>() {
    override val size: Int
        get() = super.size

    override fun removeAt(index: Int): CampaignItem {
        return super.removeAt(index)
    }
}
