package com.tortevia.pingtai.business

import android.os.Message
import com.tortevia.pingtai.model.KDGoodsFatherModel

class InitViewDataRunnable(
    private val listener: InitViewDataItemClickListener, private val position: Int
) : Runnable {

    /**
     * Hands the work to the layout's handler thread, which owns the lists. It clears all
     * selections, selects the clicked category, and posts
     * message 3 with each matching title's row index.
     */
    override fun run() {
        listener.layout.handlerContentLayout!!.post { applySelection() }
    }

    private fun applySelection() {
        for (kdGoodsFatherModel in listener.layout.product_list) {
            kdGoodsFatherModel.isSelected = false
        }
        val kdGoodsFatherModel =
            listener.layout.product_list[position]
        kdGoodsFatherModel.isSelected = true
        for (i in listener.layout.dataList.indices) {
            val multiItemEntity = listener.layout.dataList[i]
            if (multiItemEntity is FoodTitleNew2New) {
                if (multiItemEntity.data.cat_id.equals(kdGoodsFatherModel.cat_id)) {
                    val message = Message()
                    message.what = 3
                    message.obj = i
                    // Views are not touched from here. handlerContentLayout must be set, or the
                    // `!!` throws.
                    listener.layout.handlerContentLayout!!.sendMessage(message)
                }
            }
        }

    }
}
