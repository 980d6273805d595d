package com.garnolix.ckc.content

/**
 * This class is constants for module *content*.
 */
object PromotionConstants {
    /**
     * Same text as the tags PromotionServiceImpl requests and filters promotions by.
     */
    const val tagConcessions = "Confitería"
    const val tagTickets = "Boletería"
}
