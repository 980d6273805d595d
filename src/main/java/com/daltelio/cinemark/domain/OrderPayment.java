/*
 * Holds the fields of one order-completion request as a plain mutable bean: session and customer
 * details, payment and print flags, integer mode codes, and two nested objects, one for the
 * requested pass types and one with the payment details. Each field is private and reached only
 * through a getter and setter pair that stores or returns the value as given, with no checks.
 * Callers create it with the no-argument constructor and then call setters in any order, since no
 * setter depends on another field.
 */
package com.daltelio.cinemark.domain;

public class OrderPayment {
    /**
     * Field names start with a capital letter, unlike the parameters of their setters, so each
     * setter can assign without a this prefix.
     */
    private String UserSessionId;
    private String CustomerZipCode;
    /**
     * Both payment flags start false, so an order built without calling their setters asks for
     * neither behaviour.
     */
    private boolean PerformPayment;
    private boolean AllowCompleteOrderWithoutPerformingPayment;
    private boolean OptionalReturnMemberBalances;
    private boolean GenerateConcessionVoucherPrintStream;
    /**
     * BookingMode, PrintStreamType and CustomerType are bare int codes with no range check here;
     * unset they stay 0.
     */
    private int BookingMode;
    private int PrintStreamType;
    private boolean UseAlternateLanguage;
    private String CustomerEmail;
    private String CustomerPhone;
    private String CustomerName;
    private RequestForOrder PassTypesRequestedForOrder;
    /**
     * This field shares its simple name with its type, which is why the accessors below spell the
     * type out with its full package name.
     */
    private PaymentInfo PaymentInfo;
    private String OptionalClientId;
    private String OptionalClientClass;
    private int CustomerType;
    /**
     * Leaves every String and nested object null, every boolean false and every int 0 until a
     * setter runs.
     */
    public OrderPayment() {
    }
    public String getUserSessionId() {
        return UserSessionId;
    }

    /**
     * Setters accept null and empty strings unchanged, so any validation has to happen before the
     * value is stored.
     */
    public void setUserSessionId(String userSessionId) {
        UserSessionId = userSessionId;
    }

    public String getCustomerZipCode() {
        return CustomerZipCode;
    }

    public void setCustomerZipCode(String customerZipCode) {
        CustomerZipCode = customerZipCode;
    }

    public boolean isPerformPayment() {
        return PerformPayment;
    }

    public void setPerformPayment(boolean performPayment) {
        PerformPayment = performPayment;
    }

    public boolean isAllowCompleteOrderWithoutPerformingPayment() {
        return AllowCompleteOrderWithoutPerformingPayment;
    }

    public void setAllowCompleteOrderWithoutPerformingPayment(boolean allowCompleteOrderWithoutPerformingPayment) {
        AllowCompleteOrderWithoutPerformingPayment = allowCompleteOrderWithoutPerformingPayment;
    }

    public boolean isOptionalReturnMemberBalances() {
        return OptionalReturnMemberBalances;
    }

    public void setOptionalReturnMemberBalances(boolean optionalReturnMemberBalances) {
        OptionalReturnMemberBalances = optionalReturnMemberBalances;
    }

    public boolean isGenerateConcessionVoucherPrintStream() {
        return GenerateConcessionVoucherPrintStream;
    }

    public void setGenerateConcessionVoucherPrintStream(boolean generateConcessionVoucherPrintStream) {
        GenerateConcessionVoucherPrintStream = generateConcessionVoucherPrintStream;
    }

    public int getBookingMode() {
        return BookingMode;
    }

    public void setBookingMode(int bookingMode) {
        BookingMode = bookingMode;
    }

    public int getPrintStreamType() {
        return PrintStreamType;
    }

    public void setPrintStreamType(int printStreamType) {
        PrintStreamType = printStreamType;
    }

    public boolean isUseAlternateLanguage() {
        return UseAlternateLanguage;
    }

    public void setUseAlternateLanguage(boolean useAlternateLanguage) {
        UseAlternateLanguage = useAlternateLanguage;
    }

    public String getCustomerEmail() {
        return CustomerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        CustomerEmail = customerEmail;
    }

    public String getCustomerPhone() {
        return CustomerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        CustomerPhone = customerPhone;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    /**
     * Returns the held reference rather than a copy, so changes made through it show up in this
     * order.
     */
    public RequestForOrder getPassTypesRequestedForOrder() {
        return PassTypesRequestedForOrder;
    }

    public void setPassTypesRequestedForOrder(RequestForOrder passTypesRequestedForOrder) {
        PassTypesRequestedForOrder = passTypesRequestedForOrder;
    }

    public com.daltelio.cinemark.domain.PaymentInfo getPaymentInfo() {
        return PaymentInfo;
    }

    public void setPaymentInfo(com.daltelio.cinemark.domain.PaymentInfo paymentInfo) {
        PaymentInfo = paymentInfo;
    }

    public String getOptionalClientId() {
        return OptionalClientId;
    }

    public void setOptionalClientId(String optionalClientId) {
        OptionalClientId = optionalClientId;
    }

    public String getOptionalClientClass() {
        return OptionalClientClass;
    }

    public void setOptionalClientClass(String optionalClientClass) {
        OptionalClientClass = optionalClientClass;
    }

    public int getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(int customerType) {
        CustomerType = customerType;
    }
}
