/*
 * Response envelope with string code, result and message fields, plus a data field kept as raw
 * JSON.
 */
package com.dormetix.commom.network.model;

import android.text.TextUtils;

import com.google.gson.JsonElement;

import java.io.Serializable;

public class BaseModel implements Serializable {
    public String code;
    public String result;
    public String msg;
    public JsonElement data;


    public boolean isSuccess() {
        //code 为 -500 时也视为成功
        if (TextUtils.equals("-500", code)) {
            return true;
        }
        // TextUtils.equals is null-safe and case-sensitive, so a missing result or "SUCCESS"
        // counts as failure.
        return TextUtils.equals("success", result);
    }
}
