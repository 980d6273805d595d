package com.daltelio.cinemark.net.responses;

/**
 * PayU's answer to a transaction (a charge or a refund), read by Gson. The fields are public
 * because callers read them directly, e.g. {@code response.transactionResponse.state}.
 */
public class PaymentResponse {

    public TransactionResponse transactionResponse;

    public static class TransactionResponse {
        /**
         * APPROVED, DECLINED, PENDING or ERROR.
         */
        public String state;
        public String transactionId;
        public String authorizationCode;
        public String responseMessage;
    }
}
