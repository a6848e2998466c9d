/*
 * Serializable base response holding a numeric status code and a message, read through plain
 * getters.
 */
package com.alleFen.net;

import java.io.Serializable;

public class BaseEntity2 implements Serializable {

    public int status;
    public String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
