/*
 * Unchecked exception carrying a string error code and message as final fields, plus an optional
 * data string that only the three-argument constructor sets.
 */
package com.dormetix.commom.network.exception;

public class ApiException extends RuntimeException {
    public final String mCode;
    public final String mMessage;
    public String mData;


    public ApiException(String code, String message) {
        this.mCode = code;
        this.mMessage = message;
    }

    public ApiException(String code, String message, String data) {
        this.mCode = code;
        this.mMessage = message;
        this.mData = data;
    }

}
