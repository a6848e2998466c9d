/*
 * Wraps Volley's StringRequest so every request gets a 30-second timeout with no retries, and
 * offers static get and post helpers that send it through the app's shared queue. Each helper
 * first cancels queued requests carrying the same tag, then tags and adds the new one. Non-empty
 * response bodies go to the caller's callback; GET errors are only logged, while POST errors are
 * logged and also reported through onPostFailed.
 */
package com.tortevia.pingtai.util;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.tortevia.pingtai.SHTApp;

import java.util.Map;

import org.json.JSONException;

public class VolleyRequest extends StringRequest {
    private static final String TAG = "VolleyRequest";
    /**
     * Timeout in milliseconds, so 30000 is 30 seconds per attempt.
     */
    private static final int SOCKET_TIMEOUT = 30000;

    public VolleyRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        init();
    }

    public VolleyRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        init();
    }


    private void init() {
        // Zero retries and a backoff multiplier of 1 mean a single attempt that fails after 30
        // seconds without a reply.
        setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIMEOUT, 0, 1f));
    }


    public interface VolleyGetCallback {
        void onGetSuccess(String result);
    }

    public interface VolleyPostCallback {
        void onPostSuccess(String result) throws JSONException;

        void onPostFailed();

    }

    /**
     * get方式请求
     *
     */
    public static void get(String url, String tag, VolleyGetCallback callback) {
        SHTApp.getHttpQueue().cancelAll(tag);
        // 创建一个StringRequest的应答对象
        VolleyRequest mStringRequest = new VolleyRequest(Request.Method.GET, url,
                (String response) -> {
                    // Empty or null bodies reach no callback, and nothing is logged for them.
                    if (!TextUtils.isEmpty(response)) {
                        callback.onGetSuccess(response);
                    }
                },
                error -> Log.i(TAG, "the response error") );
        mStringRequest.setTag(tag);
        SHTApp.getHttpQueue().add(mStringRequest);
    }

    /**
     * Post方式访问
     *
     */
    public static void post(String url, String tag, VolleyPostCallback callback, Map<String, String> postMap) {
        SHTApp.getHttpQueue().cancelAll(tag);
        VolleyRequest mStringRequest = new VolleyRequest(Request.Method.POST, url,
                (String response) -> {
            if (!TextUtils.isEmpty(response)) {
                try {
                    // A JSONException from the callback is printed and swallowed, the result is
                    // still logged below, and onPostFailed is not called for it.
                    callback.onPostSuccess(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "post result = " + response);
            }
        }, (VolleyError error) -> {
            Log.i(TAG, "the response error");
            callback.onPostFailed();
        }){
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body.
                return postMap;
            }
        };
        mStringRequest.setTag(tag);
        SHTApp.getHttpQueue().add(mStringRequest);
    }


}
