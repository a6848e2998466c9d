package com.star.baselibrary.net.enumerate;

/**
 * Why a request failed, with the text shown to the user.
 */
public enum ExceptionReason {
    BAD_REQUEST("请求参数有误"),
    UNAUTHORIZED("未授权，请重新登录"),
    FORBIDDEN("拒绝访问"),
    NOT_FOUND("请求的地址不存在"),
    FAIL_QUEST("请求失败"),
    CONNECT_TIMEOUT("连接超时"),
    INTERNAL_SERVER_ERROR("服务器内部错误"),
    BAD_GATEWAY("网关错误"),
    GATEWAY_TIMEOUT("网关超时"),
    PARSE_ERROR("数据解析错误"),
    UNKNOWN_HOST_EXCEPTION_ERROR("网络不可用，请检查网络连接"),
    UNKNOWN_ERROR("未知错误");

    private final String value;

    ExceptionReason(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
