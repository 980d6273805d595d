/*
 * Gson model for one file attached to a setting; the JSON key "file" fills info and "_id" fills
 * id.
 */
package com.garnolix.ckc.setting_variables.domain

import com.google.gson.annotations.SerializedName

data class File(
    @SerializedName("description")
    var description: String,
    @SerializedName("fileUrl")
    var fileUrl: String,
    @SerializedName("_id")
    var id: String,
    @SerializedName("file")
    var info: Info,
    @SerializedName("order")
    var order: Int,
    @SerializedName("title")
    var title: String
)
