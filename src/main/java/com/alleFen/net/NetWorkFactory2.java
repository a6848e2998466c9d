/*
 * Builds and caches the Retrofit instances behind NetService2 calls and hands out services from
 * the currently selected one. getRetrofit lazily creates one OkHttpClient with 10-second timeouts
 * and BASIC logging, then four Retrofit instances on that client, chosen by the static
 * indexForHost. createService wraps each service in a dynamic proxy whose ProxyHandler also
 * receives this factory. exitLogin is the IGlobalManager callback that opens the login screen.
 * indexForHost, netTime and the client are static, so all callers share them.
 */
package com.alleFen.net;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alleFen.netmodle.AppOkHttpClient;
import com.alleFen.netmodle.IGlobalManager;
import com.alleFen.netmodle.ProxyHandler;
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

public class NetWorkFactory2 implements IGlobalManager {
    private static NetWorkFactory2 instance = null;
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
    private static final long DEFAULT_TIMEOUT = 10;
    /**
     * volatile, so the double-checked lazy initialisation in getRetrofit publishes a fully built
     * list.
     */
    private static volatile ArrayList<Retrofit> Retrofits;
    private static String Host = ServerConfig.baseUrl("https://api.example");
    // 当前使用的线路下标
    private static int indexForHost = 0;
    /**
     * Time in milliseconds of the last host rotation, read and written through the static
     * accessors.
     */
    private static long netTime = 0;
    /**
     * Assigned only inside getRetrofit, so it stays null until the first service is created.
     */
    private static OkHttpClient sOkHttpClient = null;
    private static final Object mRetrofitLock = new Object();

    private static ArrayList<Retrofit> getRetrofit() {
        // Double-checked locking: the unsynchronised check keeps the common path lock-free, and
        // the second check stops two threads from building the list twice.
        if (Retrofits == null) {
            synchronized (mRetrofitLock) {
                if (Retrofits == null) {
                    // The list is built in a local that shadows the field and published by the
                    // final assignment, so other threads never see a partial list.
                    ArrayList<Retrofit> Retrofits = new ArrayList<>();

                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                        @Override
                        public void log(String message) {
                            Log.d("RetrofitLog", "retrofitBack ======================= " + message);
                        }
                    });
                    // BASIC logs only request and response lines, not headers or bodies.
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
                    builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
                    builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
                    builder.addInterceptor(loggingInterceptor);
                    sOkHttpClient = builder.build();
                    // All four entries use the same Host and the same client, so changing
                    // indexForHost selects an identically configured instance.
                    Retrofits.add(new Retrofit.Builder()
                            .baseUrl(Host)
                            .client(sOkHttpClient)
                            .addConverterFactory(ResponseConverterFactory2.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build());
                    Retrofits.add(new Retrofit.Builder()
                            .baseUrl(Host)
                            .client(sOkHttpClient)
                            .addConverterFactory(ResponseConverterFactory2.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build());
                    Retrofits.add(new Retrofit.Builder()
                            .baseUrl(Host)
                            .client(sOkHttpClient)
                            .addConverterFactory(ResponseConverterFactory2.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build());
                    Retrofits.add(new Retrofit.Builder()
                            .baseUrl(Host)
                            .client(sOkHttpClient)
                            .addConverterFactory(ResponseConverterFactory2.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build());
                    NetWorkFactory2.Retrofits = Retrofits;
                }
            }
        }
        return Retrofits;
    }

    public <T> T get(Class<T> className) {
        // indexForHost must be in 0..3, the list's size; any other value throws
        // IndexOutOfBoundsException.
        final T service = getRetrofit().get(indexForHost).create(className);
        return service;
    }

    private NetWorkFactory2() {

    }


    public static NetWorkFactory2 getInstance(AppOkHttpClient okHttpClient) {
        if (instance == null) {
            synchronized (NetWorkFactory2.class) {
                if (instance == null) {
                    // Created once under the class lock; later calls return this same instance.
                    instance = new NetWorkFactory2();
                }
            }
        }
        return instance;
    }

    /**
     * Service 装饰
     *
     * @param className
     * @param <T>
     * @return
     */
    public <T> T createService(Class<T> className) {

        // The instance is resolved at creation time, so a service created before a host rotation
        // keeps using its old instance.
        final T service = getRetrofit().get(indexForHost).create(className);

        // Every call on the returned interface goes through ProxyHandler, which holds the real
        // service and this factory as its IGlobalManager.
        return (T) Proxy.newProxyInstance(className.getClassLoader(),
                new Class<?>[]{className},
                new ProxyHandler(service, this));
    }

    @Override
    public void exitLogin() {
        // Posting to the main looper lets callers on any thread, including network threads,
        // trigger the login screen.
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SHTApp.getInstance(), LoginActivity.class);
                        //在新任务中打开登录页，并结束其上的所有Activity
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        SHTApp.getInstance().startActivity(intent);
                    }
                });
    }

    /**
     * No range check is done, so a value outside 0..3 makes the next get or createService call
     * throw.
     */
    public static void setIndexForHost(int mIndexForHost) {
        indexForHost = mIndexForHost;
    }

    public static int getIndexForHost() {
        return indexForHost;
    }

    /**
     * Returns null until getRetrofit has run once.
     */
    public static ArrayList<Retrofit> getRetrofits() {
        return Retrofits;
    }

    public static OkHttpClient getsOkHttpClient() {
        return sOkHttpClient;
    }

    public static long getNetTime() {
        return netTime;
    }

    /**
     * Written by the failure handler after a rotation; together with getNetTime it spaces
     * rotations at least 5000 ms apart.
     */
    public static void setNetTime(long mNetTime) {
        netTime = mNetTime;
    }
}
