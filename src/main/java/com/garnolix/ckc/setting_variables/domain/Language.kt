/*
 * Gson model of a language entry with its "_id", ISO code and name; values stay untyped as
 * List<Any>.
 */
package com.garnolix.ckc.setting_variables.domain

import com.google.gson.annotations.SerializedName

data class Language(
    @SerializedName("_id")
    var id: String,
    @SerializedName("isoCode")
    var isoCode: String,
    @SerializedName("languageName")
    var languageName: String,
    @SerializedName("values")
    var values: List<Any>
)
