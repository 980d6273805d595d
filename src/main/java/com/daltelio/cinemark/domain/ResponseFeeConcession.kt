/*
 * Wraps one FeeConcessionObjectValue; with no SerializedName, its JSON key is feeConcession.
 */
package com.daltelio.cinemark.domain

data class ResponseFeeConcession(
    val feeConcession: FeeConcessionObjectValue
)
