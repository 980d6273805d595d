/*
 * Extends BasePayUResponse with the transaction details decoded from the transactionResponse key.
 */
package com.daltelio.cinemark.payu.domain;

import android.os.Parcel;

import com.daltelio.cinemark.net.responses.BasePayUResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentPseResponse extends BasePayUResponse {

    @SerializedName("transactionResponse")
    @Expose
    private TransactionResponse transactionResponse;


    /**
     * Hands the Parcel straight to the base class constructor; this class reads nothing from it
     * itself.
     */
    protected PaymentPseResponse(Parcel in) {
        super(in);
    }

    public TransactionResponse getTransactionResponse() {
        return transactionResponse;
    }

    public void setTransactionResponse(TransactionResponse transactionResponse) {
        this.transactionResponse = transactionResponse;
    }
}
