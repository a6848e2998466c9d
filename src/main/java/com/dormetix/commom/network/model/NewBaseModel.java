/*
 * Response envelope with integer code, message and raw JSON data.
 */
package com.dormetix.commom.network.model;

import com.google.gson.JsonElement;

import java.io.Serializable;

public class NewBaseModel implements Serializable {
    public int code;
    public String msg;
    public JsonElement data;

    public boolean isSuccess() {
        // A response without a code field leaves code at 0, so it counts as success.
        return code == 0 ? true : false;
    }
}
