/*
 * Parses the discount list body with SHTApp.gson. On success with a non-empty combine list, it
 * either marks li_manjian visible or builds and shows a ManJianPopupWindow, filling it from the
 * layout's current order values. The popup is kept in layout.manJianPopupWindow, so it is built
 * only once per layout and reused on later responses. A JSONException or JsonParseException only
 * hides the progress dialog.
 */
package com.tortevia.pingtai.business

import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.android.volley.Response
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.BindPhoneActivity
import com.tortevia.pingtai.activity.LoginActivity
import com.tortevia.pingtai.model.ManJainContentModel
import com.tortevia.pingtai.popupwindow.ManJianPopupWindow
import org.json.JSONException
import com.google.gson.JsonParseException
import android.content.Intent
import android.text.TextUtils

/**
 * Handles the discount list response and opens the discount popup for the layout.
 * With isShowDialog false, only shows or hides li_manjian on laySettle. With it true, opens the
 * popup, or shows a toast when the list is empty.
 */
internal class ManJianResponseListener(private val layout: MerchantFoodLayoutNew, private val isShowDialog: Boolean = true) : Response.Listener<String> {
    override fun onResponse(response: String) {
        try {
            val model = SHTApp.gson.fromJson<ManJainContentModel>(response, ManJainContentModel::class.java)
            if (model != null && model.errorCode == 0 && model.errorMsg == "success") {
                // The combine list decides the case: a non-empty list leads to li_manjian or the
                // popup, and a null or empty list falls through to hiding li_manjian or showing
                // the toast.
                if (model.result != null && model.result!!.combine != null && model.result!!.combine.size != 0) {
                    if (!isShowDialog) {
                        layout.laySettle!!.li_manjian.visibility = View.VISIBLE
                        return
                    }
                    // The gopay handler and extra_price are attached only when the popup is first
                    // created, so later responses reuse the popup with its earlier extra_price.
                    if (layout.manJianPopupWindow == null) {
                        layout.manJianPopupWindow = ManJianPopupWindow(layout.context, layout.storeName, layout.store_id)
                        layout.manJianPopupWindow!!.extra_price = layout.extra_price
                        layout.manJianPopupWindow!!.setClick(object : ManJianPopupWindow.myClick {
                            override fun gopay() {
                                // gopay checks login before phone binding. Each missing step opens
                                // its activity and stops, and only when both are present does it
                                // send message 13 to handlerContentLayout.
                                if (TextUtils.isEmpty(SHTApp.ticket)) {
                                    //未登录
                                    Toast.makeText(layout.context, SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show()
                                    val intent = Intent(layout.context, LoginActivity::class.java)
                                    layout.context.startActivity(intent)
                                    return
                                }
                                if (TextUtils.isEmpty(SHTApp.phone)) {
                                    Toast.makeText(layout.context, SHTApp.getForeign("请绑定手机号!"), Toast.LENGTH_SHORT).show()
                                    val intent = Intent(layout.context, BindPhoneActivity::class.java)
                                    layout.context.startActivity(intent)
                                    return
                                }
                                layout.handlerContentLayout!!.sendEmptyMessage(13)
                            }
                        })
                    }
                    // If the popup is already showing, nothing is refreshed and the progress
                    // dialog is left as it is, but the method still returns.
                    if (!layout.manJianPopupWindow!!.isShowing) {
                        layout.hideProgressDialog()
                        layout.manJianPopupWindow!!.setChooseAddBtn(layout.isChooseAddBtn)
                        layout.manJianPopupWindow!!.setRequestChoose(layout.requiredSortId, layout.requiredSortName)
                        //设置在底部显示
                        layout.manJianPopupWindow!!.showAtLocation(layout.rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                        // store_id and the data are set after showAtLocation, so the popup is
                        // filled while it is already on screen, using the layout's current sums,
                        // packing value and minimum send amount.
                        layout.manJianPopupWindow!!.store_id=layout.store_id
                        layout.manJianPopupWindow!!.setData(model, layout.storeImg, layout.sumsOrder, layout.dabao, layout.sumsMoney, layout.start_send_money)
                        layout.manJianPopupWindow!!.showAdd(layout.isChooseAddBtn)
                    }
                    return
                }
                // At this point the combine list was null or empty, and the dialog is hidden
                // before either of the branches below.
                layout.hideProgressDialog()
                if (!isShowDialog) {
                    layout.laySettle!!.li_manjian.visibility = View.GONE
                    return
                }
                Toast.makeText(layout.context, SHTApp.getForeign("没有满减商品列表"), Toast.LENGTH_SHORT).show()

            }
        } catch (e: JSONException) {
            e.printStackTrace()
            layout.hideProgressDialog()
        } catch (e: JsonParseException) {
            // A malformed body is handled the same way: the progress dialog is hidden.
            e.printStackTrace()
            layout.hideProgressDialog()
        }
    }

}
