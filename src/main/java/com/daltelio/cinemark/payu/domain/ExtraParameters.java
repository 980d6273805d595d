/*
 * Maps the extraParameters object of a transaction response into typed fields, one per uppercase
 * JSON key. TransactionResponse holds one of these, Gson fills it, and callers read it through the
 * getters. Every field is a String except TRANSACTION_CYCLE.
 */
package com.daltelio.cinemark.payu.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtraParameters {

    @SerializedName("PSE_REFERENCE1")
    @Expose
    private String pSEREFERENCE1;
    @SerializedName("FINANCIAL_INSTITUTION_CODE")
    @Expose
    private String fINANCIALINSTITUTIONCODE;
    @SerializedName("PSE_REFERENCE3")
    @Expose
    private String pSEREFERENCE3;
    @SerializedName("RESPONSE_URL")
    @Expose
    private String rESPONSEURL;
    @SerializedName("PSE_REFERENCE2")
    @Expose
    private String pSEREFERENCE2;
    /**
     * Parsed as Integer, so the JSON must hold a whole number in int range, which Gson also
     * accepts as a numeric string. Text, a fraction or a larger value makes parsing fail, and an
     * absent key leaves null. PaymentUrl's pseCycle, by contrast, is a String.
     */
    @SerializedName("TRANSACTION_CYCLE")
    @Expose
    private Integer tRANSACTIONCYCLE;
    @SerializedName("USER_TYPE")
    @Expose
    private String uSERTYPE;
    @SerializedName("BANK_URL")
    @Expose
    private String bANKURL;

    public String getPSEREFERENCE3() {
        return pSEREFERENCE3;
    }

    public void setPSEREFERENCE3(String pSEREFERENCE3) {
        this.pSEREFERENCE3 = pSEREFERENCE3;
    }

    public String getPSEREFERENCE1() {
        return pSEREFERENCE1;
    }

    public void setPSEREFERENCE1(String pSEREFERENCE1) {
        this.pSEREFERENCE1 = pSEREFERENCE1;
    }

    public String getFINANCIALINSTITUTIONCODE() {
        return fINANCIALINSTITUTIONCODE;
    }

    public void setFINANCIALINSTITUTIONCODE(String fINANCIALINSTITUTIONCODE) {
        this.fINANCIALINSTITUTIONCODE = fINANCIALINSTITUTIONCODE;
    }


    public String getRESPONSEURL() {
        return rESPONSEURL;
    }

    public void setRESPONSEURL(String rESPONSEURL) {
        this.rESPONSEURL = rESPONSEURL;
    }


    public String getUSERTYPE() {
        return uSERTYPE;
    }

    public void setUSERTYPE(String uSERTYPE) {
        this.uSERTYPE = uSERTYPE;
    }

    public String getPSEREFERENCE2() {
        return pSEREFERENCE2;
    }

    public void setPSEREFERENCE2(String pSEREFERENCE2) {
        this.pSEREFERENCE2 = pSEREFERENCE2;
    }

    public String getBANKURL() {
        return bANKURL;
    }

    public void setBANKURL(String bANKURL) {
        this.bANKURL = bANKURL;
    }

    public Integer getTRANSACTIONCYCLE() {
        return tRANSACTIONCYCLE;
    }

    public void setTRANSACTIONCYCLE(Integer tRANSACTIONCYCLE) {
        this.tRANSACTIONCYCLE = tRANSACTIONCYCLE;
    }

}
