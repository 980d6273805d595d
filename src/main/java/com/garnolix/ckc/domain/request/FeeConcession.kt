/*
 * Models fee-concession settings for Gson, with a nested builder that collects values step by step
 * and produces an instance through build().
 */
package com.garnolix.ckc.domain.request

import com.google.gson.annotations.SerializedName

data class FeeConcession(
    @SerializedName("feeConcessionId")
    var feeConcessionId: String?,

    @SerializedName("feeConcessionTab")
    var feeConcessionTab: String?,

    @SerializedName("isFeeConcessionEnabled")
    var isFeeConcessionEnabled: Boolean
) {
    class BuilderFeeConcession {
        private var feeConcessionId: String? = null
        private var feeConcessionTab: String? = null
        /**
         * Nullable so that build() can tell a flag that was never set apart from false.
         */
        private var isFeeConcessionEnabled: Boolean? = null

        /**
         * Each setter returns the builder itself, so calls can be chained before build().
         */
        fun addFeeConcessionId(concessionId: String): BuilderFeeConcession {
            this.feeConcessionId = concessionId
            return this
        }

        fun feeConcessionTab(feeConcessionTab: String): BuilderFeeConcession {
            this.feeConcessionTab = feeConcessionTab
            return this
        }

        fun isFeeConcessionEnabled(isFeeConcessionEnabled: Boolean): BuilderFeeConcession {
            this.isFeeConcessionEnabled = isFeeConcessionEnabled
            return this
        }

        fun build(): FeeConcession {
            // checkNotNull throws IllegalStateException when the enabled flag was never set, while
            // the id and tab may stay null.
            val enabled = checkNotNull(isFeeConcessionEnabled) { "isFeeConcessionEnabled is required" }
            return FeeConcession(feeConcessionId, feeConcessionTab, enabled)
        }
    }
}
