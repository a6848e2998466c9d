/*
 * Builds the form body for a Volley string request about one goods item, named by jumpModel's
 * product_id. It sends the same device, ticket, app version and city fields as the other requests
 * here, and no store or sort fields.
 */
package com.tortevia.pingtai.business

import android.text.TextUtils
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.model.KDGoodsModel

internal class DoActionForGuGeDataStringRequest(private val layout: MerchantFoodLayoutNew, private val jumpModel: KDGoodsModel, method: Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {

    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params["Device-Id"] = SHTApp.deviceUuid
        // TextUtils.isEmpty is true for both null and "", so without a ticket the key is left out
        // rather than sent empty.
        if (!TextUtils.isEmpty(SHTApp.ticket)) {
            params["ticket"] = SHTApp.ticket
        }
        params["app_type"] = "2"
        params["app_version"] = SHTApp.versionCode.toString()
        params["goods_id"] = jumpModel.product_id
        params["now_city"] = SHTApp.area_id
        // now_lang is added only when a language value is set, so the server gets no key instead
        // of an empty one.
        if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
            params["now_lang"] = SHTApp.now_lang_value
        }
        return params
    }
}
