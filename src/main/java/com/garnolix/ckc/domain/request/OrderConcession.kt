/*
 * Describes a concessions order request as a data class whose properties Gson writes under the
 * JSON keys in their @SerializedName. The nested Builder collects values through chained setters,
 * and build() turns them into an instance, requiring only the concession list.
 */
package com.garnolix.ckc.domain.request

import com.google.gson.annotations.SerializedName

data class OrderConcession(
    @SerializedName("Concessions") var concessions: List<ConcessionRequest>,
    @SerializedName("ProcessOrderValue") var processOrderValue: Boolean,
    @SerializedName("ReturnDiscountInfo") var returnDiscountInfo: Boolean,
    @SerializedName("ReturnSeatData") var returnSeatData: Boolean,
    @SerializedName("SkipAutoAllocation") var skipAutoAllocation: Boolean,
    @SerializedName("UserSelectedSeatingSupported") var userSelectedSeatingSupported: Boolean,
    @SerializedName("PromotionalCampaigns") var promotionalCampaigns: List<PromotionalCampaign>?
) : BaseOrder() {
    /**
     * Each setter returns this Builder through apply, so calls chain; every build() call creates a
     * new OrderConcession from the current state.
     */
    class Builder() {
        /**
         * Null until concessions() is called; build() then throws IllegalStateException instead of
         * making an order without items.
         */
        private var concessions: List<ConcessionRequest>? = null
        /**
         * Stays null unless set, and is passed through as null to the nullable property.
         */
        private var promotionalCampaigns: List<PromotionalCampaign>? = null
        private var returnSeatData: Boolean = false
        private var userSelectedSeatingSupported: Boolean = false

        /**
         * These three default to true, the flags above to false; skipAutoAllocation has no setter
         * here, so each built order carries true.
         */
        private var processOrderValue: Boolean = true
        private var returnDiscountInfo: Boolean = true
        private var skipAutoAllocation: Boolean = true

        fun concessions(concessions: List<ConcessionRequest>) =
            apply { this.concessions = concessions }

        fun processOrderValue(processOrderValue: Boolean) =
            apply { this.processOrderValue = processOrderValue }

        fun returnDiscountInfo(returnDiscountInfo: Boolean) =
            apply { this.returnDiscountInfo = returnDiscountInfo }

        fun returnSeatData(returnSeatData: Boolean) =
            apply { this.returnSeatData = returnSeatData }

        fun userSelectedSeatingSupported(userSelectedSeatingSupported: Boolean) =
            apply { this.userSelectedSeatingSupported = userSelectedSeatingSupported }

        fun promotionalCampaigns(promotionalCampaigns: List<PromotionalCampaign>) =
            apply { this.promotionalCampaigns = promotionalCampaigns }

        fun build() = OrderConcession(
            concessions ?: throw IllegalStateException("concessions is required"),
            processOrderValue,
            returnDiscountInfo,
            returnSeatData,
            skipAutoAllocation,
            userSelectedSeatingSupported,
            promotionalCampaigns
        )
    }
}
