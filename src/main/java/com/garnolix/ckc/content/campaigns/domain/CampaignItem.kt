/*
 * Gson model of one campaign as the JSON delivers it: its schedule, the theaters and events it
 * targets, its restrictions and its record status. Dates and days of week stay raw strings and are
 * not parsed here.
 */
package com.garnolix.ckc.content.campaigns.domain

import com.google.gson.annotations.SerializedName

/**
 * The field: target puts each SerializedName on the backing field, where Gson reads it. id maps
 * from the "_id" key, and quantityToReedem keeps the key's spelling.
 */
data class CampaignItem(
        @field:SerializedName("companyId")
        var companyId: String,

        @field:SerializedName("daysOfWeek")
        var daysOfWeek: List<String>,

        @field:SerializedName("description")
        var description: String,

        @field:SerializedName("endDate")
        var endDate: String,

        @field:SerializedName("events")
        var events: List<String>,

        @field:SerializedName("_id")
        var id: String,

        @field:SerializedName("name")
        var name: String,

        @field:SerializedName("quantityToReedem")
        var quantityToReedem: Int,

        @field:SerializedName("recordStatus")
        var recordStatus: String,

        @field:SerializedName("restrictions")
        var restrictions: List<Restriction>,

        @field:SerializedName("runInBackground")
        var runInBackground: Boolean,

        @field:SerializedName("startDate")
        var startDate: String,

        @field:SerializedName("theaters")
        var theaters: List<String>,

        @field:SerializedName("type")
        var type: String
)
