/*
 * Builds the form fields for a Volley request about one goods item: the shared device, ticket and
 * version fields, plus the item's product_id sent as goods_id.
 */
package com.tortevia.pingtai.business

import android.text.TextUtils
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.model.KDGoodsModel

class DoActionForGuGeDataRequest(
    private val layout: MerchantFoodLayoutNew, private val jumpModel: KDGoodsModel,
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) :
    StringRequest(method, url, listener, errorListener) {
    /**
     * Volley reads these only when it builds a request body, so they are sent only for methods
     * that carry one, such as POST.
     */
    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        val map: MutableMap<String, String> = HashMap()
        map["Device-Id"] = SHTApp.deviceUuid
        if (!TextUtils.isEmpty(SHTApp.ticket)) {
            map["ticket"] = SHTApp.ticket
        }
        map["app_type"] = "2"
        map["app_version"] = "" + SHTApp.versionCode
        map["goods_id"] = jumpModel.product_id
        return map
    }
}
