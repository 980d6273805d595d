/*
 * One tab read from JSON, with its numeric id, its name and its concession items, mapped from
 * PascalCase keys.
 */
package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.SerializedName

data class ConcessionTab(
    @SerializedName("ConcessionItems")
    var concessionItems: List<ConcessionItem>,
    @SerializedName("Id")
    var id: Int,
    @SerializedName("Name")
    var name: String
)
