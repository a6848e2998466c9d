/*
 * RxJava observer base that turns responses and failures into two callbacks: onSuccess for status
 * 1000 payloads and _onError for everything else. Connection and timeout failures also cancel all
 * calls on the shared NetWorkFactory client. At most once per five seconds they also move its host
 * index one step around the cycle 0→1→2→3→0. Token exceptions are dropped without a toast or
 * callback.
 */
package com.alleFen.net;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.alleFen.netmodle.NetWorkFactory;
import com.alleFen.netmodle.RefreshTokenException;
import com.alleFen.netmodle.ResultException;
import com.alleFen.netmodle.TokenException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public abstract class HttpDataSubscriber<T> implements Observer<HttpData<T>> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(HttpData<T> result) {
        // Status 1000 means success; any other status in a delivered envelope goes to _onError
        // together with its message.
        if (result.getStatus() == 1000) {
            onSuccess(result.getResult());
        } else {
            try {
                _onError(result.getStatus(), result.getMsg());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public abstract void _onError(int status, String message);

    public abstract void onSuccess(T result);

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if(e instanceof ConnectException || e instanceof SocketTimeoutException ||e instanceof TimeoutException){
            //请求超时，取消所有请求并轮换到下一个线路
            if (NetWorkFactory.getsOkHttpClient() != null) {
                NetWorkFactory.getsOkHttpClient().dispatcher().cancelAll();
            }
            // Rotation happens only if more than 5000 ms have passed since the last one. For
            // example, two timeouts 2 s apart rotate the host once, and the second failure only
            // cancels calls and reports the error.
            if(System.currentTimeMillis()-NetWorkFactory.getNetTime()>5000){
                NetWorkFactory.setNetTime(System.currentTimeMillis());
                // An index outside 0..3 matches no case and is left unchanged.
                switch (NetWorkFactory.getIndexForHost()){
                    case 0:
                        NetWorkFactory.setIndexForHost(1);
                        Log.e("===============", "0---->1");
                        break;
                    case 1:
                        NetWorkFactory.setIndexForHost(2);
                        Log.e("===============", "1---->2");
                        break;
                    case 2:
                        NetWorkFactory.setIndexForHost(3);
                        Log.e("===============", "2---->3");
                        break;
                    case 3:
                        NetWorkFactory.setIndexForHost(0);
                        Log.e("===============", "3---->0");
                        break;
                }
            }
            ToastUtils.showShort("网络链接超时,请稍后重试");
            // -9999 tells the subclass that the failure was a connection or timeout failure.
            _onError(-9999, "网络链接超时,请稍后重试");
        }else if(e instanceof ResultException){
            ResultException wrapperException = (ResultException) e;
            // The server's own status code and message reach the subclass unchanged, with no
            // toast.
            _onError(wrapperException.getErrCode(), wrapperException.getMsg());
        }else if(e instanceof RefreshTokenException){
            //不做提示
        }else if(e instanceof TokenException){
            //不做提示
        }else{
            // Any other failure, such as a parse error, gets the same toast as a timeout but code
            // 404.
            ToastUtils.showShort("网络链接超时,请稍后重试");
            _onError(404, "网络链接超时,请稍后重试");
        }
    }

    @Override
    public void onComplete() {

    }

}
