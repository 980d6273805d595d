/*
 * Gson-mapped ticket summary with theater, movie, date, room and chairs, all strings; each is
 * lateinit, so reading one before it is set throws.
 */
package com.daltelio.cinemark.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TicketDetail {
    @Expose
    @SerializedName("theater")
    lateinit var theater: String
    @Expose
    @SerializedName("movie")
    lateinit var movie: String
    @Expose
    @SerializedName("date")
    lateinit var date: String
    @Expose
    @SerializedName("room")
    lateinit var room: String
    @Expose
    @SerializedName("chairs")
    lateinit var chairs: String
}
