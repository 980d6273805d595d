/*
 * Holds a user's loyalty and ticketing settings. The private constructor means instances can only
 * be made through the nested Builder. Callers chain the builder's setters, then build() checks the
 * required values and returns the instance.
 */
package com.garnolix.ckc.setting

/**
 * Every property is var, so holders of an instance can change any value after build(), bypassing
 * its null checks.
 */
class UserSettings private constructor(
    var externalID: String,
    var clubID: Int,
    var memberLevelID: Int,
    var internetTicketingResetPasswordUrlFormat: String,
    var internetTicketingHomeUrl: String,
    var isAltLang: Boolean,
    var customerLanguageTag: String
) {
    /**
     * Each setter returns this builder via apply, so calls chain in any order, and a repeated call
     * keeps the last value.
     */
    class Builder {
        private var externalID: String? = null
        private var clubID: Int? = null
        private var memberLevelID: Int? = null
        private var internetTicketingResetPasswordUrlFormat: String? = null
        private var internetTicketingHomeUrl: String? = null
        /**
         * isAltLang and customerLanguageTag start with defaults (false and "ES"), so build() never
         * requires them.
         */
        private var isAltLang: Boolean = false
        private var customerLanguageTag: String = "ES"

        fun externalID(externalID: String) = apply { this.externalID = externalID }
        fun clubID(clubID: Int) = apply { this.clubID = clubID }
        fun memberLevelID(memberLevelID: Int) = apply { this.memberLevelID = memberLevelID }
        fun internetTicketingResetPasswordUrlFormat(internetTicketingResetPasswordUrlFormat: String) = apply { this.internetTicketingResetPasswordUrlFormat = internetTicketingResetPasswordUrlFormat }
        fun internetTicketingHomeUrl(internetTicketingHomeUrl: String) = apply { this.internetTicketingHomeUrl = internetTicketingHomeUrl }
        fun isAltLang(isAltLang: Boolean) = apply { this.isAltLang = isAltLang }
        fun customerLanguageTag(customerLanguageTag: String) = apply { this.customerLanguageTag = customerLanguageTag }

        /**
         * checkNotNull throws IllegalStateException for the first missing value in argument order.
         * For example, a builder given only externalID fails with "clubID is required". Empty
         * strings pass these checks.
         */
        fun build() = UserSettings(
            externalID = checkNotNull(externalID) { "externalID is required" },
            clubID = checkNotNull(clubID) { "clubID is required" },
            memberLevelID = checkNotNull(memberLevelID) {"memberLevelID is required"},
            internetTicketingResetPasswordUrlFormat = checkNotNull(internetTicketingResetPasswordUrlFormat) { "internetTicketingResetPasswordUrlFormat is required" },
            internetTicketingHomeUrl = checkNotNull(internetTicketingHomeUrl) {"internetTicketingHomeUrl is required"},
            isAltLang = isAltLang,
            customerLanguageTag = customerLanguageTag
        )
    }
}
