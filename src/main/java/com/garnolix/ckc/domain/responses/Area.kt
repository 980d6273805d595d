/*
 * Holds one area of a seating layout as Gson decodes it from JSON, each property bound to a
 * capitalised key through @SerializedName: its position and size (Left, Top, Width, Height), its
 * grid of rows and columns, its seat counts and its list of Row entries.
 */
package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.SerializedName

data class Area(
    @SerializedName("AreaCategoryCode") var areaCategoryCode: String,
    @SerializedName("ColumnCount") var columnCount: Int,
    @SerializedName("Description") var description: String,
    @SerializedName("DescriptionAlt") var descriptionAlt: String,
    @SerializedName("HasSofaSeatingEnabled") var hasSofaSeatingEnabled: Boolean,
    @SerializedName("Height") var height: Int,
    @SerializedName("IsAllocatedSeating") var isAllocatedSeating: Boolean,
    @SerializedName("Left") var left: Int,
    @SerializedName("Number") var number: Int,
    @SerializedName("NumberOfSeats") var numberOfSeats: Int,
    @SerializedName("RowCount") var rowCount: Int,
    @SerializedName("Rows") var rows: List<Row>,
    @SerializedName("Top") var top: Int,
    @SerializedName("Width") var width: Int
)
