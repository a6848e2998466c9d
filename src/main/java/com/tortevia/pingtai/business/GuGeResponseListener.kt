/*
 * Handles the server reply for one goods item: it parses the JSON into an OrderDetailContentModel
 * and checks that errorCode is 0 and errorMsg is "success". Only then does it build a
 * ShowGuigePopupWindow from the layout's cart, store and closing state plus the item's packing
 * charge and format flag. The popup is shown at the bottom centre, and dismissing it calls the
 * layout's onResume.
 */
package com.tortevia.pingtai.business

import android.view.Gravity
import com.android.volley.Response
import com.google.gson.JsonParseException
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.interfaces.InterFaces
import com.tortevia.pingtai.model.KDGoodsModel
import com.tortevia.pingtai.model.OrderDetailContentModel
import com.tortevia.pingtai.popupwindow.ShowGuigePopupWindow

internal class GuGeResponseListener(private val layout: MerchantFoodLayoutNew, private val jumpModel: KDGoodsModel) : Response.Listener<String> {

    override fun onResponse(response: String) {
        // The dialog is hidden before parsing, so it closes even when the reply is rejected or
        // cannot be parsed.
        layout.hideProgressDialog()
        // A JSON parse failure yields null instead of throwing, and a null model skips the popup
        // entirely.
        val detailContentModel = try {
            SHTApp.gson.fromJson(response, OrderDetailContentModel::class.java)
        } catch (e: JsonParseException) {
            null
        }
        if (null != detailContentModel && 0 == detailContentModel.errorCode && "success" == detailContentModel.errorMsg) {
            // A new popup replaces any earlier one stored in showGuigePopupWindow.
            layout.showGuigePopupWindow = ShowGuigePopupWindow(
                    layout.context, detailContentModel, layout.sumsMoney,
                    layout.start_send_money, layout.sumsOrder, layout.store_id, jumpModel.packing_charge, jumpModel.isHas_format, layout.is_close,
                    layout.extra_price, layout.closeReasonString, layout.storeImg)
            if (!layout.showGuigePopupWindow!!.isShowing) {
                layout.showGuigePopupWindow!!.showAtLocation(layout, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            }
            layout.showGuigePopupWindow!!.setCallBack(object : InterFaces.dismissCallBack {
                override fun callBack() {
                    layout.onResume()
                }
            })
        }
    }
}
