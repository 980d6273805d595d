/*
 * Holds the numeric Result and the ErrorDescription shared by the responses that extend it. Result
 * is an int, so it reads 0 when never set.
 */
package com.daltelio.cinemark.net.responses;

public class BaseResponseVista {

    private int Result;
    private String ErrorDescription;

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }

    public String getErrorDescription() {
        return ErrorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        ErrorDescription = errorDescription;
    }
}
