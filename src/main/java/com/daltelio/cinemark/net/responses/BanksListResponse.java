package com.daltelio.cinemark.net.responses;

import android.os.Parcel;

import com.garnolix.ckc.pay_u.domain.Bank;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * PayU's answer to GET_BANKS_LIST: the banks that take PSE payments, on top of the code and error
 * of BasePayUResponse.
 */
public class BanksListResponse extends BasePayUResponse {

    @SerializedName("banks")
    private List<Bank> banks;

    protected BanksListResponse(Parcel in) {
        super(in);
    }

    public List<Bank> getBanks() {
        return banks;
    }
}
