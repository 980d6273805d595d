/*
 * Gson-mapped wrapper holding the list read from the JSON field seatsTest.
 */
package com.daltelio.cinemark.util

import com.google.gson.annotations.SerializedName

data class SeatObj(
    @SerializedName("seatsTest") var seatsTest: List<SeatsTest>
)
