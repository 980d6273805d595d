package com.daltelio.cinemark.domain;

/**
 * Body of a PayU refund: the command and merchant of every PayU request plus the transaction to
 * reverse.
 */
public class RefundRequest extends BaseRequestPay {

    private TransactionPay transaction;

    public RefundRequest(String command, Merchant merchant) {
        super(command, merchant);
    }

    public TransactionPay getTransaction() {
        return transaction;
    }

    public void setTransaction(TransactionPay transaction) {
        this.transaction = transaction;
    }
}
