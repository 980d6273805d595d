/*
 * Shared order fields that subclasses inherit, serialized by Gson under PascalCase keys; every
 * property starts as null except returnOrder.
 */
package com.garnolix.ckc.domain.request

import com.google.gson.annotations.SerializedName

abstract class BaseOrder {
    @SerializedName("CinemaId")
    var cinemaId: Int? = null

    @SerializedName("InternalOrderId")
    var internalOrderId: String? = null

    @SerializedName("UserSessionId")
    var userSessionId: String? = null

    @SerializedName("Movie")
    var movie: Movie? = null

    @SerializedName("FeeConcession")
    var feeConcession: FeeConcession? = null

    @SerializedName("Platform")
    var platform: Platform? = null

    @SerializedName("OptionalClientId")
    var optionalClientId: String? = null

    @SerializedName("OptionalClientClass")
    var optionalClientClass: String? = null

    /**
     * Defaults to true, so it is sent as true unless changed; with Gson's default settings, the
     * null fields above are left out of the JSON.
     */
    @SerializedName("ReturnOrder")
    var returnOrder: Boolean = true
}
