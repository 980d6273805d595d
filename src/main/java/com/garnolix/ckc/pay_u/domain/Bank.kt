/*
 * Holds one bank entry that Gson fills from the JSON keys description, id and pseCode; toString()
 * returns only the description.
 */
package com.garnolix.ckc.pay_u.domain

import com.google.gson.annotations.SerializedName

data class Bank(
    @SerializedName("description")
    var description: String,
    @SerializedName("id")
    var id: String,
    @SerializedName("pseCode")
    var pseCode: String
){
    override fun toString(): String {
        return description;
    }
}
