/*
 * Builds the form body for a Volley string request that sends one goods item for the layout's
 * store, and Volley calls getParams when it encodes that body. Regular goods go as one product
 * string built from the model. Service goods go as a uniqueness number and a count.
 */
package com.tortevia.pingtai.business

import android.text.TextUtils
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.model.KDGoodsModel

internal class AddGoodToServerStringRequest(private val layout: MerchantFoodLayoutNew, private val kdGoodsModel: KDGoodsModel, private val isServiceGoods: Boolean, private val uid: String, method: Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {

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
        params["goods_id"] = kdGoodsModel.product_id
        params["now_city"] = SHTApp.area_id
        params["store_id"] = layout.store_id
        if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
            params["now_lang"] = SHTApp.now_lang_value
        }
        // Exactly one of the two shapes is sent: product alone, or uniqueness_number together with
        // number.
        if (!isServiceGoods) {
            params["product"] = SHTApp.getPayParamaString(kdGoodsModel)
        } else {
            params["uniqueness_number"] = uid
            // A count of 3 goes out as the text "3".
            params["number"] = kdGoodsModel.counts.toString() + ""
        }
        return params
    }
}
