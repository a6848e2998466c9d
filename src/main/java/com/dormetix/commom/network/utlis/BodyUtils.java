/*
 * Builds JSON request-body strings by splicing a "data" member into an existing JSON object's
 * text, just before its closing brace.
 */
package com.dormetix.commom.network.utlis;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BodyUtils {
    public static final String JSONARRAYDATA = "JSONARRAYDATA";

    /**
     * 拼接 json 请求体
     *
     * @param postBodyMap 参数集合
     * @param parms       放入 data 字段的参数
     * @return 拼接后的 json 字符串
     */
    public static String getMapByEntity(Map<String, String> postBodyMap, Map<String, String> parms) {
        // Inserting at length()-1 puts text before the final '}', so {"a":"1"} with parms
        // {"b":"2"} becomes {"a":"1","data":{"b":"2"}}.
        StringBuilder jsonStr = new StringBuilder(new JSONObject(postBodyMap).toString());
        if (parms.containsKey(BodyUtils.JSONARRAYDATA)) {
            // The JSONARRAYDATA value is inserted as raw text, not quoted, so it must already be
            // valid JSON such as an array.
            jsonStr.insert(jsonStr.length() - 1, ",\"data\":" + parms.get(BodyUtils.JSONARRAYDATA));
        } else {
            String specList = parms.get("specList");
            jsonStr.insert(jsonStr.length() - 1, ",\"data\":" + new JSONObject(parms).toString());
        }
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("json", jsonStr.toString());
        return jsonStr.toString();
    }

    /**
     * 拼接 json 请求体
     *
     * @param data data 字段内容
     * @return 拼接后的 json 字符串
     */
    public static String getMapByEntity(String data) {
        if (TextUtils.isEmpty(data)) {
            data = "{}";
        }
        Gson gson = new Gson();
        StringBuilder jsonStr = new StringBuilder(gson.toJson(new Object()));
        // Gson renders new Object() as {}, so no leading comma is needed; empty or null data
        // yields {"data":{}}.
        jsonStr.insert(jsonStr.length() - 1, "\"data\":" + data);
        return jsonStr.toString();
    }

}
