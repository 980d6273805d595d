/*
 * Holds one concession item; priceInCents is a whole number of cents, and picUrl can be set later
 * and starts null.
 */
package com.daltelio.cinemark.domain

data class PromotionConcession(public val itemId: String,
                               public val description: String,
                               public val priceInCents: Int,
                               public val quantity: String,
                               public var picUrl: String? = null)
