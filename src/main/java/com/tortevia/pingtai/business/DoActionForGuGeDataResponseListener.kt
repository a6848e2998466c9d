/*
 * Handles the reply to DoActionForGuGeDataRequest by parsing the JSON into
 * OrderDetailContentModel. On a success reply, it builds a ShowGuigePopupWindow from the layout's
 * totals and store settings plus the item's packing and format flags, stores it on the layout and
 * shows it at the bottom. Its callback goes through GuigeDismissCallBack to layout.onResume().
 */
package com.tortevia.pingtai.business

import android.view.Gravity
import com.android.volley.Response
import com.google.gson.JsonParseException
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.model.KDGoodsModel
import com.tortevia.pingtai.model.OrderDetailContentModel
import com.tortevia.pingtai.popupwindow.ShowGuigePopupWindow

class DoActionForGuGeDataResponseListener(
    val layout: MerchantFoodLayoutNew,
    private val jumpModel: KDGoodsModel
) : Response.Listener<String> {
    override fun onResponse(response: String?) {
        // Hidden first, so the dialog is dismissed even when the code check fails or the JSON is
        // malformed.
        layout.hideProgressDialog()

        // Parse failures become null, so they fail the check below and no window is shown.
        val orderDetailContentModel: OrderDetailContentModel? = try {
            SHTApp.gson.fromJson(response, OrderDetailContentModel::class.java)
        } catch (e: JsonParseException) {
            null
        }
        // Both errorCode 0 and errorMsg exactly "success" are required; any other reply leaves the
        // window unchanged.
        if (orderDetailContentModel != null && orderDetailContentModel.errorCode == 0 && "success" == orderDetailContentModel.errorMsg) {

            layout.showGuigePopupWindow = ShowGuigePopupWindow(
                layout.getContext(), orderDetailContentModel, layout.sumsMoney,
                layout.start_send_money, layout.sumsOrder, layout.store_id,
                jumpModel.packing_charge, jumpModel.isHas_format, layout.is_close,
                layout.extra_price, layout.closeReasonString, layout.storeImg
            )
            if (!layout.showGuigePopupWindow!!.isShowing()) {
                layout.showGuigePopupWindow!!.showAtLocation(
                    layout,
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                    0, 0
                )
            }
            layout.showGuigePopupWindow!!.setCallBack(GuigeDismissCallBack(this))
        }
    }
}
