/*
 * Volley string request whose form parameters mix app-wide values from SHTApp with one
 * TicketModel's coupon id and a MerchantContentLayout's store id. The constructor stores all three
 * references, and getParams reads them when Volley builds the request body. The view is held but
 * not read here.
 */
package com.tortevia.pingtai.business

import android.text.TextUtils
import android.view.View

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.model.TicketModel

import java.util.HashMap

class CouponStringRequest : StringRequest {

    var ticketModel:TicketModel? = null
    var vTicket:View? = null
    var layout:MerchantContentLayout? = null

    constructor(
        layout:MerchantContentLayout,
        ticketModel:TicketModel,
        vTicket:View,
        method:Int,
        url:String,
        listener:Response.Listener<String>,
        errorListener:Response.ErrorListener
    ):super(method,url,listener,errorListener){
        this@CouponStringRequest.ticketModel = ticketModel
        this@CouponStringRequest.vTicket = vTicket
        this@CouponStringRequest.layout = layout
    }


    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String>? {
        val map: MutableMap<String, String> =
            HashMap()
        val device_id = SHTApp.deviceUuid
        // Device-Id is always sent, and a null deviceUuid throws here.
        map.put("Device-Id", device_id!!)
        // ticket and now_lang are added only when non-empty, so a missing value drops the key.
        if (!TextUtils.isEmpty(SHTApp.ticket)) {
            val ticket = SHTApp.ticket
            map.put("ticket", ticket!!)
        }
        map.put("app_type", "2")
        map.put("app_version", SHTApp.versionCode.toString())

        map.put("coupon_id",ticketModel!!.coupon_id.toString())
        if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
            val lang = SHTApp.now_lang_value
            map.put("now_lang", lang!!)
        }
        val city_id = SHTApp.area_id
        // A null area_id throws, so the request cannot be built.
        map.put("city_id", city_id!!)
        map.put("store_id",layout!!.store_id.toString())


        return map
    }
}
