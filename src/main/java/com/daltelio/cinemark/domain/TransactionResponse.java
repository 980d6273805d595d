/*
 * Holds the fields of a payment transaction result as public strings: id, state, network and
 * response codes and messages, dates, references and order id. Constants give the state values.
 */
package com.daltelio.cinemark.domain;

import com.google.gson.annotations.Expose;

public class TransactionResponse {

    /**
     * Expose marks each field for Gson. A Gson built with excludeFieldsWithoutExposeAnnotation
     * includes only the marked fields.
     */
    @Expose
    public String transactionId;
    @Expose
    public String state;
    @Expose
    public String paymentNetworkResponseCode;
    @Expose
    public String paymentNetworkResponseErrorMessage;
    @Expose
    public String trazabilityCode;
    @Expose
    public String authorizationCode;
    @Expose
    public String pendingReason;
    @Expose
    public String responseCode;
    @Expose
    public String responseMessage;
    @Expose
    public String transactionDate;
    @Expose
    public String transactionTime;
    @Expose
    public String operationDate;
    @Expose
    public String bankReference;
    @Expose
    public String errorCode;
    @Expose
    public String referenceQuestionnaire;
    @Expose
    public String orderId;

    /**
     * Possible values of state; this class itself does not check them.
     */
    public static final String STATE_APPROVED = "APPROVED";
    public static final String STATE_PENDING = "PENDING";
    public static final String STATE_DECLINED = "DECLINED";

}
