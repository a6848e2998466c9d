package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * Base of the JSON responses parsed with Gson: errorCode is 0 on success (an int, unlike
 * {@link BaseModel}'s string) and errorMsg carries the server's message.
 */
public class BaseModel2 implements Serializable {

    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
