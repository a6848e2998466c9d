/*
 * Response envelope that adds a generic data payload to the status and message fields.
 */
package com.alleFen.net;

public class HttpData<T> extends BaseEntity2 {

    public T data;

    public T getResult() {
        return data;
    }

    public void setResult(T data) {
        this.data = data;
    }
}
