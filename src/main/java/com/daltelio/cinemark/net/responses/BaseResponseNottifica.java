package com.daltelio.cinemark.net.responses;

/**
 * Common part of the alerts API's answers: whether the call succeeded, its status code and the
 * server's message. Gson's default naming binds the keys "success", "status" and "message".
 */
public class BaseResponseNottifica {

    private boolean success;
    private int status;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
