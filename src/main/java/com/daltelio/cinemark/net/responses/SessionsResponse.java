/*
 * Gson fills mListSessions from the JSON key value through @SerializedName. The field can be
 * renamed without affecting parsing, while changing the annotation string changes which key is
 * read.
 */
package com.daltelio.cinemark.net.responses;

import com.daltelio.cinemark.domain.Session;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SessionsResponse {

    @SerializedName("value")
    private ArrayList<Session> mListSessions;

    public ArrayList<Session> getmListSessions() {
        return mListSessions;
    }

    public void setmListSessions(ArrayList<Session> mListSessions) {
        this.mListSessions = mListSessions;
    }
}
