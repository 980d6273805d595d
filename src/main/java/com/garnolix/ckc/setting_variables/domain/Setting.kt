/*
 * Gson model of one setting with its files; "_id" maps to id, and value is the only field declared
 * nullable.
 */
package com.garnolix.ckc.setting_variables.domain

import com.google.gson.annotations.SerializedName

data class Setting(
    @SerializedName("files")
    var files: List<File>,
    @SerializedName("_id")
    var id: String,
    @SerializedName("key")
    var key: String,
    @SerializedName("type")
    var type: String,
    @SerializedName("value")
    var value: String?
)
