/*
 * A Volley StringRequest whose POST form carries the device id, an optional ticket, an optional
 * language, the app version, the city and the coordinates. It sends layout.store_id twice, as
 * store_id and as collect_id, together with type "shop".
 */
package com.tortevia.pingtai.business

import android.text.TextUtils
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.tortevia.pingtai.SHTApp

class ManJianStringRequest(private val layout: MerchantFoodLayoutNew, private val isShowDialog: Boolean, method: Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {

    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        val map = HashMap<String, String>()
        // deviceUuid and area_id are unwrapped with !!, so both must be set before Volley asks for
        // the params; ticket and now_lang are added only when they are non-empty.
        map["Device-Id"] = SHTApp.deviceUuid!!
        if (!TextUtils.isEmpty(SHTApp.ticket)) {
            map["ticket"] = SHTApp.ticket!!
        }
        map["app_type"] = "2"
        map["app_version"] = "" + SHTApp.versionCode
        map["store_id"] = layout.store_id
        map["now_city"] = SHTApp.area_id!!
        if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
            map["now_lang"] = SHTApp.now_lang_value!!
        }
        map["lat"] = "" + SHTApp.Lat
        map["long"] = "" + SHTApp.Log_2
        map["collect_id"] = layout.store_id
        map["type"] = "shop"
        return map
    }
}
