package com.dormetix.commom.network.interceptor;

import android.text.TextUtils;

import com.dormetix.commom.network.DlbNetWork;
import com.dormetix.commom.network.utlis.HeaderKey;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request marked with the CHANGE_HOST header to the second host of the external
 * parameters, drops the marker, and asks for JSON.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (!TextUtils.isEmpty(request.header(HeaderKey.CHANGE_HOST))) {
            HttpUrl second = HttpUrl.parse(DlbNetWork.get().externalParams().httpSecondHost());
            if (second != null) {
                builder.url(request.url().newBuilder()
                        .scheme(second.scheme())
                        .host(second.host())
                        .port(second.port())
                        .build());
            }
            builder.removeHeader(HeaderKey.CHANGE_HOST);
        }
        if (request.header("Accept") == null) {
            builder.header("Accept", "application/json");
        }
        return chain.proceed(builder.build());
    }
}
