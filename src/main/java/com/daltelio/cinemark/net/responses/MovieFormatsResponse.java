/*
 * Gson maps the JSON key value onto mFormatList through @SerializedName. The class offers a getter
 * but no setter.
 */
package com.daltelio.cinemark.net.responses;

import com.daltelio.cinemark.domain.MovieFormat;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MovieFormatsResponse {

    @SerializedName("value")
    private ArrayList<MovieFormat> mFormatList;

    public ArrayList<MovieFormat> getmFormatList() {
        return mFormatList;
    }

}
