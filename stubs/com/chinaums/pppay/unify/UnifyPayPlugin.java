// Stand-in for ChinaUMS UnifyPay's UnifyPayPlugin: only the members this app calls.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * UnifyPay without its payment apps: every request ends unpaid, reported to the listener (if one is set)
 * as cancelled because no payment app is installed. WeChat mini-program answers are handed on as they are.
 */
public class UnifyPayPlugin {
    public static final String CODE_SUCCESS = "0000";
    public static final String CODE_CANCEL = "1000";
    public static final String CODE_NOT_INSTALLED = "1001";

    private static UnifyPayPlugin sInstance;

    private UnifyPayListener mListener;
    private final WXListener mWXListener = new WXListener();

    private UnifyPayPlugin() {
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UnifyPayPlugin();
        }
        return sInstance;
    }

    public void setListener(UnifyPayListener listener) {
        mListener = listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        final UnifyPayListener listener = mListener;
        if (listener == null) {
            return;
        }
        final String channel = request == null ? null : request.payChannel;
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(CODE_NOT_INSTALLED, "payment app for channel " + channel + " is not installed"));
    }

    public WXListener getWXListener() {
        return mWXListener;
    }

    /** Takes the WeChat mini-program's answer to a UnifyPay payment and reports it to the listener. */
    public class WXListener {
        public void onResponse(Context context, BaseResp resp) {
            if (mListener == null || resp == null) {
                return;
            }
            mListener.onResult(resp.errCode == BaseResp.ErrCode.ERR_OK ? CODE_SUCCESS : CODE_CANCEL, resp.errStr);
        }
    }
}
