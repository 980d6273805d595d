/*
 * Carries the seat allocation counts for one area category, which Gson reads from JSON through
 * @SerializedName keys.
 */
package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.SerializedName

/**
 * SelectedSeats is typed List<Any>, so Gson decodes its elements as generic maps, lists, strings,
 * doubles or booleans rather than as a typed class.
 */
data class AreaCategory(
    @SerializedName("AreaCategoryCode") var areaCategoryCode: String,
    @SerializedName("IsInSeatDeliveryEnabled") var isInSeatDeliveryEnabled: Boolean,
    @SerializedName("SeatsAllocatedCount") var seatsAllocatedCount: Int,
    @SerializedName("SeatsNotAllocatedCount") var seatsNotAllocatedCount: Int,
    @SerializedName("SeatsToAllocate") var seatsToAllocate: Int,
    @SerializedName("SelectedSeats") var selectedSeats: List<Any>
)
