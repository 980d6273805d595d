/*
 * Models the transactionResponse object nested inside PaymentPseResponse, with ExtraParameters
 * holding its extraParameters key. Gson fills the fields from the keys in @SerializedName, and
 * callers read them through the getters. The fields come in three kinds: String, Integer, and
 * Object for keys whose JSON type is left open.
 */
package com.daltelio.cinemark.payu.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionResponse {

    /**
     * Integer, so Gson needs a whole number in int range here. A fraction, non-numeric text or a
     * larger value makes parsing of the whole response fail, while a missing or null key leaves
     * null. trazabilityCode below follows the same rule.
     */
    @SerializedName("orderId")
    @Expose
    private Integer orderId;
    @SerializedName("transactionId")
    @Expose
    private String transactionId;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON token: a string gives String,
     * any number gives Double, an object gives a Map, an array gives a List, and null stays null.
     * Callers must check the runtime type before casting; a code sent as 5 arrives as 5.0. The
     * same holds for every Object field below.
     */
    @SerializedName("paymentNetworkResponseCode")
    @Expose
    private Object paymentNetworkResponseCode;
    @SerializedName("paymentNetworkResponseErrorMessage")
    @Expose
    private Object paymentNetworkResponseErrorMessage;
    /**
     * Integer here, whereas PaymentUrl stores its trazabilityCode as a String, so comparing the
     * two needs a conversion.
     */
    @SerializedName("trazabilityCode")
    @Expose
    private Integer trazabilityCode;
    @SerializedName("authorizationCode")
    @Expose
    private Object authorizationCode;
    @SerializedName("pendingReason")
    @Expose
    private String pendingReason;
    @SerializedName("responseCode")
    @Expose
    private String responseCode;
    @SerializedName("errorCode")
    @Expose
    private Object errorCode;
    @SerializedName("responseMessage")
    @Expose
    private Object responseMessage;
    /**
     * The date and time fields are Objects too, so no date parsing happens here. A text date stays
     * a String, and a numeric timestamp becomes a Double.
     */
    @SerializedName("transactionDate")
    @Expose
    private Object transactionDate;
    @SerializedName("transactionTime")
    @Expose
    private Object transactionTime;
    @SerializedName("operationDate")
    @Expose
    private Object operationDate;
    @SerializedName("extraParameters")
    @Expose
    private ExtraParameters extraParameters;

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Object getPaymentNetworkResponseCode() {
        return paymentNetworkResponseCode;
    }

    public void setPaymentNetworkResponseCode(Object paymentNetworkResponseCode) {
        this.paymentNetworkResponseCode = paymentNetworkResponseCode;
    }

    public Object getPaymentNetworkResponseErrorMessage() {
        return paymentNetworkResponseErrorMessage;
    }

    public void setPaymentNetworkResponseErrorMessage(Object paymentNetworkResponseErrorMessage) {
        this.paymentNetworkResponseErrorMessage = paymentNetworkResponseErrorMessage;
    }

    public Integer getTrazabilityCode() {
        return trazabilityCode;
    }

    public void setTrazabilityCode(Integer trazabilityCode) {
        this.trazabilityCode = trazabilityCode;
    }

    public Object getAuthorizationCode() {
        return authorizationCode;
    }

    public void setAuthorizationCode(Object authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getPendingReason() {
        return pendingReason;
    }

    public void setPendingReason(String pendingReason) {
        this.pendingReason = pendingReason;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public Object getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public Object getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(Object responseMessage) {
        this.responseMessage = responseMessage;
    }

    public Object getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Object transactionDate) {
        this.transactionDate = transactionDate;
    }

    public Object getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(Object transactionTime) {
        this.transactionTime = transactionTime;
    }

    public Object getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(Object operationDate) {
        this.operationDate = operationDate;
    }

    public ExtraParameters getExtraParameters() {
        return extraParameters;
    }

    public void setExtraParameters(ExtraParameters extraParameters) {
        this.extraParameters = extraParameters;
    }

}
