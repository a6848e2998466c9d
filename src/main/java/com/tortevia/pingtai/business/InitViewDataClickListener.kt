/*
 * Handles a click on the layout's add button in one of two ways, chosen by layout.isJJPSOrCouDan.
 * When it is 0, it sets isChooseAddBtn and POSTs the store's form parameters to
 * UrlUtil.addGoodToServer() through the shared Volley queue. The parsed result is cached in
 * SHTApp.serviceGoodsModelMap under layout.store_id, and then refreashPage() is called. For any
 * other value it reads that cached entry and opens the CouDan dialog when collect_goods is not
 * empty.
 */
package com.tortevia.pingtai.business

import android.text.TextUtils
import android.view.View
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.model.ServiceContentModel
import com.tortevia.pingtai.model.ServiceFatherGoodsModel
import com.tortevia.pingtai.util.UrlUtil

internal class InitViewDataClickListener(private val layout: MerchantFoodLayoutNew) : View.OnClickListener {

    override fun onClick(view: View) {
        if (layout.isJJPSOrCouDan == 0) {
            layout.isChooseAddBtn = true
            val stringRequest: StringRequest = object : StringRequest(Request.Method.POST, UrlUtil.addGoodToServer(), Response.Listener { response ->
                val model = SHTApp.gson.fromJson<ServiceContentModel>(response, ServiceContentModel::class.java)
                // A response that parses but is not a success, or whose goods_list is empty,
                // stores a fresh empty ServiceFatherGoodsModel, so the store keeps a map entry in
                // every parsed case.
                if (model != null && model.errorCode == 0 && model.errorMsg == "success") {
                    val result = model.result
                    if (result.goods_list != null && result.goods_list.size != 0) {
                        SHTApp.serviceGoodsModelMap[layout.store_id] = result
                    } else {
                        val serviceFatherGoodsModel = ServiceFatherGoodsModel()
                        SHTApp.serviceGoodsModelMap[layout.store_id] = serviceFatherGoodsModel
                    }
                } else {
                    val serviceFatherGoodsModel = ServiceFatherGoodsModel()
                    SHTApp.serviceGoodsModelMap[layout.store_id] = serviceFatherGoodsModel
                }
                layout.refreashPage()
            }, Response.ErrorListener { layout.hideProgressDialog() }) {
                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    val map = HashMap<String, String>()
                    map["Device-Id"] = SHTApp.deviceUuid!!
                    if (!TextUtils.isEmpty(SHTApp.ticket)) {
                        map["ticket"] = SHTApp.ticket!!
                    }
                    map["app_type"] = "2"
                    map["app_version"] = "" + SHTApp.versionCode
                    map["store_id"] = layout.store_id
                    map["now_city"] = SHTApp.area_id!!
                    map["deliverExtraPrice"] = "1"
                    return map
                }
            }
            SHTApp.getHttpQueue()!!.add(stringRequest)
        } else {
            // The !! below requires a cached entry for store_id, and the request branch above is
            // one path that writes it.
            val serviceFatherGoodsModel = SHTApp.serviceGoodsModelMap[layout.store_id]
            val collect_goods = serviceFatherGoodsModel!!.collect_goods
            if (collect_goods != null && collect_goods.size != 0) {
                layout.showCouDanDialog()
            }
        }
    }

}
