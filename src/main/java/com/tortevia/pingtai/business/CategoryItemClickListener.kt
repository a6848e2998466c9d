/*
 * Handles a tap on the left category list. On a new thread it marks the tapped category as the
 * only selected one and finds every title row in dataList with the same cat_id. It then sends each
 * row's index as message 3 to the layout's handler, which does the scroll on its own thread.
 */
package com.tortevia.pingtai.business

import android.os.Message
import android.view.View
import com.tortevia.pingtai.adapter.RecycleLeftListLianDongAdapter

internal class CategoryItemClickListener(private val layout: MerchantFoodLayoutNew) : RecycleLeftListLianDongAdapter.OnItemClickListener {

    override fun onItemClick(view: View, selectItem: Int) {
        Thread(Runnable {
            // Holding the layout's monitor serializes this work with any other block that locks
            // the same layout object.
            synchronized(layout) {
                for (item in layout.product_list) {
                    item.isSelected = false
                }

                // selectItem must be a valid index into product_list, or this throws on the worker
                // thread.
                val item = layout.product_list[selectItem]
                item.isSelected = true

                val size = layout.dataList.size
                for (i in 0 until size) {
                    val o = layout.dataList[i]
                    if (o is FoodTitleNew) {
                        if (o.data.cat_id == item.cat_id) {
                            val message = Message()
                            message.what = 3
                            message.obj = i
                            layout.handlerContentLayout!!.sendMessage(message)
                        }
                    }
                }
            }
        }).start()
    }
}
