/*
 * Gson model of one activity log entry: its creation time as a string, the event name, and a
 * payload.
 */
package com.garnolix.ckc.payment.status.response

import com.google.gson.annotations.SerializedName

data class Activity(
    @SerializedName("createdAt")
    var createdAt: String,
    @SerializedName("event")
    var event: String,
    @SerializedName("payload")
    var payload: Payload
)
