/*
 * Top-level wrapper for the ConcessionTabs array, which is nullable so an absent key reads as
 * null.
 */
package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.SerializedName

data class ConcessionTabsResponses(
    @SerializedName("ConcessionTabs")
    var concessionTabs: List<ConcessionTab>?
)
