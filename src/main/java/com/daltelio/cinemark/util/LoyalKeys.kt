/*
 * Groups string keys that share the benefits_ prefix. There are seven image keys for login, title,
 * sign-up, the benefits list, current and temporary icons and the selected combo, then a days key
 * and a promo-time label key.
 */
package com.daltelio.cinemark.util

interface LoyalKeys {

    companion object {
        const val IMG_BIG_LOGIN: String = "benefits_login"
        const val IMG_TITLE_LOGIN: String = "benefits_title"
        const val IMG_SIGN_UP: String = "benefits_signup"
        const val IMG_LIST_BENEFITS: String = "benefits_list"
        const val IMG_BENEFITS_CURRENT: String = "benefits_icons_current"
        const val IMG_BENEFITS_TEMP: String = "benefits_icons_temp"
        const val IMG_COMBO_BENEFITS: String = "benefits_combo_selected"

        const val DAYS_BENEFITS: String = "benefits_days"
        const val LABEL_PROMO_BENEFITS: String = "benefits_label_promo_time"

    }
}
