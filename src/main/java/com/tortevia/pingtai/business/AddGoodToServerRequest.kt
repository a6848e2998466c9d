/*
 * Builds the form fields of a Volley string request that sends one KDGoodsModel for the layout's
 * store. Shared fields are read from the global SHTApp state when Volley asks for the parameters,
 * and the goods fields depend on isServiceGoods.
 */
package com.tortevia.pingtai.business

import android.text.TextUtils
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.model.KDGoodsModel

class AddGoodToServerRequest(
    private val layout: MerchantFoodLayoutNew,
    private val kdGoodsModel: KDGoodsModel,
    private val isServiceGoods: Boolean, private val uid: String,
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, url, listener, errorListener) {
    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        val map: MutableMap<String, String> = HashMap()

        map["Device-Id"] = SHTApp.deviceUuid
        // The ticket key is left out entirely when the stored ticket is null or empty, rather than
        // sent blank.
        if (!TextUtils.isEmpty(SHTApp.ticket)) {
            map["ticket"] = SHTApp.ticket
        }
        map["app_type"] = "2"
        map["app_version"] = "" + SHTApp.versionCode


        map["goods_id"] = kdGoodsModel.product_id
        map["now_city"] = SHTApp.area_id
        map["store_id"] = layout.store_id
        if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
            map["now_lang"] = SHTApp.now_lang_value
        }
        // Non-service goods go as the single string SHTApp.getPayParamaString builds; service
        // goods send uid and the item count instead.
        if (!isServiceGoods) {
            val payParamaString = SHTApp.getPayParamaString(kdGoodsModel)
            map["product"] = payParamaString
        } else {
            map["uniqueness_number"] = uid
            map["number"] = "" + kdGoodsModel.counts
        }
        if (SHTApp.isSubPackage) {
            map["cartid"] = SHTApp.currentCartid
            map["index"] = SHTApp.listMapChooseIndex
        }
        return map
    }
}
