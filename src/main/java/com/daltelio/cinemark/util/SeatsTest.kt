/*
 * Gson-mapped pair of grid positions read from the JSON fields columpos and rowPos.
 */
package com.daltelio.cinemark.util

import com.google.gson.annotations.SerializedName

data class SeatsTest(
    @SerializedName("columpos") var columpos: Int,
    @SerializedName("rowPos") var rowPos: Int
)
