package com.alleFen.netmodle;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The app's base HTTP client (10 s timeouts, the token interceptor), shared by whoever needs a
 * plain OkHttpClient.
 */
public class AppOkHttpClient {
    private static final long DEFAULT_TIMEOUT = 10;
    private static AppOkHttpClient instance;

    private final OkHttpClient okHttpClient;

    private AppOkHttpClient() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .build();
    }

    public static synchronized AppOkHttpClient getInstance() {
        if (instance == null) {
            instance = new AppOkHttpClient();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
