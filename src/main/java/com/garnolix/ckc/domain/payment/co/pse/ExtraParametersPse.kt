/*
 * Holds six string values that Gson reads and writes under the upper-case JSON keys in the
 * SerializedName annotations, not under the Kotlin property names. The nested Builder takes the
 * values one call at a time, in any order, and build() creates the object only after all six are
 * set.
 */
package com.garnolix.ckc.domain.payment.co.pse

import com.google.gson.annotations.SerializedName

data class ExtraParametersPse(

    @SerializedName("FINANCIAL_INSTITUTION_CODE")
    var fINANCIALINSTITUTIONCODE: String,
    @SerializedName("PSE_REFERENCE1")
    var pSEREFERENCE1: String,
    @SerializedName("PSE_REFERENCE2")
    var pSEREFERENCE2: String,
    @SerializedName("PSE_REFERENCE3")
    var pSEREFERENCE3: String,
    @SerializedName("RESPONSE_URL")
    var rESPONSEURL: String,
    @SerializedName("USER_TYPE")
    var uSERTYPE: String
) {
    class Builder {
        /**
         * Each builder field starts null so build() can tell which values were never given;
         * calling a setter twice keeps the last value.
         */
        private var fINANCIALINSTITUTIONCODE: String? = null
        private var pSEREFERENCE1: String? = null
        private var pSEREFERENCE2: String? = null
        private var pSEREFERENCE3: String? = null
        private var rESPONSEURL: String? = null
        private var uSERTYPE: String? = null

        /**
         * Each setter returns this same builder through apply, so calls chain, e.g.
         * Builder().uSERTYPE(a).rESPONSEURL(b).
         */
        fun fINANCIALINSTITUTIONCODE(fINANCIALINSTITUTIONCODE: String) = apply { this.fINANCIALINSTITUTIONCODE = fINANCIALINSTITUTIONCODE }
        fun pSEREFERENCE1(pSEREFERENCE1: String) = apply { this.pSEREFERENCE1 = pSEREFERENCE1 }
        fun pSEREFERENCE2(pSEREFERENCE2: String) = apply { this.pSEREFERENCE2 = pSEREFERENCE2 }
        fun pSEREFERENCE3(pSEREFERENCE3: String) = apply { this.pSEREFERENCE3 = pSEREFERENCE3 }
        fun rESPONSEURL(rESPONSEURL: String) = apply { this.rESPONSEURL = rESPONSEURL }
        fun uSERTYPE(uSERTYPE: String) = apply { this.uSERTYPE = uSERTYPE }
        /**
         * checkNotNull throws IllegalStateException for the first unset field in constructor
         * order, so if both fINANCIALINSTITUTIONCODE and uSERTYPE are missing, only
         * fINANCIALINSTITUTIONCODE is reported.
         */
        fun build() = ExtraParametersPse(
            checkNotNull(this.fINANCIALINSTITUTIONCODE) { "fINANCIALINSTITUTIONCODE is required" },
            checkNotNull(this.pSEREFERENCE1) { "pSEREFERENCE1 is required" },
            checkNotNull(this.pSEREFERENCE2) { "pSEREFERENCE2 is required" },
            checkNotNull(this.pSEREFERENCE3) { "pSEREFERENCE3 is required" },
            checkNotNull(this.rESPONSEURL) { "rESPONSEURL is required" },
            checkNotNull(this.uSERTYPE) { "uSERTYPE is required" }
        )
    }
}
