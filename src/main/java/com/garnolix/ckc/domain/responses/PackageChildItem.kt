/*
 * Describes a package child item with nullable fields; Expose makes id write-only only under
 * Gson's excludeFieldsWithoutExposeAnnotation.
 */
package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PackageChildItem(
    @Expose(
        serialize = true, deserialize = false
    )
    @SerializedName("Id")
    var id: String? = null,
    @SerializedName("ItemId")
    var itemId: String? = null,
    @SerializedName("Quantity")
    var quantity: Int? = null
)
