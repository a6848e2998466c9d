// Stand-in for the EZVIZ open SDK's BaseException: only the members this app reads.
package com.videogo.exception;

/** An SDK failure with its ErrorInfo. */
public class BaseException extends Exception {
    private final ErrorInfo errorInfo;

    public BaseException(String message, int errorCode) {
        super(message);
        this.errorInfo = new ErrorInfo(errorCode, "", message, "");
    }

    public BaseException(ErrorInfo errorInfo) {
        super(errorInfo == null ? null : errorInfo.description);
        this.errorInfo = errorInfo;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public int getErrorCode() {
        return errorInfo == null ? 0 : errorInfo.errorCode;
    }
}
