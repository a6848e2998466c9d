package com.tortevia.pingtai.business

import android.os.Message
import com.tortevia.pingtai.model.KDGoodsFatherModel

/**
 * Posted to the handler's thread. It marks only the category at position as selected, then asks the
 * handler to scroll to each matching title row.
 */
class HandleMessageRunnable(
    private val handler: HandlerContentLayoutHandler,
    private val position: Int
) : Runnable {

    override fun run() {
        for (kdGoodsFatherModel in handler.layout.product_list) {
            kdGoodsFatherModel.isSelected = false
        }
        // position must be within product_list, or this throws IndexOutOfBoundsException.
        val kdGoodsFatherModel = handler.layout.product_list[position]
        kdGoodsFatherModel.isSelected = true
        for (i in handler.layout.dataList.indices) {
            val multiItemEntity =
                handler.layout.dataList[i]
            if (multiItemEntity is FoodTitleNew2New) {

                // Every title with a matching cat_id posts its own message, so duplicates trigger
                // several scrolls.
                if (multiItemEntity.data.cat_id.equals(kdGoodsFatherModel.cat_id)) {
                    val message = Message()
                    message.what = 3
                    message.obj = i
                    handler.sendMessage(message)
                }
            }
        }

    }
}
