/*
 * Runs UI work for the merchant food layout, chosen by message code, and reads and writes fields
 * on that shared layout. Code 2 picks the left category and finds its title row, 3 scrolls to that
 * row and sets isClickLeftListView, and 4 clears the flag 400 ms later. 11 and 12 refresh the
 * adapters and the page layout, 14 scrolls without touching selection, and 15 shifts the page
 * layout before calling doAction(false). 13 finishes ordering, either by posting an event or by
 * starting the submit screen.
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
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison
import com.tortevia.pingtai.events.ChooseCompletedEvent
import org.greenrobot.eventbus.EventBus

/**
 * Handler() with no Looper binds to the thread that creates it, so it must be built on a thread
 * that has a Looper.
 */
class ContentLayoutHandler(private val layout: MerchantFoodLayoutNew, private val context: Context) : Handler() {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            // The three header heights are summed and negated: heights 200, 150 and 300 give a
            // totalDy of -650.
            1 -> layout.totalDy = -(layout.topHeight + layout.recommendHeight + layout.oneImgHeight)
            2 -> {
                // msg.obj must be a boxed Int index into product_list, or the cast throws.
                val selectItem = msg.obj as Int
                if (!TextUtils.isEmpty(layout.goods_id)) {
                    // The lookup runs on this handler's thread. Each matching row comes back here
                    // as message 3, so the scroll happens after this message is handled.
                    Runnable {
                        // Selection is cleared first, so an empty list, an index past its end or
                        // -1 leaves every category unselected.
                        for (item in layout.product_list) {
                            item.isSelected = false
                        }
                        if (layout.product_list.size != 0) {
                            if (selectItem < layout.product_list.size) {
                                if (selectItem == -1) {
                                    return@Runnable
                                }
                                val leftItem = layout.product_list[selectItem]
                                leftItem.isSelected = true
                                val size = layout.dataList.size
                                for (i in 0 until size) {
                                    val o = layout.dataList[i]
                                    if (o is FoodTitleNew) {
                                        if (o.data.cat_id == leftItem.cat_id) {
                                            val message = Message()
                                            message.what = 3
                                            message.obj = i
                                            this.sendMessage(message)
                                        }
                                    }
                                }
                            }
                        }
                    }.run()
                }

                // This runs right after the lookup above.
                layout.foodAdapter.notifyDataSetChanged()
            }
            3 -> {
                // The flag stays true until message 4 arrives 400 ms later, which covers the
                // scroll done below.
                layout.isClickLeftListView = true
                layout.leftListLianDongAdapter.notifyDataSetChanged()
                layout.manager!!.scrollToPositionWithOffset(msg.obj as Int, 0)
                // The header offset is the same as in message 1: with heights 200, 150 and 300,
                // vSide moves up by 650 pixels.
                val lp = -(layout.topHeight + layout.recommendHeight + layout.oneImgHeight).toFloat()
                layout.vSide.translationY = lp
                this.sendEmptyMessageDelayed(4, 400)
            }
            4 -> layout.isClickLeftListView = false
            11 -> {
                if (layout.openclassfyindex == 0) {
                    layout.leftListLianDongAdapter.notifyDataSetChanged()
                }
                // Posting to vRecycler defers this refresh until after the current message, on the
                // view's thread.
                layout.vRecycler.post { layout.foodAdapter.notifyDataSetChanged() }
                layout.refreashPage()
            }
            14 -> {
                // This does the same scroll and vSide shift as message 3, but leaves the
                // selection, the click flag and the left adapter unchanged.
                layout.manager!!.scrollToPositionWithOffset(msg.obj as Int, 0)
                val lpSsd = -(layout.topHeight + layout.recommendHeight + layout.oneImgHeight).toFloat()
                layout.vSide.translationY = lpSsd
            }
            13 -> {
                layout.hideProgressDialog()
                // With isSubPackage set, the order string goes back in a ChooseCompletedEvent and
                // the order activity is closed. Otherwise the submit screen is opened with the
                // order and store data.
                if (SHTApp.isSubPackage) {
                    EventBus.getDefault().post(ChooseCompletedEvent(layout.orderString, null))
                    AppManager.getAppManager().finishActivity(NewKDOrderActivity_NewVison::class.java)
                } else {
                    val submitActivityIntent = Intent(context, KDSubmitActivityNewVersion::class.java)
                    submitActivityIntent.putExtra("orderString", layout.orderString)
                    submitActivityIntent.putExtra("store_id", layout.store_id)
                    // The add-button choice is passed as 1 when chosen and 0 otherwise, never as a
                    // boolean.
                    if (layout.isChooseAddBtn) {
                        submitActivityIntent.putExtra("deliverExtraPrice", 1)
                    } else {
                        submitActivityIntent.putExtra("deliverExtraPrice", 0)
                    }
                    submitActivityIntent.putExtra("start_send_money", layout.start_send_money)
                    submitActivityIntent.putExtra("extra_price", layout.extra_price)
                    context.startActivity(submitActivityIntent)
                }
            }
            12 -> layout.pageLayout!!.loadView()
            15 -> {
                // The page layout is moved up by hight pixels before doAction(false) runs.
                layout.pageLayout!!.translationY = -layout.hight.toFloat()
                layout.doAction(false)
            }
        }
    }
}
