/*
 * Holds concession query inputs; only the cinema ID is required.
 */
package com.garnolix.ckc.theater.param

data class ConcessionsParams(
    val cinemaId: String,
    val tabHide: String? = null,
    val itemIdPromotion: String? = null
)
