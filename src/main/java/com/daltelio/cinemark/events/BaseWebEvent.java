/*
 * Base payload for the result of a web call. It pairs a request type string with either the parsed
 * BaseResponse or an error text, and each WebEvent subclass inherits these three settable fields
 * unchanged.
 */
package com.daltelio.cinemark.events;

import com.daltelio.cinemark.net.responses.BaseResponse;

public class BaseWebEvent
{
    private String requestType;
    private BaseResponse baseResponse;
    private String responseError;


    public String getResponseError() {
        return responseError;
    }

    public void setResponseError(String responseError) {
        this.responseError = responseError;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public BaseResponse getBaseResponse() {
        return baseResponse;
    }

    public void setBaseResponse(BaseResponse baseResponse) {
        this.baseResponse = baseResponse;
    }

}
