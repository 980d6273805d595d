/*
 * Gson maps the three tax and value entries under the keys TX_TAX, TX_TAX_RETURN_BASE and
 * TX_VALUE. The nested Builder collects each one through chained setters, and build refuses to
 * create the object until all three are set.
 */
package com.garnolix.ckc.domain.payment.co.payu

import com.google.gson.annotations.SerializedName

data class AdditionalValues(
    @SerializedName("TX_TAX")
    var tXTAX: TXTAX,
    @SerializedName("TX_TAX_RETURN_BASE")
    var tXTAXRETURNBASE: TXTAXRETURNBASE,
    @SerializedName("TX_VALUE")
    var tXVALUE: TXVALUE
){
    class Builder(){
        private var tXTAX:TXTAX? = null
        private var tXTAXRETURNBASE: TXTAXRETURNBASE?=null
        private var tXVALUE:TXVALUE?=null

        /**
         * Each setter returns the same Builder so calls can chain, and calling one twice keeps the
         * last value.
         */
        fun tXTAX(tXTAX:TXTAX):Builder{
            this.tXTAX = tXTAX
            return this
        }

        fun tXTAXRETURNBASE(tXTAXRETURNBASE: TXTAXRETURNBASE):Builder{
            this.tXTAXRETURNBASE = tXTAXRETURNBASE
            return this
        }

        fun tXVALUE(tXVALUE:TXVALUE):Builder{
            this.tXVALUE = tXVALUE
            return this
        }

        /**
         * Checks run in order tXTAX, return base, then value, so setting only tXVALUE throws
         * IllegalStateException naming tXTAX.
         */
        fun build(): AdditionalValues {
            return AdditionalValues(
                tXTAX = tXTAX?: throw IllegalStateException("tXTAX is required"),
                tXTAXRETURNBASE = tXTAXRETURNBASE?: throw IllegalStateException("tXTAXRETURNBASE is required"),
                tXVALUE = tXVALUE?: throw IllegalStateException("tXVALUE is required")
            )
        }
    }
}
