/*
 * Lists a package's contents: concessions typed only as Any, plus Ticket entries.
 */
package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.SerializedName

data class PackageContent(
    @SerializedName("Concessions")
    var concessions: List<Any>,
    @SerializedName("Tickets")
    var tickets: List<Ticket>
)
