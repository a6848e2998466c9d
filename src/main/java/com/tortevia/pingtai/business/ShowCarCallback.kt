/*
 * Applies cart popup events to the running totals kept on the MerchantFoodLayoutNew reached
 * through the ShowCarClickListener that created this callback. Adding and removing items change
 * sumsOrder, sumsMoney and dabao together, update buyNumView, and then call layout.onResume().
 * Checkout uses the same ticket and phone checks as SortClickListener. clear() zeroes the totals
 * and empties the shared SHTApp.getKDList() list.
 */
package com.tortevia.pingtai.business

import android.content.Intent
import android.text.TextUtils
import android.widget.Toast

import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.BindPhoneActivity
import com.tortevia.pingtai.activity.LoginActivity
import com.tortevia.pingtai.popupwindow.ShowCarPopupWindow
import com.tortevia.pingtai.util.Utils

class ShowCarCallback(private val parent: ShowCarClickListener) : ShowCarPopupWindow.myClick {
    /**
     * Removes numMin units when isMulti is set, otherwise one unit, and subtracts tools once per
     * call from both sumsMoney and dabao. Example: sumsOrder 5, sumsMoney 20.0, price 5.0, numMin
     * 2 and tools 1.0 give sumsOrder 3 and sumsMoney 20.0 - 10.0 - 1.0 = 9.0.
     */
    override fun jian(price: Double, tools: Double, isWeihu: Boolean, id: String, desc: String?, _counts: Int, isMulti: Boolean, numMin: Int) {
        if (isMulti) {
            parent.layout.sumsOrder = parent.layout.sumsOrder - numMin
            parent.layout.sumsMoney = Utils.sub(parent.layout.sumsMoney, Utils.mul(price, numMin.toDouble()))
            parent.layout.sumsMoney = Utils.sub(parent.layout.sumsMoney, tools)
            parent.layout.buyNumView!!.text = "" + parent.layout.sumsOrder
            parent.layout.dabao = Utils.sub(parent.layout.dabao, tools)
        } else {
            parent.layout.sumsOrder = parent.layout.sumsOrder - 1
            parent.layout.sumsMoney = Utils.sub(parent.layout.sumsMoney, price)
            parent.layout.sumsMoney = Utils.sub(parent.layout.sumsMoney, tools)
            parent.layout.buyNumView!!.text = "" + parent.layout.sumsOrder
            parent.layout.dabao = Utils.sub(parent.layout.dabao, tools)
        }
        parent.layout.onResume()

    }

    /**
     * A missing ticket is checked before a missing phone. Each failure shows a toast, opens the
     * matching activity and returns, so ChooseOk runs only when both are set.
     */
    override fun gopay() {
        if (TextUtils.isEmpty(SHTApp.ticket)) {
            Toast.makeText(parent.layout.context, SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show()
            val intent = Intent(parent.layout.context, LoginActivity::class.java)
            parent.layout.context.startActivity(intent)
            return
        }
        if (TextUtils.isEmpty(SHTApp.phone)) {
            Toast.makeText(parent.layout.context, SHTApp.getForeign("请绑定手机号!"), Toast.LENGTH_SHORT).show()
            val intent = Intent(parent.layout.context, BindPhoneActivity::class.java)
            parent.layout.context.startActivity(intent)
            return
        }
        parent.layout.ChooseOk()
    }



    override fun clear() {
        parent.layout.sumsOrder = 0
        parent.layout.sumsMoney = 0.0
        parent.layout.dabao = 0.0
        parent.layout.isChooseAddBtn = false

        if (SHTApp.getKDList() != null) {
            SHTApp.getKDList().clear()
        }
        parent.layout.onResume()
    }

    /**
     * This undoes the single-item branch of jian. sumsMoney gains price plus tools and dabao gains
     * tools, so an add followed by jian with the same values restores all three totals.
     */
    override fun add(price: Double, tools: Double, isWeihu: Boolean, id: String, desc: String?, _counts: Int) {
        parent.layout.sumsOrder = parent.layout.sumsOrder + 1
        parent.layout.buyNumView!!.text = "" + parent.layout.sumsOrder
        parent.layout.sumsMoney = Utils.sum(parent.layout.sumsMoney, price)
        parent.layout.sumsMoney = Utils.sum(parent.layout.sumsMoney, tools)
        parent.layout.dabao = Utils.sum(parent.layout.dabao, tools)
        parent.layout.onResume()
    }

    override fun gofenbao() {
        parent.layout.showCouDanDialog()
    }

    /**
     * Both this and addMoney store the flag on the layout, where ShowCarClickListener reads it the
     * next time the popup is shown, and then call refreashPage().
     */
    override fun isAddExr(isAdd: Boolean) {
        parent.layout.isChooseAddBtn = isAdd
        parent.layout.refreashPage()
    }

    override fun addMoney() {
        parent.layout.isChooseAddBtn = true
        parent.layout.refreashPage()
    }
}
