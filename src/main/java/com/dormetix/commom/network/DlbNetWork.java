package com.dormetix.commom.network;

import android.content.Context;

import com.dormetix.commom.network.interfaces.INetExternalParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * The settings of the network module, given once by the host app (init): the application
 * context, the external parameters (hosts, timeouts, common body) and any extra interceptors.
 * DlbRest and the converters and interceptors read them from here.
 */
public class DlbNetWork {
    private static final DlbNetWork INSTANCE = new DlbNetWork();

    public Context mApplicationContext;
    private INetExternalParams externalParams;
    private final List<Interceptor> interceptors = new ArrayList<>();
    private final List<Interceptor> networkInterceptors = new ArrayList<>();

    private DlbNetWork() {
    }

    public static DlbNetWork get() {
        return INSTANCE;
    }

    public DlbNetWork init(Context context, INetExternalParams params) {
        this.mApplicationContext = context.getApplicationContext();
        this.externalParams = params;
        return this;
    }

    public DlbNetWork addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public DlbNetWork addNetworkInterceptor(Interceptor interceptor) {
        networkInterceptors.add(interceptor);
        return this;
    }

    public INetExternalParams externalParams() {
        if (externalParams == null) {
            throw new IllegalStateException("DlbNetWork.init must be called first");
        }
        return externalParams;
    }

    public List<Interceptor> interceptors() {
        return interceptors;
    }

    public List<Interceptor> networkInterceptors() {
        return networkInterceptors;
    }
}
