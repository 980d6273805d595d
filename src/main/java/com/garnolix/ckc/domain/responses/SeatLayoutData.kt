/*
 * Gson reads a seat layout JSON object into this class, matching each capitalized key, such as
 * "AreaCategories" or "ScreenWidth", through its @SerializedName annotation.
 */
package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.SerializedName

/**
 * Boundary and screen values are kept as Doubles for positioning.
 */
data class SeatLayoutData(
    @SerializedName("AreaCategories") var areaCategories: List<AreaCategory>,
    @SerializedName("Areas") var areas: List<Area>,
    @SerializedName("BoundaryLeft") var boundaryLeft: Double,
    @SerializedName("BoundaryRight") var boundaryRight: Double,
    @SerializedName("BoundaryTop") var boundaryTop: Double,
    @SerializedName("ScreenStart") var screenStart: Double,
    @SerializedName("ScreenWidth") var screenWidth: Double
)
