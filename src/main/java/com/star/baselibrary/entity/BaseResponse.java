package com.star.baselibrary.entity;

import java.io.Serializable;

/**
 * The envelope of the base library's API answers: code (0 = success) and message.
 */
public class BaseResponse implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
