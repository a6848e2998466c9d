/*
 * Builds the form body for a Volley string request about the layout's store and its current sort.
 * It sends the device's latitude and longitude along with the common device, ticket, app and city
 * fields.
 */
package com.tortevia.pingtai.business

import android.text.TextUtils
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.tortevia.pingtai.SHTApp

internal class DoActionStringRequest(private val layout: MerchantFoodLayoutNew, private val isFirstLoad: Boolean, method: Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {

    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params["Device-Id"] = SHTApp.deviceUuid
        if (!TextUtils.isEmpty(SHTApp.ticket)) {
            params["ticket"] = SHTApp.ticket
        }
        params["app_type"] = "2"
        params["app_version"] = SHTApp.versionCode.toString()
        params["store_id"] = layout.store_id
        // currentSortId must be set before Volley encodes the body. If it is null, the !! throws a
        // NullPointerException inside getParams.
        params["sort_id"] = layout.currentSortId!!
        params["now_city"] = SHTApp.area_id
        if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
            params["now_lang"] = SHTApp.now_lang_value
        }
        params["lat"] = SHTApp.Lat.toString()
        // The longitude is read from Log_2 and sent under the key long.
        params["long"] = SHTApp.Log_2.toString()
        return params
    }
}
