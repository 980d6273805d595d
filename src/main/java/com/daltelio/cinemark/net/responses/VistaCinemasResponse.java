/*
 * Holds the Theater list under value. It extends the empty BaseResponse, so it inherits no fields.
 */
package com.daltelio.cinemark.net.responses;

import com.daltelio.cinemark.domain.Theater;

import java.util.ArrayList;

public class VistaCinemasResponse extends BaseResponse {

    private ArrayList<Theater> value;

    public ArrayList<Theater> getValue() {
        return value;
    }

    public void setValue(ArrayList<Theater> value) {
        this.value = value;
    }
}
