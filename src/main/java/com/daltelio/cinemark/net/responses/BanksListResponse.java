package com.daltelio.cinemark.net.responses;

import android.os.Parcel;

/**
 * PayU's answer to GET_BANKS_LIST through CinemarkApi. The app takes the bank list from the core
 * client's PayU helper instead, so only the code and error of BasePayUResponse are declared.
 */
public class BanksListResponse extends BasePayUResponse {

    protected BanksListResponse(Parcel in) {
        super(in);
    }
}
