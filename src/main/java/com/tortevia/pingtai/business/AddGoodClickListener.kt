/*
 * Handles a tap on the add-goods control of a MerchantFoodLayoutNew in one of two modes chosen by
 * its isJJPSOrCouDan value. In mode 0 it posts a form request to UrlUtil.addGoodToServer(), parses
 * the reply into a ServiceContentModel and caches the resulting goods model in app-wide SHTApp
 * state, then asks the layout to refresh. In any other mode it reads that cached model back and
 * may open the layout's CouDan dialog. The cache slot is SHTApp.listMap at listMapChooseIndex when
 * SHTApp.isSubPackage is set, otherwise serviceGoodsModelMap keyed by the layout's store_id.
 */
package com.tortevia.pingtai.business

import android.view.View
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.model.ServiceContentModel
import com.tortevia.pingtai.model.ServiceFatherGoodsModel
import com.tortevia.pingtai.util.UrlUtil
import android.text.TextUtils

internal class AddGoodClickListener(private val layout: MerchantFoodLayoutNew) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (layout.isJJPSOrCouDan == 0) {
            layout.isChooseAddBtn = true
            val tasksRequest = object : StringRequest(Request.Method.POST, UrlUtil.addGoodToServer(), Response.Listener { s ->
                val result = SHTApp.gson.fromJson(s, ServiceContentModel::class.java)
                // A reply counts as success only with error code 0 and a message of exactly
                // "success"; a null parse result also falls to the else branch below.
                if(result!=null&&result.getErrorCode()==0&&result.getErrorMsg().equals("success")){
                    if(result.getResult().getGoods_list()!=null&&result.getResult().getGoods_list().size!=0){
                        if(SHTApp.isSubPackage){
                            SHTApp.listMap[SHTApp.listMapChooseIndex] = result.getResult()
                        }else{
                            SHTApp.serviceGoodsModelMap[layout.store_id] = result.getResult()
                        }
                    }else{
                        // An empty model overwrites the slot, so goods cached from an earlier
                        // reply do not survive a reply with an empty or missing goods list.
                        val data = ServiceFatherGoodsModel()
                        if(SHTApp.isSubPackage){
                            SHTApp.listMap[SHTApp.listMapChooseIndex] = data
                        }else{
                            SHTApp.serviceGoodsModelMap[layout.store_id] = data
                        }
                    }
                }else{
                    val data = ServiceFatherGoodsModel()
                    if(SHTApp.isSubPackage){
                        SHTApp.listMap[SHTApp.listMapChooseIndex] = data
                    }else{
                        SHTApp.serviceGoodsModelMap[layout.store_id] = data
                    }
                }
                // The page refreshes after every parsed reply, while a network error only hides
                // the progress dialog and leaves the cache untouched.
                layout.refreashPage()
            }, Response.ErrorListener { volleyError -> layout.hideProgressDialog() }) {
                @Throws(AuthFailureError::class)
              override fun getParams(): Map<String, String> {
                    val params = HashMap<String, String>()
                    val deviceUuid = SHTApp.deviceUuid
                    params["Device-Id"] = deviceUuid
                    // The ticket is sent only when it is non-empty.
                    if (!TextUtils.isEmpty(SHTApp.ticket)) {
                        params["ticket"] = SHTApp.ticket
                    }
                    params["app_type"] = "2"
                    params["app_version"] = SHTApp.versionCode.toString() + ""
                    params["store_id"] = layout.store_id
                    params["now_city"] = SHTApp.area_id
                    params["deliverExtraPrice"] = "1"
                    return params
                }
            }
            SHTApp.getHttpQueue()!!.add(tasksRequest)
        } else {
            var model = SHTApp.serviceGoodsModelMap[layout.store_id]
            if (SHTApp.isSubPackage) {
                model = SHTApp.listMap[SHTApp.listMapChooseIndex]
            }
            // Nothing happens unless the cached model has at least one collect-goods entry.
            if(model!!.getCollect_goods() != null && model!!.getCollect_goods().size !== 0){
                layout.showCouDanDialog()
            }

        }

    }


}
