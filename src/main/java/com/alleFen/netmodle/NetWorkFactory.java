/*
 * Creates the Retrofit service implementations that NetService calls, and sends the user to the
 * login screen when exitLogin is called. On first use getRetrofit builds one OkHttpClient and four
 * Retrofit instances under a lock. get and createService pick the instance at indexForHost, and
 * createService also wraps the result in a dynamic proxy driven by ProxyHandler. The client, the
 * Retrofit list and the index are static, so every caller shares them.
 */
package com.alleFen.netmodle;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.util.ServerConfig;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * *通用工程,仅作为网络请求工程,具体项目业务逻辑不要放在这里面处理
 */
public class NetWorkFactory implements IGlobalManager {
    /**
     * Ten seconds, applied alike to the connect, write and read timeouts.
     */
    private static final long DEFAULT_TIMEOUT = 10;
    private static final Object mRetrofitLock = new Object();
    private static NetWorkFactory instance;
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
    private static String Host = ServerConfig.baseUrl("https://api.example");
    /**
     * volatile, so a thread that finds a non-null list in the unlocked first check also sees it
     * fully built.
     */
    private static volatile ArrayList<Retrofit> Retrofits;
    private static OkHttpClient sOkHttpClient;
    /**
     * Must stay within 0..3, the size of the list built in getRetrofit, or get and createService
     * throw IndexOutOfBoundsException.
     */
    private static int indexForHost = 0;
    private static long netTime;

    private static ArrayList<Retrofit> getRetrofit() {
        if (Retrofits == null) {
            synchronized (mRetrofitLock) {
                if (Retrofits == null) {
                    // Filled locally and published to Retrofits only at the end, so no thread sees
                    // a half-built list.
                    ArrayList<Retrofit> tempRetrofits = new ArrayList<>();
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Logger.d(message));
                    // 只记录请求行，避免把 ticket 等凭证写进日志
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                    OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
                    httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
                    httpClientBuilder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
                    httpClientBuilder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
                    httpClientBuilder.addInterceptor(loggingInterceptor);
                    sOkHttpClient = httpClientBuilder.build();

                    // All four instances share the same Host and client, so the index chosen does
                    // not change where requests go.
                    for (int i = 0; i < 4; i++) {
                        // Retrofit tries converter factories in the order they were added, so
                        // ResponseConverterFactory gets each body before Gson does.
                        Retrofit tempRetrofit = new Retrofit.Builder().baseUrl(Host)
                                .client(sOkHttpClient)
                                .addConverterFactory(ResponseConverterFactory.create())
                                .addConverterFactory(GsonConverterFactory.create())
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .build();
                        tempRetrofits.add(tempRetrofit);
                    }
                    Retrofits = tempRetrofits;
                }
            }
        }
        return Retrofits;
    }

    /**
     * Returns the plain Retrofit implementation, without the ProxyHandler wrapper that
     * createService adds.
     */
    public <T> T get(Class<T> api) {
        return getRetrofit().get(indexForHost).create(api);
    }

    private NetWorkFactory() {
    }

    public static NetWorkFactory getInstance(AppOkHttpClient base_okHttpClient) {
        if (instance == null) {
            synchronized (NetWorkFactory.class) {
                // Second check inside the class lock, so two threads racing on first use still
                // create only one instance.
                if (instance == null)
                    instance = new NetWorkFactory();
            }
        }
        return instance;
    }


    public <T> T createService(Class<T> service) {
        T originService = getRetrofit().get(indexForHost).create(service);
        // The proxy implements only the given interface and forwards every call to
        // ProxyHandler.invoke, which is why the unchecked cast to T holds.
        return (T) Proxy.newProxyInstance(service.getClassLoader(),
                new Class<?>[]{service},
                new ProxyHandler(originService, this));
    }

    @Override
    public void exitLogin()  {
        // Posted to the main looper so it can be called from a network thread. NEW_TASK is
        // required to start an activity from the application context, and CLEAR_TOP removes
        // activities above an existing LoginActivity.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent mainActivity = new Intent(SHTApp.getInstance(), LoginActivity.class);
                mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SHTApp.getInstance().startActivity(mainActivity);
            }
        });
    }

    /**
     * Affects only services created afterwards; proxies already made keep the Retrofit instance
     * they were built from.
     */
    public static void setIndexForHost(int index) {
        indexForHost = index;
    }

    public static int getIndexForHost() {
        return indexForHost;
    }

    public static ArrayList<Retrofit> getRetrofits() {
        return Retrofits;
    }

    public static OkHttpClient getsOkHttpClient() {
        return sOkHttpClient;
    }

    public static long getNetTime() {
        return netTime;
    }

    public static void setNetTime(long time) {
        netTime = time;
    }
}
