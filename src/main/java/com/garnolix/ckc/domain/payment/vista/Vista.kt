/*
 * Wraps a single VistaBody, which Gson writes under the key body.
 */
package com.garnolix.ckc.domain.payment.vista

import com.google.gson.annotations.SerializedName

data class Vista(
        @SerializedName("body")
        var vistaBody: VistaBody
)
