/*
 * Holds the payment details for an order, with several constructors that each fill a different
 * subset of fields and leave the rest null, false or 0. Only some fields have getters and setters;
 * PaymentSystemId, PaymentTenderCategory and CardType can be set only through a constructor and
 * have no getter in this class.
 */
package com.daltelio.cinemark.domain;

public class PaymentInfo {

    private String CardNumber;
    private boolean BillFullOutstandingAmount;
    /**
     * The amount is a whole int, so any fractional part must be folded in before it is stored.
     */
    private int PaymentValueCents;

    private String BankTransactionNumber;
    private String BankReference;
    private String CustomerTaxName;
    private String PaymentSystemId;
    private String PaymentTenderCategory;
    private String CardType;

    public String getBankTransactionNumber() {
        return BankTransactionNumber;
    }

    public void setBankTransactionNumber(String bankTransactionNumber) {
        BankTransactionNumber = bankTransactionNumber;
    }

    public String getCustomerTaxName() {
        return CustomerTaxName;
    }

    public void setCustomerTaxName(String customerTaxName) {
        CustomerTaxName = customerTaxName;
    }

    public String getBankReference() {
        return BankReference;
    }

    public void setBankReference(String bankReference) {
        BankReference = bankReference;
    }

    /**
     * The BankTransactionNumber and BankReference parameters share their fields' names, so the
     * this prefix is what makes these lines write the fields; without it each would assign the
     * parameter to itself. CardType, PaymentSystemId and PaymentTenderCategory stay null.
     */
    public PaymentInfo(String cardNumber, String customerTaxName, boolean billFullOutstandingAmount, int paymentValueCents, String BankTransactionNumber, String BankReference) {
        CardNumber = cardNumber;
        BillFullOutstandingAmount = billFullOutstandingAmount;
        PaymentValueCents = paymentValueCents;
        this.BankTransactionNumber=BankTransactionNumber;
        this.BankReference=BankReference;
        this.CustomerTaxName=customerTaxName;


    }
    /**
     * Same as the six-argument form plus card type and tender category; PaymentSystemId stays
     * null.
     */
    public PaymentInfo(String cardNumber, String customerTaxName, boolean billFullOutstandingAmount, int paymentValueCents, String BankTransactionNumber, String BankReference, String cardType, String paymentTenderCategory) {
        CardNumber = cardNumber;
        BillFullOutstandingAmount = billFullOutstandingAmount;
        PaymentValueCents = paymentValueCents;
        this.BankTransactionNumber=BankTransactionNumber;
        this.BankReference=BankReference;
        this.CustomerTaxName=customerTaxName;
        CardType = cardType;
        PaymentTenderCategory=paymentTenderCategory;

    }

    /**
     * Sets only the bill flag and the amount; every String field stays null.
     */
    public PaymentInfo(boolean billFullOutstandingAmount, int paymentValueCents) {
        BillFullOutstandingAmount = billFullOutstandingAmount;
        PaymentValueCents = paymentValueCents;
    }
    /**
     * Fills card, type, amount and system ID; BillFullOutstandingAmount keeps its default of
     * false.
     */
    public PaymentInfo(String cardNumber, String cardType, int paymentValueCents, String paymentSystemId){
        CardNumber = cardNumber;
        CardType = cardType;
        PaymentValueCents = paymentValueCents;
        PaymentSystemId = paymentSystemId;
    }
    /**
     * Like the six-argument form but with a leading String that goes to CardType, so calls are
     * told apart only by argument count and position.
     */
    public PaymentInfo(String tipo, String cardNumber, String customerTaxName, boolean billFullOutstandingAmount, int paymentValueCents, String BankTransactionNumber, String BankReference) {
        CardNumber = cardNumber;
        BillFullOutstandingAmount = billFullOutstandingAmount;
        PaymentValueCents = paymentValueCents;
        this.BankTransactionNumber=BankTransactionNumber;
        this.BankReference=BankReference;
        this.CustomerTaxName=customerTaxName;
        CardType=tipo;

    }


    /**
     * Leaves all fields at their defaults, for callers that fill them through setters.
     */
    public PaymentInfo() {
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public boolean isBillFullOutstandingAmount() {
        return BillFullOutstandingAmount;
    }

    public void setBillFullOutstandingAmount(boolean billFullOutstandingAmount) {
        BillFullOutstandingAmount = billFullOutstandingAmount;
    }

    public int getPaymentValueCents() {
        return PaymentValueCents;
    }

    public void setPaymentValueCents(int paymentValueCents) {
        PaymentValueCents = paymentValueCents;
    }
}
