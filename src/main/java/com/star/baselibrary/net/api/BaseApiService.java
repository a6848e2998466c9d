/*
 * Builds the query parameters shared by API requests. getPublicParams puts the token, device, app
 * version, network and channel values into a new HashMap on every call. The putParams overloads
 * either add one non-empty value to a map the caller passes in, or merge the caller's entries over
 * a fresh set of public values.
 */
package com.star.baselibrary.net.api;

import android.text.TextUtils;

import com.star.baselibrary.util.AppConfig;
import com.star.baselibrary.util.DeviceUtils;
import com.star.baselibrary.util.MetaDataUtils;
import com.star.baselibrary.util.StringUtils;
import com.star.baselibrary.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class BaseApiService {
    /**
     * 公共请求参数
     */
    protected Map<String, Object> getPublicParams() {

        String token = AppConfig.getAppConfig().getToken(Utils.getApp());
        
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", token);
        params.put("device_brand", DeviceUtils.getDeviceBrand()+"."+DeviceUtils.getSystemModel());
        params.put("v", "android_"+DeviceUtils.getInsatance().getVersion(Utils.getApp()));//当前app版本号
        params.put("meid",DeviceUtils.getInsatance().getIMEI(Utils.getApp()));//获取设备唯一标识符
        params.put("network_status",DeviceUtils.getAPNType(Utils.getApp()));//获取网络状态
        params.put("os","android_"+DeviceUtils.getInsatance().getSystemVersion());//获取app操作系统版本号
        // The channel metadata is read twice; when it is null or empty the value "common" is sent
        // instead.
        params.put("channel",TextUtils.isEmpty(MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")) ? "common" : MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL"));//获取渠道名称

        return params;
    }

    protected Map<String, Object> putParams(Map<String, Object> originMap, String key, String value) {
        // The caller's map is changed in place and returned, not copied.
        Map<String, Object> params = originMap;
        // A null or empty value is skipped, so an existing entry under that key is kept.
        if (!StringUtils.isEmpty(value)) {
            params.put(key, value);
        }
        return params;
    }

    protected Map<String, Object> putParams(Map<String, Object> originMap) {
        Map<String, Object> params = getPublicParams();
        if (originMap != null) {
            // Caller entries go in last and win on duplicate keys, so an "access_token" passed
            // here replaces the public one; a null map returns only the public values.
            params.putAll(originMap);
        }
        return params;
    }
}
