/*
 * Groups three entries of a payment JSON payload, keyed TX_TAX_RETURN_BASE, TX_VALUE and TX_TAX,
 * each of which Gson parses into its own type from another package.
 */
package com.daltelio.cinemark.payu.domain;

import com.garnolix.ckc.domain.payment.co.payu.TXTAX;
import com.garnolix.ckc.domain.payment.co.payu.TXTAXRETURNBASE;
import com.garnolix.ckc.domain.payment.co.payu.TXVALUE;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdditionalValues {

    @SerializedName("TX_TAX_RETURN_BASE")
    @Expose
    private TXTAXRETURNBASE tXTAXRETURNBASE;
    @SerializedName("TX_VALUE")
    @Expose
    private TXVALUE tXVALUE;
    @SerializedName("TX_TAX")
    @Expose
    private TXTAX tXTAX;

    public TXTAXRETURNBASE getTXTAXRETURNBASE() {
        return tXTAXRETURNBASE;
    }

    public void setTXTAXRETURNBASE(TXTAXRETURNBASE tXTAXRETURNBASE) {
        this.tXTAXRETURNBASE = tXTAXRETURNBASE;
    }

    public TXVALUE getTXVALUE() {
        return tXVALUE;
    }

    public void setTXVALUE(TXVALUE tXVALUE) {
        this.tXVALUE = tXVALUE;
    }

    public TXTAX getTXTAX() {
        return tXTAX;
    }

    public void setTXTAX(TXTAX tXTAX) {
        this.tXTAX = tXTAX;
    }

}
