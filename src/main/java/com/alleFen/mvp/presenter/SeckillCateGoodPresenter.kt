/*
 * Fetches one page of seckill goods for a category at a given location and fills
 * SeckillGoodsFragment's list, wrapping the request in a wait dialog.
 */
package com.alleFen.mvp.presenter

import android.content.Context

import com.alleFen.bean.SeckillCateGood
import com.alleFen.mvp.fragment.SeckillGoodsFragment
import com.alleFen.net.HttpDataSubscriber
import com.alleFen.net.NetService2
import com.tortevia.pingtai.SHTApp

class SeckillCateGoodPresenter : BasePresenter<SeckillGoodsFragment>() {
    fun getSeckillCateGood(page: Int, lat: Double, lng: Double, cateId: String) {
        // The dialog opened here is closed on both the success and the error path.
        mMvpView?.showWaitDialog("加载中")
        NetService2.getInstance(SHTApp.getInstance() as Context)
                .getSeckillCateGood(page, lat, lng, cateId, object : HttpDataSubscriber<SeckillCateGood>() {
                    override fun onSuccess(t: SeckillCateGood?) {
                        t?.run {
                            // Only the list field of the result is passed on; a null result skips
                            // the update but still closes the dialog.
                            mMvpView!!.setCateGoodList(list)
                        }
                        mMvpView?.hideWaitDialog()
                    }

                    override fun _onError(status: Int, msg: String?) {
                        mMvpView!!.showToast(msg)
                        mMvpView?.hideWaitDialog()
                    }

                })
    }

}
