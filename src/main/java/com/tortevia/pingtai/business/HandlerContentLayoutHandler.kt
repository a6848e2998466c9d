/*
 * Runs the layout's UI updates on the thread whose Looper was current when it was created,
 * choosing the update by message code. Codes 2 and 3 form the category-jump path: 2 refreshes the
 * goods list and, when a goods_id is set, posts HandleMessageRunnable, which sends 3 for each
 * matching title row. Message 3 scrolls to that row and sends 4 after 400 ms to clear the click
 * flag. Code 13 finishes a selection, either posting an event and closing the subpackage screen or
 * starting the submit activity.
 */
package com.tortevia.pingtai.business

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.tortevia.pingtai.AppManager
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.KDSubmitActivityNewVersion
import com.tortevia.pingtai.activity.KDSubpackageActivity
import com.tortevia.pingtai.events.ChooseCompletedEvent
import org.greenrobot.eventbus.EventBus

class HandlerContentLayoutHandler(val layout: MerchantFoodLayoutNew, private val context: Context) :
    Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            // Resets the scroll total to minus the combined header heights, the same offset that
            // messages 3 and 14 apply to vSide.
            1 -> layout.totalDy = -(layout.topHeight + layout.recommendHeight + layout.oneImgHeight)
            2 -> {
                val categoryIndex = msg.obj as Int
                if (!TextUtils.isEmpty(layout.goods_id)) {
                    // The category scan runs on this handler's thread and posts message 3 back for
                    // each matching title.
                    post(HandleMessageRunnable(this, categoryIndex))
                }
                // Runs before the posted scan, which executes only after this message returns.
                layout.foodAdapter!!.notifyDataSetChanged()
            }
            3 -> {
                // The flag stays true while the list jumps to the title and is cleared by message
                // 4, sent 400 ms later.
                layout.isClickLeftListView = true
                layout.leftListLianDongAdapter!!.notifyDataSetChanged()
                layout.manager!!.scrollToPositionWithOffset(msg.obj as Int, 0)
                val dy = -(layout.topHeight + layout.recommendHeight + layout.oneImgHeight)
                layout.vSide.translationY = dy.toFloat()
                this.sendEmptyMessageDelayed(4, 400)
            }
            4 -> layout.isClickLeftListView = false
            11 -> {
                if (layout.openclassfyindex == 0) {
                    layout.leftListLianDongAdapter!!.notifyDataSetChanged()
                }
                layout.foodAdapter!!.notifyDataSetChanged()
                layout.refreashPage()
            }
            12 -> layout.pageLayout!!.loadView()
            13 -> {
                layout.hideProgressDialog()
                // In subpackage mode the order goes back by event and the subpackage activity
                // closes; the return skips the submit screen.
                if (SHTApp.isSubPackage) {
                    EventBus.getDefault().post(ChooseCompletedEvent(layout.orderString, null))
                    AppManager.getAppManager().finishActivity(KDSubpackageActivity::class.java)
                    return
                }
                val it_sc = Intent(context, KDSubmitActivityNewVersion::class.java)
                it_sc.putExtra("orderString", layout.orderString)
                it_sc.putExtra("store_id", layout.store_id)
                if (layout.isChooseAddBtn) {
                    it_sc.putExtra("deliverExtraPrice", 1)
                } else {
                    it_sc.putExtra("deliverExtraPrice", 0)
                }
                it_sc.putExtra("start_send_money", layout.start_send_money)
                it_sc.putExtra("extra_price", layout.extra_price);
                context.startActivity(it_sc)
            }
            14 -> {
                layout.manager!!.scrollToPositionWithOffset(msg.obj as Int, 0)
                val dy = -(layout.topHeight + layout.recommendHeight + layout.oneImgHeight)
                layout.vSide.translationY = dy.toFloat()
            }
            15 -> {
                layout.pageLayout!!.setTranslationY((-layout.hight).toFloat())
                layout.doAction(false)
            }
            else -> {
            }
        }
    }

}
