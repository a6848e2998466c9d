/*
 * Adapts an RxJava Observer of HttpData<List<T>> to two callbacks: onSuccess for a status-1000
 * response with a non-null list, and _onError for other statuses and transport failures. onError
 * turns the exception type into a status code and message, so subclasses handle one error path.
 */
package com.alleFen.net

import com.blankj.utilcode.util.ToastUtils
import com.alleFen.netmodle.RefreshTokenException
import com.alleFen.netmodle.ResultException
import com.alleFen.netmodle.TokenException

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

abstract class HttpListDataSubscriber<T> : Observer<HttpData<List<T>>> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: HttpData<List<T>>) {
        if (t.status == 1000) {
            // A status-1000 response with a null result calls neither callback.
            t.result?.run {
                onSuccess(this, t.msg)
            }

        } else {
            try {
                _onError(t.status, t.msg)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

        }
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        // Connection and timeout failures show a toast and report -9999; a ResultException passes
        // its own code; token exceptions report nothing; anything else shows the same toast and
        // reports 404.
        if (e is ConnectException || e is SocketTimeoutException || e is TimeoutException) {
            ToastUtils.showShort("网络链接超时,请稍后重试")
            _onError(-9999, "网络链接超时,请稍后重试")
        } else if (e is ResultException) {
            _onError(e.errCode, e.msg)
        } else if (e is RefreshTokenException || e is TokenException) {
            // token errors are not reported here
        } else {
            ToastUtils.showShort("网络链接超时,请稍后重试")
            _onError(404, "网络链接超时,请稍后重试")
        }
    }

    override fun onComplete() {

    }

    abstract fun onSuccess(t: List<T>, msg: String?)


    abstract fun _onError(status: Int, msg: String?)
}
