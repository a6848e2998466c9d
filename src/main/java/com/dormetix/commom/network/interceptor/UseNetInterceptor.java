/*
 * OkHttp interceptor that, when a request's hasCache header is exactly "true", replaces its
 * Cache-Control so any cached copy must be revalidated; other requests pass through unchanged.
 */
package com.dormetix.commom.network.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UseNetInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String hasCache = request.header("hasCache");
        // The isEmpty check also guards the null that header() returns when the header is absent.
        if (!TextUtils.isEmpty(hasCache) && hasCache.equals("true")) {
            request = request.newBuilder()
                    .header("Cache-Control", "public, " + "no-cache," + "max-age=0").build();
        }
        Response originalResponse = chain.proceed(request);

        return originalResponse;
    }
}
