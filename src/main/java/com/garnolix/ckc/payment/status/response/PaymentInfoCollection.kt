/*
 * Holds one payment record from a payment status response, filled from JSON by Gson. Each
 * SerializedName annotation maps a PascalCase JSON key to a camelCase property. Every property is
 * a mutable var with no default value.
 */
package com.garnolix.ckc.payment.status.response

import com.google.gson.annotations.SerializedName

/**
 * Gson reads properties typed Any by the JSON value's own shape: a string becomes String, a number
 * becomes Double, an object becomes a map, an array becomes a list, and JSON null becomes null.
 * This class has no no-argument constructor, so Gson may create it without running the
 * constructor. A key missing from the JSON then leaves its property at the JVM default (null, 0 or
 * false), even where the Kotlin type is non-null.
 */
data class PaymentInfoCollection(
    @SerializedName("BankAuthCode")
    var bankAuthCode: Any,
    @SerializedName("BankReference")
    var bankReference: Any,
    @SerializedName("BankTransactionNumber")
    var bankTransactionNumber: Any,
    @SerializedName("BillFullOutstandingAmount")
    var billFullOutstandingAmount: Boolean,
    @SerializedName("BillingValueCents")
    var billingValueCents: Int,
    @SerializedName("CardBalance")
    var cardBalance: Int,
    @SerializedName("CardCVC")
    var cardCVC: String,
    @SerializedName("CardExpiryMonth")
    var cardExpiryMonth: String,
    @SerializedName("CardExpiryYear")
    var cardExpiryYear: String,
    @SerializedName("CardHash")
    var cardHash: String,
    @SerializedName("CardIssueNumber")
    var cardIssueNumber: String,
    @SerializedName("CardNumber")
    var cardNumber: String,
    @SerializedName("CardType")
    var cardType: String,
    @SerializedName("CardValidFromMonth")
    var cardValidFromMonth: String,
    @SerializedName("CardValidFromYear")
    var cardValidFromYear: String,
    @SerializedName("CustomerTaxName")
    var customerTaxName: Any,
    @SerializedName("CustomerTaxNumber")
    var customerTaxNumber: Any,
    @SerializedName("MemberId")
    var memberId: Any,
    @SerializedName("PaymentErrorCode")
    var paymentErrorCode: String,
    @SerializedName("PaymentErrorDescription")
    var paymentErrorDescription: String,
    @SerializedName("PaymentStatus")
    var paymentStatus: String,
    @SerializedName("PaymentSystemId")
    var paymentSystemId: String,
    @SerializedName("PaymentTenderCategory")
    var paymentTenderCategory: String,
    @SerializedName("PaymentToken")
    var paymentToken: Any,
    @SerializedName("PaymentTokenType")
    var paymentTokenType: Any,
    @SerializedName("PaymentValueCents")
    var paymentValueCents: Int,
    @SerializedName("RefundPaymentMethod")
    var refundPaymentMethod: Any,
    @SerializedName("ReversalData")
    var reversalData: Any,
    @SerializedName("SaveCardToWallet")
    var saveCardToWallet: Boolean,
    @SerializedName("UseAsBookingRef")
    var useAsBookingRef: Boolean,
    @SerializedName("WalletAccessToken")
    var walletAccessToken: Any
)
