/*
 * Gson-parsed OData response: a metadata string plus the Value list under "value".
 */
package com.garnolix.ckc.domain.responses.movie

import com.google.gson.annotations.SerializedName

data class FilmByCityResponse(
    @SerializedName("odata.metadata")
    var odatametadata: String,
    @SerializedName("value")
    var value: List<Value>
)
