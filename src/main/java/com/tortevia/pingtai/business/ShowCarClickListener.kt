/*
 * Opens the cart popup for MerchantFoodLayoutNew. It creates the popup on the first click and
 * caches it on the layout, so later clicks reuse the same window and its ShowCarCallback. Each
 * time the popup is not already showing, it receives the layout's current isChooseAddBtn flag,
 * required sort and totals before it appears.
 */
package com.tortevia.pingtai.business

import android.view.Gravity
import android.view.View
import android.widget.Toast

import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.popupwindow.ShowCarPopupWindow

class ShowCarClickListener(val layout: MerchantFoodLayoutNew) : View.OnClickListener {
    override fun onClick(v: View) {
        if (layout.showCarPopupWindow == null) {
            layout.showCarPopupWindow = ShowCarPopupWindow(layout.context, layout.storeName)
            layout.showCarPopupWindow!!.extra_price = layout.extra_price

            layout.showCarPopupWindow!!.setClick(ShowCarCallback(this))

        }

        // A click while the popup is open does nothing. setData runs only when SHTApp.getKDList()
        // is non-null; otherwise a toast is shown over the empty popup.
        if (!layout.showCarPopupWindow!!.isShowing) {

            layout.showCarPopupWindow!!.isChooseAddBtn = layout.isChooseAddBtn
            layout.showCarPopupWindow!!.setRequestChoose(layout.requiredSortId, layout.requiredSortName)

            layout.showCarPopupWindow!!.showAtLocation(layout.rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)

            if (SHTApp.getKDList() != null) {
                layout.showCarPopupWindow!!.setStore_id(layout.store_id)

                layout.showCarPopupWindow!!.setData(SHTApp.getKDList(), layout.sumsOrder, layout.dabao, layout.sumsMoney, layout.start_send_money)
            } else {
                Toast.makeText(layout.context, SHTApp.getForeign("购物车空空如也~"), Toast.LENGTH_SHORT).show()
            }
            layout.showCarPopupWindow!!.showAdd(layout.isChooseAddBtn)


        }
    }
}
