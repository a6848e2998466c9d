/*
 * Drives SeckillActivity with two separate requests: one page of top seckill goods near a
 * location, shown behind a wait dialog, and the seckill configuration, fetched with no dialog.
 * Both report errors as a long ToastUtils message rather than through the view.
 */
package com.alleFen.mvp.presenter

import android.content.Context

import com.blankj.utilcode.util.ToastUtils
import com.alleFen.bean.SeckillConfig
import com.alleFen.bean.SeckillTopGood
import com.alleFen.mvp.activity.SeckillActivity
import com.alleFen.net.HttpDataSubscriber
import com.alleFen.net.NetService2
import com.tortevia.pingtai.SHTApp

class SeckillPresenter : BasePresenter<SeckillActivity>() {

    fun getSeckillTopGood(page: Int, lat: Double, lng: Double) {
        // The loading text goes through SHTApp.getForeign first; the dialog is hidden at the start
        // of onSuccess and after the toast in _onError.
        mMvpView!!.showWaitDialog(SHTApp.getForeign("加载中……"))
        NetService2.getInstance(SHTApp.getInstance() as Context)
                .getSeckillTopGood(page, lat, lng, object : HttpDataSubscriber<SeckillTopGood>() {
                    override fun onSuccess(t: SeckillTopGood?) {
                        mMvpView!!.hideWaitDialog()
                        // A null result still closes the dialog above but sends nothing to the
                        // view.
                        t?.run {
                            mMvpView!!.setTopGood(this)
                        }
                    }

                    override fun _onError(status: Int, msg: String?) {
                        ToastUtils.showLong(msg)
                        mMvpView!!.hideWaitDialog()
                    }

                })

    }

    fun getSeckillConfig() {
        NetService2.getInstance(SHTApp.getInstance() as Context)
                .getSeckillConfig(object : HttpDataSubscriber<SeckillConfig>() {
                    override fun onSuccess(t: SeckillConfig?) {
                        t?.run {
                            // If mMvpView is null at this point, the config is dropped.
                            mMvpView?.setConfig(this)
                        }
                    }

                    override fun _onError(status: Int, msg: String?) {
                        ToastUtils.showLong(msg)
                    }

                })
    }

}
