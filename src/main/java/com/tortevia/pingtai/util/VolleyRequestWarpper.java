/*
 * Adds common fields (device id, ticket when set, app type 2, language, city and app version) to a
 * caller's POST parameters and returns them in a new HashMap.
 */
package com.tortevia.pingtai.util;

import android.text.TextUtils;

import com.tortevia.pingtai.SHTApp;

import java.util.HashMap;
import java.util.Map;

public class VolleyRequestWarpper {

    /**
     * 包装一些post请求参数
     *
     * @param params 具体业务的请求参数
     */
    public static Map<String, String> postParam(Map<String, String> params) {
        Map<String, String> paramsNew = new HashMap<>();

        // Fields are written into the caller's map itself, overwriting any same-named keys, before
        // everything is copied into paramsNew.
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.ticket))
            params.put("ticket", SHTApp.ticket);

        params.put("app_type","2");
        params.put("now_lang", SHTApp.now_lang_value);

        params.put("now_city",SHTApp.area_id);

        // Concatenating with an empty string turns the version code into text.
        params.put("app_version", "" + SHTApp.versionCode);

        if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
            params.put("now_lang", SHTApp.now_lang_value);
        }

        paramsNew.putAll(params);

        return paramsNew;
    }
}
