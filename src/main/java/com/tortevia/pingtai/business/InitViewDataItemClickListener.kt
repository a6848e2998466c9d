package com.tortevia.pingtai.business

import android.view.View
import com.tortevia.pingtai.adapter.RecycleLeftListLianDongAdapter

class InitViewDataItemClickListener(val layout : MerchantFoodLayoutNew) : RecycleLeftListLianDongAdapter.OnItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
        // A new thread per click hands the category scan to the layout's handler.
        Thread(InitViewDataRunnable(this,position)).start()

    }
}
