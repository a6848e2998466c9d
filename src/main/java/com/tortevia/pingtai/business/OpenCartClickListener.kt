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

/**
 * Opens the cart popup for the layout and wires its callbacks back into the layout's running
 * totals.
 */
internal class OpenCartClickListener(private val mfln: MerchantFoodLayoutNew) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The popup and its callbacks are built on the first click only; later clicks reuse the
        // same window.
        if (mfln.showCarPopupWindow == null) {
            mfln.showCarPopupWindow = ShowCarPopupWindow(mfln.getContext(), mfln.storeName)
            mfln.showCarPopupWindow!!.setExtra_price(mfln.extra_price)
            mfln.showCarPopupWindow!!.setClick(object : ShowCarPopupWindow.myClick {

                override fun isAddExr(flag: Boolean) {

                }

                override fun jian(price: Double, tools: Double, isDelall: Boolean, typeid: String, float: String?, _counts: Int, isDelky: Boolean, ky_id: Int) {
                    if (isDelky) {
                        // Removing a whole line: ky_id is the quantity dropped, and tools is taken
                        // off once. Example: price 5.0, ky_id 3, tools 1.0 lowers sumsOrder by 3
                        // and sumsMoney by 16.0.
                        mfln.sumsOrder = mfln.sumsOrder - ky_id
                        mfln.sumsMoney = Utils.sub(mfln.sumsMoney, Utils.mul(price, ky_id.toDouble()))
                        mfln.sumsMoney = Utils.sub(mfln.sumsMoney, tools)
                        mfln.buyNumView!!.setText("" + mfln.sumsOrder)
                        mfln.dabao = Utils.sub(mfln.dabao, tools)
                    } else {
                        // Removing one item lowers the count by 1 and the money by its price plus
                        // tools.
                        mfln.sumsOrder = mfln.sumsOrder - 1
                        mfln.sumsMoney = Utils.sub(mfln.sumsMoney, price)
                        mfln.sumsMoney = Utils.sub(mfln.sumsMoney, tools)
                        mfln.buyNumView!!.setText("" + mfln.sumsOrder)
                        mfln.dabao = Utils.sub(mfln.dabao, tools)
                    }
                    // Redraws the layout so it matches the reduced totals.
                    mfln.onResume()
                }

                override fun gopay() {
                    // Login is checked before the phone number, and each check returns early.
                    // ChooseOk runs only when both are set.
                    if (TextUtils.isEmpty(SHTApp.ticket)) {
                        //未登录
                        Toast.makeText(mfln.getContext(), SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show()
                        val intent = Intent(mfln.getContext(), LoginActivity::class.java)
                        mfln.getContext().startActivity(intent)
                        return
                    }

                    if (TextUtils.isEmpty(SHTApp.phone)) {
                        Toast.makeText(mfln.getContext(), SHTApp.getForeign("请绑定手机号!"), Toast.LENGTH_SHORT).show()
                        val intent = Intent(mfln.getContext(), BindPhoneActivity::class.java)
                        mfln.getContext().startActivity(intent)
                        return
                    }

                    mfln.ChooseOk()

                }

                override fun clear() {
                    // Resets the count, the money and the add flag, and empties the shared list in
                    // place.
                    mfln.sumsOrder = 0
                    mfln.sumsMoney = 0.0
                    mfln.dabao = 0.0
                    mfln.isChooseAddBtn = false
                    if (SHTApp.getKDList() != null) {
                        SHTApp.getKDList()!!.clear()
                    }

                    mfln.onResume()
                }

                override fun add(price: Double, tools: Double, isDelall: Boolean, typeid: String, float: String?, _counts: Int) {
                    mfln.sumsOrder = mfln.sumsOrder + 1
                    mfln.buyNumView!!.setText("" + mfln.sumsOrder)
                    mfln.sumsMoney = Utils.sum(mfln.sumsMoney, price)
                    mfln.sumsMoney = Utils.sum(mfln.sumsMoney, tools)
                    mfln.dabao = Utils.sum(mfln.dabao, tools)
                    // Posts message 11 to the handler instead of calling onResume as jian does.
                    mfln.handlerContentLayout!!.sendEmptyMessage(11)
                }

                override fun gofenbao() {
                    mfln.isChooseAddBtn = false
                    mfln.refreashPage()
                }

                override fun addMoney() {
                    mfln.isChooseAddBtn = true
                    mfln.refreashPage()
                }
            })
        }

        // Taps while the popup is already open do nothing.
        if (!mfln.showCarPopupWindow!!.isShowing()) {

            // The add flag is pushed before the popup is shown, so each opening uses its current
            // value.
            mfln.showCarPopupWindow!!.setChooseAddBtn(mfln.isChooseAddBtn)

            //设置在底部显示
            mfln.showCarPopupWindow!!.showAtLocation(mfln.rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            // With no list the popup still opens; only the data step is skipped and a toast is
            // shown.
            if (SHTApp.getKDList() != null) {
                mfln.showCarPopupWindow!!.setStore_id(mfln.store_id)
                mfln.showCarPopupWindow!!.setData(SHTApp.getKDList(), mfln.sumsOrder, mfln.dabao, mfln.sumsMoney, mfln.start_send_money)
            } else {
                Toast.makeText(mfln.getContext(), SHTApp.getForeign("购物车空空如也~"), Toast.LENGTH_SHORT).show()
            }
            mfln.showCarPopupWindow!!.showAdd(mfln.isChooseAddBtn)
        }
    }
}
