/*
 * Builds the form fields of a Volley request for the layout's store and current sort, adding the
 * shared device, ticket and version fields and the global latitude and longitude.
 */
package com.tortevia.pingtai.business

import android.text.TextUtils
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.tortevia.pingtai.SHTApp

class DoActionRequest(
    private val layout: MerchantFoodLayoutNew, private val isFirstLoad: Boolean, method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(
    method,
    url,
    listener,
    errorListener
) {
    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        val map: MutableMap<String, String> = HashMap()

        map["Device-Id"] = SHTApp.deviceUuid
        if (!TextUtils.isEmpty(SHTApp.ticket)) {
            map["ticket"] = SHTApp.ticket
        }
        map["app_type"] = "2"
        map["app_version"] = "" + SHTApp.versionCode


        map["store_id"] = layout.store_id
        // currentSortId must be set before Volley reads the parameters; otherwise the !! throws
        // NullPointerException.
        map["sort_id"] = layout.currentSortId!!
        map["lat"] = "" + SHTApp.Lat
        map["long"] = "" + SHTApp.Log_2
        return map
    }
}
