/*
 * Holds string keys as compile-time constants in an interface's companion object, so callers read
 * them as NottificaKeys.NAME without an instance. The exact text of each value is what a caller
 * matches, including case, hyphens and underscores. The Kotlin names only label those values.
 * Several names differ from their values and a few values appear under two names, so search by
 * value when tracing a key.
 */
package com.daltelio.cinemark.util

interface NottificaKeys {
    /**
     * Every member is a const val, so its value is inlined into callers at compile time; after
     * changing a value, recompile each module that reads it.
     */
    companion object {
        const val USER_ACTIVATION_LOYALTY_CARD_CAMPAIGN_ID = "UserActivationLoyaltyCardCampaign"
        /**
         * The value "LoyaltyCampaignDiscount" is not a longer form of the constant name, so it
         * can't be derived from the name.
         */
        const val USER_ACTIVATION_DISCOUNT_LOYALTY_CARD_CAMPAIGN_ID = "LoyaltyCampaignDiscount"
        const val VOUCHER_LOYALTY_CARD_CAMPAIGN_ID = "VoucherLoyaltyCardCampaign"
        /**
         * The fifteen image keys follow "<kind>_<format>": kind is banner, card or infographics,
         * and format is dbox, 3d, premier, bistro or xd. Each format has all three kinds. The
         * value uses the plural "infographics" while the names say INFOGRAPHIC; for example,
         * IMG_INFOGRAPHIC_XD is "infographics_xd".
         */
        const val IMG_BANNER_DBOX = "banner_dbox"
        const val IMG_CARD_DBOX = "card_dbox"
        const val IMG_INFOGRAPHIC_DBOX = "infographics_dbox"
        const val IMG_CARD_PREMIER = "card_premier"
        const val IMG_BANNER_3D = "banner_3d"
        const val IMG_CARD_3D = "card_3d"
        const val IMG_INFOGRAPHIC_3D = "infographics_3d"
        const val IMG_CARD_BISTRO = "card_bistro"
        const val IMG_BANNER_PREMIER = "banner_premier"
        const val IMG_BANNER_BISTRO = "banner_bistro"
        const val IMG_INFOGRAPHIC_PREMIER = "infographics_premier"
        const val IMG_INFOGRAPHIC_BISTRO = "infographics_bistro"
        const val IMG_BANNER_XD = "banner_xd"
        const val IMG_CARD_XD = "card_xd"
        const val IMG_INFOGRAPHIC_XD = "infographics_xd"
        const val IMGS_BANKS_PROMOTIONS = "voucher_alliance_images"
        const val TEXT_BANKS_ALLIANCE = "voucher_alliance_title"
        /**
         * The digit in each value does not follow declaration order: GIFT is EliteBenefit3,
         * TICKETS is EliteBenefit1 and RESERVE is EliteBenefit2.
         */
        const val ELITE_BENEFIT_GIFT = "EliteBenefit3"
        const val ELITE_BENEFIT_TICKETS = "EliteBenefit1"
        const val ELITE_BENEFIT_RESERVE = "EliteBenefit2"
        const val SHOW_DIALOG_RATE_APP = "userShouldRateApp"
        const val IS_ACTIVE_SEND_CONNECT_API_TOKEN = "is_active_send_connect_api_token"
        const val URL_RECOVERY_PASSWORD = "url_recovery_password"
        const val INIT_PERIOD_DATE_ACUMULATION = "init_period_date_acumulation"
        const val END_PERIOD_DATE_ACUMULATION = "end_period_date_acumulation"
        /**
         * Same text as ACCUMULA_ACCUMULATION_DATE_INFO below, just as DATE_REDEMPTION matches
         * ACCUMULA_REDEMPTION_DATE_INFO; editing one of a pair without the other makes them read
         * different entries.
         */
        const val DATE_ACCUMULATION = "AcumulaOchoAccumulationDateInfo"
        const val INIT_PERIOD_DATE_REDEMPTION = "init_period_date_redemption"
        const val END_PERIOD_DATE_REDEMPTION = "end_period_date_redemption"
        const val DATE_REDEMPTION = "AcumulaOchoRedemptionDateInfo"
        const val TAB_NAME_PROMOTION = "tab_name_promotion"
        const val ENABLE_REDEMPTION_LOYALTY = "enable_redemption_loyalty"
        const val PROMOTION_ACTIVE = "promotion_product_enable"
        const val PROMOTION_MESSAGE = "msg_promotion_product"
        const val PROMOTION_CODE = "cod_promotion_product"
        /**
         * The value "shouldShowPromotionsMenuOption" shares no wording with the constant name.
         */
        const val ISSHOWPANELPROMOTION = "shouldShowPromotionsMenuOption"
        const val SHOW_REDEMPTION_PROM = "IsAcumula8RedemptionTime"
        const val ENABLE_SHOW_CATEGORIES_REDEMPTION_LOYALTY = "enable_show_categories_redemption_loyalty"
        const val PARAM_MOVIE_IMPORTANT = "important-movie-image"
        const val PARAM_MOVIE_IMPORTANT_ID = "important-movie-id"
        const val PARAM_MOVIE_IMPORTANT_NAME = "important-movie-name"
        const val FPC_FORMAT = "FPC_format"
        const val FPC_DESCRIPTION_FPC = "descriptionFPC"
        const val REGISTER_FOOTER_MESSAGE = "register_footer_message"
        const val EXPIRATION_LOYALTY_DAYS = "expiration_loyalty_days"
        /**
         * The value "restrict-important-movie-purchase" uses hyphens and reads differently from
         * the constant name.
         */
        const val SHOW_ACTION_IN_PROMO_DIALOG = "restrict-important-movie-purchase"
        const val DAYS_XD_UPGRADE_PROMOTIONS = "days_xd_upgrade_promotions"
        const val MINUTES_TO_VALID_XD_UPGRADE_PROMOTIONS = "minutes_to_valid_xd_upgrade_promotions"
        const val DESCRIPTION_XD_PROMOTION_UPGRADE = "description_xd_promotion_upgrade"
        const val DESCRIPTION_DBOX_PROMOTION_UPGRADE = "description_dbox_promotion_upgrade"
        const val DESCRIPTION_3D_XD_PROMOTION_UPGRADE = "description_3d_xd_promotion_upgrade"
        const val FEATURE_FLAG_XD_UPGRADE_PROMOTIONS = "feature_flag_xd_upgrade_promotions"
        const val INFO_MESSAGE_XD_PROMOTION_UPGRADE = "info_message_xd_promotion_upgrade"
        const val IS_LOYALTY_DISCOUNT_DARK_THEME_ENABLE = "is_loyalty_discount_dark_theme_enable"
        /**
         * The name says ENABLED, but the value begins "is_enable_" without the d.
         */
        const val IS_ENABLED_LOYALTY_DISCOUNT_REGISTER_ACCOUNT_IMAGE = "is_enable_loyalty_discount_register_account_image"
        const val LOYALTY_DISCOUNT_REGISTER_LIGHT_THEME = "loyalty_discount_register_light_theme"
        const val LOYALTY_DISCOUNT_REGISTER_DARK_THEME = "loyalty_discount_register_dark_theme"
        const val LOYALTY_DISCOUNT_INVITED_LIGHT_THEME = "loyalty_discount_invited_light_theme"
        const val LOYALTY_DISCOUNT_INVITED_DARK_THEME = "loyalty_discount_invited_dark_theme"
        const val HIDE_LOYALTY_TICKETS_NOLY = "hide_loyalty_tickets_noly"
        const val COMING_SOON_MOVIE_NOTIFICATION_ENABLED = "comingSoonMovieNotificationSubscriptionEnabled"
        /**
         * The FCP prefix exists only in the name; the value starts with "image_".
         */
        const val FCP_IMAGE_PRIVATE_PARTY_CHAIRS_MAP = "image_private_party_chairs_map"
        const val LOYALTY_BENEFITS_ICON = "loyalty_benefits_icon"
        /**
         * The value "Psemessageretry" is unrelated in wording to the constant name.
         */
        const val TEXT_TO_LABEL_PAYMENT_DETAIL = "Psemessageretry"
        const val ACTIVATE_CMK_PSE = "isActivatePSECMKCore"
        const val ACTIVATE_PSE = "isActivateAndroidPSE"
        /**
         * Resolves to the same key as DATE_ACCUMULATION.
         */
        const val ACCUMULA_ACCUMULATION_DATE_INFO = "AcumulaOchoAccumulationDateInfo"
        /**
         * Resolves to the same key as DATE_REDEMPTION.
         */
        const val ACCUMULA_REDEMPTION_DATE_INFO = "AcumulaOchoRedemptionDateInfo"
        const val ACCUMULA_REDEMPTION_MONTHINFO = "AcumulaOchoRedemptionMonthInfo"
        const val ACCUMULA_TITLE = "redemption_view_header"
        const val ACCUMULA_DESCRIPTION = "redemption_description"
        /**
         * Shares the value "redemption_terms_and_conditions" with ACCUMULA_TERMS_AND_CONDITIONS on
         * the next line.
         */
        const val ACCUMULA_TERMS_CONDITIONS = "redemption_terms_and_conditions"
        const val ACCUMULA_TERMS_AND_CONDITIONS = "redemption_terms_and_conditions"
        const val FILTER_DESCRIPTION_TICKET_REDEMPTION = "filter_description_ticket_redemption"
        const val FILTER_DESCRIPTION_TICKET_LOYALTY = "filter_description_ticket_loyalty"
        const val FILTER_DESCRIPTION_CONCESSION_LOYALTY = "filter_description_concession_loyalty"
        const val FORMATS_ALLOWED_TO_SHOW_REDEMPTION = "formatsAllowedToShowRedemption"
        const val ADD_TIMESTAMP_THEATERS_SESSIONS = "add_timestamp_theaters_sessions"
        const val LOYALTY_RESTRICTION_NAME = "loyalty_restriction_name"
        const val IS_RESTRICTION_ONLY_SEAT_ENABLED = "isRestrictionOnlyOneSeatEnabled"
        const val IS_RESTRICTION_INTERMEDIATE_SEAT_ENABLED = "isRestrictionIntermediateSeatEnabled"
        /**
         * Holds a different string from IS_RESTRICTION_QUANTITY_SEAT_ENABLED below, so the two
         * similar names are two separate keys.
         */
        const val QUANTITY_SEAT_RESTRICTION_ENABLED = "QuantitySeatRestrictionEnabled"
        const val IS_RESTRICTION_QUANTITY_SEAT_ENABLED = "isRestrictionQuantitySeatEnabled"
        const val IS_SEAT_CONTINGENCY_ENABLED = "isSeatsContingencyEnabled"
        const val SOCIAL_DISTANCING_WARNING_MESSAGE = "socialDistancingWarningMessage"
        const val NUMBER_OF_DISTANCING_CONTINGENCY_CHAIRS = "numberOfDistancingContingencyChairs"
        const val IS_THE_REAL_TIME_SEATS_BLOCK_ENABLED = "IsTheRealTimeSeatsBlockEnabled"
        const val NUMBER_OF_THE_REAL_TIME_BLOCK_SEATS = "numberOfTheRealTimeBlockSeats"
        const val MIDNIGHT_SESSION_STAR = "midnightSessionStart"
        const val MIDNIGHT_SESSION_END = "midnightSessionEnd"
        const val KEY_FEE_CONCESSION = "feeConcession"
        const val SHOULD_SHOW_SALE_MOVIES = "shouldShowSaleMovies"
        const val SHOULD_SHOW_SALE_CONCESSIONS = "shouldShowSaleConcessions"
        const val URL_REDIRECT_POPUP_MOVIE_PROMO = "url_redirect_popup_movie_promo"
        const val ACTIVE_SHADOW_POPUP_MOVIE_PROMO = "active_shadow_popup_movie_promo"
        const val MIDDLENAME_EMPTY_MESSAGE = "middlename_empty_message"
        const val IS_ENABLED_HIDE_TICKETS_CHILD_NOT_REDEMPTION =
            "isEnabledHideTicketsChildNotRedemption"
        const val SEATS_MAP_BANNER_URL = "seatsMapBannerURL"
        /**
         * Named MESSAGE, yet its value is "seatMapBannerExpandable", with singular "seatMap"
         * unlike "seatsMapBannerURL" above.
         */
        const val SEATS_MAP_BANNER_MESSAGE = "seatMapBannerExpandable"
        const val MESSAGE_LOYALTY_BUY_DETAIL = "message_loyalty_buy_detail"
    }
}
