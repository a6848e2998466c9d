/*
 * Requests the membership card and saves a member order through the shared NetService2 instance,
 * built from the application context, and hands each result to the attached MemberCardActivity.
 * The two calls are independent; each passes an anonymous HttpDataSubscriber whose callbacks
 * either update the view or show the error message through the view's toast.
 */
package com.alleFen.mvp.presenter

import android.content.Context

import com.alleFen.bean.MemberOrder
import com.alleFen.bean.MembershipCard
import com.alleFen.mvp.activity.MemberCardActivity
import com.alleFen.net.HttpDataSubscriber
import com.alleFen.net.NetService2
import com.tortevia.pingtai.SHTApp

class MemberCardPresenter : BasePresenter<MemberCardActivity>() {
    fun getMembershipCard() {
        NetService2.getInstance(SHTApp.getInstance() as Context)
                .getMembershipCard(object : HttpDataSubscriber<MembershipCard>() {
                    override fun onSuccess(t: MembershipCard?) {
                        // A null card is dropped without any view update or message.
                        t?.run {
                            mMvpView!!.setMembershipCard(this)
                        }
                    }

                    override fun _onError(status: Int, msg: String?) {
                        mMvpView!!.showToast(msg)
                    }

                })
    }

    fun saveOrder() {
        NetService2.getInstance(SHTApp.getInstance() as Context)
                .saveOrder(object : HttpDataSubscriber<MemberOrder>() {
                    override fun onSuccess(t: MemberOrder?) {
                        // A null order is likewise dropped, so saveSuccess is never called with
                        // null.
                        t?.run {
                            mMvpView!!.saveSuccess(this)
                        }

                    }

                    override fun _onError(status: Int, msg: String?) {
                        mMvpView!!.showToast(msg)
                    }

                })
    }
}
