/*
 * A plain holder with four settable fields: an OrderPay order, a type, a reason and the id of a
 * parent transaction. It has no constructor of its own, so every field starts null until set.
 * RefundRequest holds one of these as its transaction.
 */
package com.daltelio.cinemark.domain;

/**
 * The "transaction" of a PayU refund request (PayU keys).
 */
public class TransactionPay {

    private OrderPay order;
    private String type;
    private String reason;
    private String parentTransactionId;

    public OrderPay getOrder() {
        return order;
    }

    public void setOrder(OrderPay order) {
        this.order = order;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getParentTransactionId() {
        return parentTransactionId;
    }

    public void setParentTransactionId(String parentTransactionId) {
        this.parentTransactionId = parentTransactionId;
    }
}
