// Stand-in for the EZVIZ open SDK's ErrorInfo: the error details BaseException carries.
package com.videogo.exception;

/** An SDK error: its code, module, description and suggested solution. */
public class ErrorInfo {
    public int errorCode;
    public String moduleCode;
    public String description;
    public String sulution;

    public ErrorInfo(int errorCode, String moduleCode, String description, String sulution) {
        this.errorCode = errorCode;
        this.moduleCode = moduleCode;
        this.description = description;
        this.sulution = sulution;
    }

    @Override
    public String toString() {
        return "ErrorInfo{errorCode=" + errorCode + ", moduleCode='" + moduleCode + "', description='" + description + "'}";
    }
}
