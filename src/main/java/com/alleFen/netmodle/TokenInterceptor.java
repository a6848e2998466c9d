/*
 * Hands each request straight to the next link of the chain and returns that link's response
 * unchanged, adding nothing.
 */
package com.alleFen.netmodle;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 拦截器，直接放行请求
 */
public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
