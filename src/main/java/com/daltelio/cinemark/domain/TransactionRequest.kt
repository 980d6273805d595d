/*
 * A request body for Gson, with each field written under the snake_case JSON name given by
 * @SerializedName; @Expose marks every field for serializers that are set to require it. Every
 * field starts as null, and the setters accept only non-null values, so a field stays null only if
 * it is never set. Gson's default settings leave null fields out of the output. transactionId is
 * the only public property; every other field is private and is reached through its getter and
 * setter.
 */
package com.daltelio.cinemark.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TransactionRequest {
    @SerializedName("email")
    @Expose
    private var email: String? = null

    fun getEmail(): String? = email

    fun setEmail(email: String) {
        this.email = email
    }

    @SerializedName("state")
    @Expose
    private var state: String? = null

    fun getState(): String? = state

    fun setState(state: String) {
        this.state = state
    }

    @SerializedName("platform")
    @Expose
    private var platform: String? = null

    fun getPlatform(): String? = platform

    fun setPlatform(platform: String) {
        this.platform = platform
    }

    @SerializedName("transaction_id")
    @Expose
    var transactionId: Int? = null

    @SerializedName("firebase_identifier")
    @Expose
    private var firebaseIdentifier: String? = null

    fun getFirebaseIdentifier(): String? = firebaseIdentifier

    fun setFirebaseIdentifier(firebaseIdentifier: String) {
        this.firebaseIdentifier = firebaseIdentifier
    }

    /**
     * This nested object is serialized as a JSON object under the transaction_data key.
     */
    @SerializedName("transaction_data")
    @Expose
    private var transactionData: TransactionData? = null

    fun getTransactionData(): TransactionData? = transactionData

    fun setTransactionData(transactionData: TransactionData) {
        this.transactionData = transactionData
    }
}
