// Stand-in for the Hikvision cloud SDK's CloudErrorCode: the codes this app and the stand-in use.
package com.hikvision.cloud.sdk.cst.enums;

/** SDK error codes. */
public enum CloudErrorCode {
    SDK_TOKEN_EXPIRE_ERROR(400012, "token expired"),
    SDK_SERVICE_UNAVAILABLE(400999, "cloud service not available");

    private final int code;
    private final String description;

    CloudErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
