package com.alleFen.netmodle;

/**
 * A response the server answered with an error code; carries the code and the server's message.
 */
public class ResultException extends RuntimeException {
    private final int errCode;
    private final String msg;

    public ResultException(int errCode, String msg) {
        super(msg);
        this.errCode = errCode;
        this.msg = msg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }
}
