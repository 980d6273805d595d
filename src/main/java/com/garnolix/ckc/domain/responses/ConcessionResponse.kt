/*
 * Wraps the ConcessionItems JSON array, which is nullable so a missing key reads as null.
 */
package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.SerializedName

data class ConcessionResponse(
    @SerializedName("ConcessionItems")
    var concessionItems: List<ConcessionItem>?
)
