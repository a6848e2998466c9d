/*
 * Loads the member's order list into MemberOrderActivity; failures are shown as a long ToastUtils
 * message rather than through the view.
 */
package com.alleFen.mvp.presenter

import android.content.Context

import com.blankj.utilcode.util.ToastUtils
import com.alleFen.bean.MyOrder
import com.alleFen.mvp.activity.MemberOrderActivity
import com.alleFen.net.HttpListDataSubscriber
import com.alleFen.net.NetService2
import com.tortevia.pingtai.SHTApp

class MemberOrderPresenter : BasePresenter<MemberOrderActivity>() {
    fun myOrder() {
        NetService2.getInstance(SHTApp.getInstance() as Context)
                .myOrder(object : HttpListDataSubscriber<MyOrder>() {
                    // HttpListDataSubscriber only calls this with a non-null list when the status
                    // is 1000, so t needs no null check.
                    override fun onSuccess(t: List<MyOrder>, msg: String?) {
                        mMvpView!!.setOrderList(t)
                    }

                    override fun _onError(status: Int, msg: String?) {
                        ToastUtils.showLong(msg)
                    }

                })
    }
}
