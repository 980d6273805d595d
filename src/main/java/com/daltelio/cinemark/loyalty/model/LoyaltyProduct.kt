/*
 * Immutable serializable record of a product's action, type and id.
 */
package com.daltelio.cinemark.loyalty.model

import java.io.Serializable

class LoyaltyProduct(val action: String,
                     val productType: String,
                     val productId: String): Serializable
