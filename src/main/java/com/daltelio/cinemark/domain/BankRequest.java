/*
 * Payment request that adds bank-list details to the command and merchant held by BaseRequestPay,
 * whose constructor fixes the language.
 */
package com.daltelio.cinemark.domain;

import com.garnolix.ckc.pay_u.domain.request.BankListInformation;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankRequest extends BaseRequestPay {

    /**
     * Gson writes this field under the key bankListInformation; it stays null unless the setter is
     * called.
     */
    @SerializedName("bankListInformation")
    @Expose
    private BankListInformation bankListInformation;

    public BankRequest(String command, Merchant merchant) {
        super(command, merchant);
    }

    public BankListInformation getBankListInformation() {
        return bankListInformation;
    }

    public void setBankListInformation(BankListInformation bankListInformation) {
        this.bankListInformation = bankListInformation;
    }
}
