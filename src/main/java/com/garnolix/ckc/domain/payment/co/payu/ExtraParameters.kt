/*
 * Holds the EXTRA1, EXTRA2 and INSTALLMENTS_NUMBER values as a Gson-mapped object built through a
 * chained Builder.
 */
package com.garnolix.ckc.domain.payment.co.payu

import com.google.gson.annotations.SerializedName

data class ExtraParameters(
    @SerializedName("EXTRA1")
    var eXTRA1: String,
    @SerializedName("EXTRA2")
    var eXTRA2: String,
    @SerializedName("INSTALLMENTS_NUMBER")
    var iNSTALLMENTSNUMBER: String
) {
    class Builder {
        /**
         * These defaults keep EXTRA1 and the installments count filled when their setters are
         * never called; only eXTRA2 has no default.
         */
        private var eXTRA1: String = "Android"
        private var eXTRA2: String? = null
        private var iNSTALLMENTSNUMBER: String = "1"

        fun eXTRA1(eXTRA1: String) = apply { this.eXTRA1 = eXTRA1 }
        fun eXTRA2(eXTRA2: String) = apply { this.eXTRA2 = eXTRA2 }
        fun iNSTALLMENTSNUMBER(iNSTALLMENTSNUMBER: String) = apply { this.iNSTALLMENTSNUMBER = iNSTALLMENTSNUMBER }
        /**
         * Throws IllegalStateException when eXTRA2 was never set.
         */
        fun build(): ExtraParameters = ExtraParameters(
            eXTRA1 = eXTRA1,
            eXTRA2 = eXTRA2 ?: throw IllegalStateException("eXTRA2 is required"),
            iNSTALLMENTSNUMBER = iNSTALLMENTSNUMBER
        )
    }
}
