package com.alleFen.netmodle;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * Receives an appapi answer: errorCode 0 goes to onSuccess with the result, every other code and
 * every failure to _onError with a code and a message (-9999 for a network timeout, 404 for other
 * failures). Token exceptions reach neither.
 */
public abstract class HttpResultSubscriber<T> implements Observer<HttpResult<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(HttpResult<T> result) {
        if (result.getErrorCode() == 0) {
            onSuccess(result.getResult());
        } else {
            _onError(result.getErrorCode(), result.getErrorMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof ResultException) {
            ResultException resultException = (ResultException) e;
            _onError(resultException.getErrCode(), resultException.getMsg());
        } else if (e instanceof RefreshTokenException || e instanceof TokenException) {
            // the session handling takes care of these
        } else if (e instanceof ConnectException || e instanceof SocketTimeoutException
                || e instanceof TimeoutException) {
            ToastUtils.showShort("网络链接超时,请稍后重试");
            _onError(-9999, "网络链接超时,请稍后重试");
        } else {
            _onError(404, "网络链接超时,请稍后重试");
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void _onError(int code, String msg);
}
