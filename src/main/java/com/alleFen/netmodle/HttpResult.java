package com.alleFen.netmodle;

import java.io.Serializable;

/**
 * The envelope of the appapi answers: errorCode (0 = success), errorMsg and the result.
 */
public class HttpResult<T> implements Serializable {
    private int errorCode;
    private String errorMsg;
    private T result;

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

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
