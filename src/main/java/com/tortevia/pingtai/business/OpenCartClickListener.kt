/*
 * Opens the cart popup for a MerchantFoodLayoutNew, creating it on the first click and reusing it
 * afterwards. Its callbacks keep the layout's running totals in step: sumsOrder counts items and
 * is shown in buyNumView, sumsMoney adds price plus the tools amount, and dabao accumulates the
 * tools amount alone. Checkout requires login, then a bound phone. Each click that finds the popup
 * hidden pushes the current isChooseAddBtn mode and the shared SHTApp KD list into it.
 */
package com.tortevia.pingtai.business

import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.BindPhoneActivity
import com.tortevia.pingtai.activity.LoginActivity
import com.tortevia.pingtai.popupwindow.ShowCarPopupWindow
import com.tortevia.pingtai.util.Utils

internal class OpenCartClickListener(private val layout: MerchantFoodLayoutNew) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The popup and its callbacks are built only once and kept on the layout, so later clicks
        // reuse them.
        if (layout.showCarPopupWindow == null) {
            layout.showCarPopupWindow = ShowCarPopupWindow(layout.getContext(), layout.storeName)
            layout.showCarPopupWindow!!.setExtra_price(layout.extra_price)
            layout.showCarPopupWindow!!.setClick(object : ShowCarPopupWindow.myClick {

                override fun isAddExr(flag: Boolean) {

                }

                // With isDelky set, ky_id serves as the number of items removed: sumsOrder 5,
                // price 10.0, ky_id 2 and tools 1.0 give a count of 3 and cut sumsMoney by 21.0,
                // since tools is subtracted once, not per item.
                override fun jian(price: Double, tools: Double, isDelall: Boolean, typeid: String, float: String?, _counts: Int, isDelky: Boolean, ky_id: Int) {
                    if (isDelky) {
                        layout.sumsOrder = layout.sumsOrder - ky_id
                        layout.sumsMoney = Utils.sub(layout.sumsMoney, Utils.mul(price, ky_id.toDouble()))
                        layout.sumsMoney = Utils.sub(layout.sumsMoney, tools)
                        layout.buyNumView!!.setText("" + layout.sumsOrder)
                        layout.dabao = Utils.sub(layout.dabao, tools)
                    } else {
                        // Otherwise exactly one item is removed, whatever _counts says.
                        layout.sumsOrder = layout.sumsOrder - 1
                        layout.sumsMoney = Utils.sub(layout.sumsMoney, price)
                        layout.sumsMoney = Utils.sub(layout.sumsMoney, tools)
                        layout.buyNumView!!.setText("" + layout.sumsOrder)
                        layout.dabao = Utils.sub(layout.dabao, tools)
                    }
                    // Removals redraw through layout.onResume, while add signals
                    // handlerContentLayout instead.
                    layout.onResume()
                }

                override fun gopay() {
                    // Each failed check shows a toast, opens the matching activity and returns, so
                    // ChooseOk runs only when both ticket and phone are non-empty.
                    if (TextUtils.isEmpty(SHTApp.ticket)) {
                        //未登录
                        Toast.makeText(layout.getContext(), SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show()
                        val intent = Intent(layout.getContext(), LoginActivity::class.java)
                        layout.getContext().startActivity(intent)
                        return
                    }

                    if (TextUtils.isEmpty(SHTApp.phone)) {
                        Toast.makeText(layout.getContext(), SHTApp.getForeign("请绑定手机号!"), Toast.LENGTH_SHORT).show()
                        val intent = Intent(layout.getContext(), BindPhoneActivity::class.java)
                        layout.getContext().startActivity(intent)
                        return
                    }

                    layout.ChooseOk()

                }

                override fun clear() {
                    layout.sumsOrder = 0
                    layout.sumsMoney = 0.0
                    layout.dabao = 0.0
                    layout.isChooseAddBtn = false
                    // The shared KD list is emptied in place, so every holder of that same list
                    // sees it empty.
                    if (SHTApp.getKDList() != null) {
                        SHTApp.getKDList()!!.clear()
                    }

                    layout.onResume()
                }

                override fun add(price: Double, tools: Double, isDelall: Boolean, typeid: String, float: String?, _counts: Int) {
                    // Each add counts one item: with sumsMoney 20.0, price 8.0 and tools 0.5,
                    // sumsMoney becomes 28.5 and dabao grows by 0.5.
                    layout.sumsOrder = layout.sumsOrder + 1
                    layout.buyNumView!!.setText("" + layout.sumsOrder)
                    layout.sumsMoney = Utils.sum(layout.sumsMoney, price)
                    layout.sumsMoney = Utils.sum(layout.sumsMoney, tools)
                    layout.dabao = Utils.sum(layout.dabao, tools)
                    layout.handlerContentLayout!!.sendEmptyMessage(11)
                }

                // gofenbao and addMoney only switch isChooseAddBtn off or on and refresh the page.
                override fun gofenbao() {
                    layout.isChooseAddBtn = false
                    layout.refreashPage()
                }

                override fun addMoney() {
                    layout.isChooseAddBtn = true
                    layout.refreashPage()
                }
            })
        }

        // A click while the popup is already showing does nothing.
        if (!layout.showCarPopupWindow!!.isShowing()) {

            layout.showCarPopupWindow!!.setChooseAddBtn(layout.isChooseAddBtn)

            //设置在底部显示
            layout.showCarPopupWindow!!.showAtLocation(layout.rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            // With a null KD list the popup still opens, but only a toast appears and neither data
            // nor store id is set.
            if (SHTApp.getKDList() != null) {
                layout.showCarPopupWindow!!.setStore_id(layout.store_id)
                layout.showCarPopupWindow!!.setData(SHTApp.getKDList(), layout.sumsOrder, layout.dabao, layout.sumsMoney, layout.start_send_money)
            } else {
                Toast.makeText(layout.getContext(), SHTApp.getForeign("购物车空空如也~"), Toast.LENGTH_SHORT).show()
            }
            layout.showCarPopupWindow!!.showAdd(layout.isChooseAddBtn)
        }
    }
}
