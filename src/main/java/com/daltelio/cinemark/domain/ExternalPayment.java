/*
 * Request body for an external payment: a user session id, a flag saying whether to auto-complete
 * the order, an ExternalInfo naming the payment method, and an OrderInfo. Each field starts as
 * null or false until its setter runs.
 */
package com.daltelio.cinemark.domain;

public class ExternalPayment {

    private String UserSessionId;
    /**
     * This primitive field defaults to false when never set.
     */
    private boolean AutoCompleteOrder;
    private ExternalInfo ExternalPaymentInfo;
    private OrderInfo OrderCompletionInfo;

    public String getUserSessionId() {
        return UserSessionId;
    }

    public void setUserSessionId(String UserSessionId) {
        this.UserSessionId = UserSessionId;
    }

    public boolean isAutoCompleteOrder() {
        return AutoCompleteOrder;
    }

    public void setAutoCompleteOrder(boolean AutoCompleteOrder) {
        this.AutoCompleteOrder = AutoCompleteOrder;
    }

    public ExternalInfo getExternalPaymentInfo() {
        return ExternalPaymentInfo;
    }

    public void setExternalPaymentInfo(ExternalInfo ExternalPaymentInfo) {
        this.ExternalPaymentInfo = ExternalPaymentInfo;
    }

    public OrderInfo getOrderCompletionInfo() {
        return OrderCompletionInfo;
    }

    public void setOrderCompletionInfo(OrderInfo OrderCompletionInfo) {
        this.OrderCompletionInfo = OrderCompletionInfo;
    }

    /**
     * Being static, it can be created without an ExternalPayment; it only wraps the payment method
     * string given to its constructor.
     */
    public static class ExternalInfo {

        private String PaymentMethod;

        public ExternalInfo(String paymentMethod) {

            this.PaymentMethod = paymentMethod;
        }

        public String getPaymentMethod() {
            return PaymentMethod;
        }

        public void setPaymentMethod(String PaymentMethod) {
            this.PaymentMethod = PaymentMethod;
        }
    }


}
