/*
 * Holds a payment result as plain strings, one field per parameter name, covering PSE bank
 * references, transaction states, codes and merchant details. In this class values come in only
 * through the setters and go out through the getters. isApprovedTransaction is the one method with
 * logic: it reads the response code and the transaction state together. The class implements
 * Serializable, so Java's default serialization writes all its fields.
 */
package com.daltelio.cinemark.payu.domain;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's fields and non-private
 * methods. Adding, removing or renaming either changes that value, and bytes written under the old
 * shape then fail to deserialize with InvalidClassException.
 */
public class PaymentUrl implements Serializable {

    /**
     * Every field is a String, including TX_VALUE, TX_TAX and installmentsNumber, so this class
     * does no numeric parsing or checking. A caller that needs a number must convert it and handle
     * null or bad text itself.
     */
    private String polPaymentMethod;
    private String transactionId;
    /**
     * The uppercase and underscored names are the field names themselves, with no annotation
     * mapping them. Java serialization records each field under exactly this name.
     */
    private String TX_TAX;
    private String trazabilityCode;
    private String polTransactionState;
    private String merchantId;
    private String installmentsNumber;
    private String currency;
    private String buyerEmail;
    private String lapPaymentMethodType;
    private String referenceCode;
    private String pseBank;
    private String authorizationCode;
    private String pseReference1;
    private String pseReference2;
    private String pseReference3;
    private String transactionState;
    private String extra1;
    private String extra3;
    private String lapTransactionState;
    private String signature;
    private String merchant_name;
    private String lapPaymentMethod;
    private String message;
    private String polResponseCode;
    private String TX_VALUE;
    private String cus;
    private String orderLanguage;
    private String reference_pol;
    private String risk;
    private String lng;
    private String polPaymentMethodType;
    /**
     * Kept as a String, unlike TRANSACTION_CYCLE in ExtraParameters, which Gson parses as an
     * Integer.
     */
    private String pseCycle;

    public String getCus() {
        return cus;
    }

    public void setCus(String cus) {
        this.cus = cus;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getBuyerEmail() {
        return buyerEmail;
    }

    public void setBuyerEmail(String buyerEmail) {
        this.buyerEmail = buyerEmail;
    }

    public String getPolResponseCode() {
        return polResponseCode;
    }

    public void setPolResponseCode(String polResponseCode) {
        this.polResponseCode = polResponseCode;
    }

    /**
     * Reads processingDate, which is declared further down with the later fields. Java allows a
     * member to be used before its declaration in the class body.
     */
    public String getProcessingDate() {
        return processingDate;
    }

    public void setProcessingDate(String processingDate) {
        this.processingDate = processingDate;
    }

    /**
     * These fields sit between the accessors but belong to the same object and are serialized like
     * the fields above. Where they are declared has no effect on how they are accessed.
     */
    private String processingDate;
    private String extra2;
    private String description;
    private String merchant_address;
    private String telephone;
    private String culapResponseCodes;
    private String merchant_url;

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getTX_TAX() {
        return TX_TAX;
    }

    /**
     * Java names are case-sensitive, so the parameter tX_TAX and the field TX_TAX are different
     * variables. setTX_VALUE follows the same pattern.
     */
    public void setTX_TAX(String tX_TAX) {
        this.TX_TAX = tX_TAX;
    }

    public String getPolPaymentMethodType() {
        return polPaymentMethodType;
    }

    public void setPolPaymentMethodType(String polPaymentMethodType) {
        this.polPaymentMethodType = polPaymentMethodType;
    }

    public String getLapPaymentMethodType() {
        return lapPaymentMethodType;
    }

    public void setLapPaymentMethodType(String lapPaymentMethodType) {
        this.lapPaymentMethodType = lapPaymentMethodType;
    }

    public String getPseReference2() {
        return pseReference2;
    }

    public void setPseReference2(String pseReference2) {
        this.pseReference2 = pseReference2;
    }

    public String getPseReference1() {
        return pseReference1;
    }

    public void setPseReference1(String pseReference1) {
        this.pseReference1 = pseReference1;
    }

    public String getPseReference3() {
        return pseReference3;
    }

    public void setPseReference3(String pseReference3) {
        this.pseReference3 = pseReference3;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getPolPaymentMethod() {
        return polPaymentMethod;
    }

    public void setPolPaymentMethod(String polPaymentMethod) {
        this.polPaymentMethod = polPaymentMethod;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Getters for underscored fields keep the underscore. Bean-style introspection therefore
     * reports properties named merchant_address, merchant_name, merchant_url and reference_pol.
     */
    public String getMerchant_address() {
        return merchant_address;
    }

    public void setMerchant_address(String merchant_address) {
        this.merchant_address = merchant_address;
    }

    public String getTrazabilityCode() {
        return trazabilityCode;
    }

    public void setTrazabilityCode(String trazabilityCode) {
        this.trazabilityCode = trazabilityCode;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLapTransactionState() {
        return lapTransactionState;
    }

    public void setLapTransactionState(String lapTransactionState) {
        this.lapTransactionState = lapTransactionState;
    }

    public String getOrderLanguage() {
        return orderLanguage;
    }

    public void setOrderLanguage(String orderLanguage) {
        this.orderLanguage = orderLanguage;
    }

    public String getPolTransactionState() {
        return polTransactionState;
    }

    public void setPolTransactionState(String polTransactionState) {
        this.polTransactionState = polTransactionState;
    }

    public String getReference_pol() {
        return reference_pol;
    }

    public void setReference_pol(String reference_pol) {
        this.reference_pol = reference_pol;
    }

    public String getTX_VALUE() {
        return TX_VALUE;
    }

    public void setTX_VALUE(String tX_VALUE) {
        this.TX_VALUE = tX_VALUE;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getCulapResponseCodes() {
        return culapResponseCodes;
    }

    public void setCulapResponseCodes(String culapResponseCodes) {
        this.culapResponseCodes = culapResponseCodes;
    }

    public String getPseCycle() {
        return pseCycle;
    }

    public void setPseCycle(String pseCycle) {
        this.pseCycle = pseCycle;
    }

    public String getRisk() {
        return risk;
    }

    public void setRisk(String risk) {
        this.risk = risk;
    }

    public String getPseBank() {
        return pseBank;
    }

    public void setPseBank(String pseBank) {
        this.pseBank = pseBank;
    }

    public String getMerchant_url() {
        return merchant_url;
    }

    public void setMerchant_url(String merchant_url) {
        this.merchant_url = merchant_url;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public String getTransactionState() {
        return transactionState;
    }

    public void setTransactionState(String transactionState) {
        this.transactionState = transactionState;
    }

    public String getLapPaymentMethod() {
        return lapPaymentMethod;
    }

    public void setLapPaymentMethod(String lapPaymentMethod) {
        this.lapPaymentMethod = lapPaymentMethod;
    }

    /**
     * The installment count is text here; arithmetic on it needs a parse that handles null or
     * non-numeric values.
     */
    public String getInstallmentsNumber() {
        return installmentsNumber;
    }

    public void setInstallmentsNumber(String installmentsNumber) {
        this.installmentsNumber = installmentsNumber;
    }



    /**
     * Returns true only when polResponseCode is exactly "1" and polTransactionState is exactly
     * "4". The comparison is on strings, so "01" or " 4" count as not approved. A null
     * polResponseCode throws NullPointerException. When the code is "1", a null
     * polTransactionState throws too, while with any other code && stops early and returns false.
     * transactionState and lapTransactionState play no part.
     */
    public boolean isApprovedTransaction(){
        return  polResponseCode.equals("1") && polTransactionState.equals("4");
    }

}
