/*
 * Identifies one chosen seat for Gson by area category code, area number, column index and row
 * index, each under a capitalized key.
 */
package com.garnolix.ckc.domain.request

import com.google.gson.annotations.SerializedName

data class SelectedSeat(

    @field:SerializedName("AreaCategoryCode")
    var areaCategoryCode: String,

    @field:SerializedName("AreaNumber")
    var areaNumber: Int,

    @field:SerializedName("ColumnIndex")
    var columnIndex: Int,

    @field:SerializedName("RowIndex")
    var rowIndex: Int
)
