/*
 * Holds three raw schedule strings from JSON closing, weekend and workweek; this class does not
 * parse them.
 */
package com.garnolix.ckc.domain.responses.city

import com.google.gson.annotations.SerializedName

data class Schedule(
    @SerializedName("closing")
    var closing: String,
    @SerializedName("weekend")
    var weekend: String,
    @SerializedName("workweek")
    var workweek: String
)
