/*
 * Flattens promotion transfers into Promotion objects, keeping only the contents of transfers
 * whose tag equals the given tag exactly (case-sensitive). Contents from several matching
 * transfers are concatenated in input order.
 */
package com.daltelio.cinemark.mapper

import com.daltelio.cinemark.domain.Promotion
import com.garnolix.ckc.content.domian.PromotionTransfer

import kotlin.jvm.JvmStatic

object ContentMapper {
    @JvmStatic
    fun mapperPromotionsByTag(tag: String, listPromotionsCMK: List<PromotionTransfer>): List<Promotion> {
        val listPromotions = arrayListOf<Promotion>()
        listPromotionsCMK.forEach {
            if (it.tag == tag)
                it.contents.forEach {
                    // Null text and image fields become empty strings, but the publish dates pass
                    // through unchanged.
                    val promotion = Promotion(
                            it.title?: "" ,
                            it.description?: "",
                            it.termsAndConditions?: "",
                            it.postImageDesktopUrl?: "",
                            it.postImageMobileUrl?: "",
                            it.coverImageMobileUrl?: "",
                            it.startDatePublished,
                            it.endDatePublished
                    )
                    listPromotions.add(promotion)
                }
        }
        return listPromotions
    }
}
