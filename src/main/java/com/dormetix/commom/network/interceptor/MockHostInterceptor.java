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
 * Sends a request marked with the MOCK_HOST header to the mock host of the external parameters,
 * and drops the marker.
 */
public class MockHostInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (TextUtils.isEmpty(request.header(HeaderKey.MOCK_HOST))) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder().removeHeader(HeaderKey.MOCK_HOST);
        HttpUrl mock = HttpUrl.parse(DlbNetWork.get().externalParams().mockHost());
        if (mock != null) {
            builder.url(request.url().newBuilder()
                    .scheme(mock.scheme())
                    .host(mock.host())
                    .port(mock.port())
                    .build());
        }
        return chain.proceed(builder.build());
    }
}
