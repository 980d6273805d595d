/*
 * Holds one promotion as Gson reads it from JSON, with each property bound to its JSON key through
 * @SerializedName, so Kotlin names can change without changing the wire format.
 */
package com.garnolix.ckc.content.domian

import com.google.gson.annotations.SerializedName

/**
 * Only alliedCommercials, id (JSON key "_id") and kind are non-null types; every image, text and
 * publish-date field may be null, and dates stay unparsed strings.
 */
data class PromotionContent(

    @SerializedName("alliedCommercials")
    var alliedCommercials: List<String>,
    @SerializedName("coverImageDesktopUrl")
    var coverImageDesktopUrl: String?,
    @SerializedName("coverImageMobileUrl")
    var coverImageMobileUrl: String?,
    @SerializedName("description")
    var description: String?,
    @SerializedName("_id")
    var id: String,
    @SerializedName("kind")
    var kind: String,
    @SerializedName("postImageDesktopUrl")
    var postImageDesktopUrl: String?,
    @SerializedName("postImageMobileUrl")
    var postImageMobileUrl: String?,
    @SerializedName("recordStatus")
    var recordStatus: String?,
    @SerializedName("slug")
    var slug: String?,
    @SerializedName("termsAndConditions")
    var termsAndConditions: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("startDatePublished")
    var startDatePublished: String?,
    @SerializedName("endDatePublished")
    var endDatePublished: String?,

)
