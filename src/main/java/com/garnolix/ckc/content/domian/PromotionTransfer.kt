/*
 * Groups a list of promotion contents under one tag string.
 */
package com.garnolix.ckc.content.domian

data class PromotionTransfer(
    val tag: String,
    val contents: List<PromotionContent>
)
