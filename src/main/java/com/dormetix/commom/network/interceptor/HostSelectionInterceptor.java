/*
 * OkHttp interceptor that rewrites each request's scheme, host and port to those of the configured
 * HTTP host, keeping path and query. A request that carries a non-empty all_path header is sent as
 * it stands.
 */
package com.dormetix.commom.network.interceptor;

import android.text.TextUtils;

import com.dormetix.commom.network.DlbNetWork;
import com.dormetix.commom.network.interfaces.INetExternalParams;
import com.dormetix.commom.network.utlis.HeaderKey;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostSelectionInterceptor implements Interceptor {
    /**
     * Fetched once per interceptor instance, when it is constructed.
     */
    private final INetExternalParams mParams = DlbNetWork.get().externalParams();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (needChangeHost(request)) {
            // httpHost() is read again for every rewritten request, so the host it returns may
            // change between calls; it must parse as an absolute http or https URL.
            HttpUrl parse = HttpUrl.parse(mParams.httpHost());
            HttpUrl httpUrl = request.url()
                    .newBuilder()
                    .scheme(parse.scheme())
                    .host(parse.host())
                    .port(parse.port())
                    .build();
            request = request.newBuilder().url(httpUrl).build();
        }
        return chain.proceed(request);
    }

    private boolean needChangeHost(Request request) {
        // TextUtils.isEmpty covers both an absent header, where header() returns null, and an
        // empty value.
        return TextUtils.isEmpty(request.header(HeaderKey.ALLPATH));
    }

}
