/*
 * Builds one shared Retrofit client whose OkHttp layer carries timeouts, a disk response cache and
 * a fixed interceptor chain, and hands out service implementations through create. Every setting
 * is read from DlbNetWork.get() when the instance is first built, so that object must be set up
 * before the first getInstance call.
 */
package com.dormetix.commom.network;

import com.dormetix.commom.network.converter.CommonConverterFactory;
import com.dormetix.commom.network.interceptor.CommomBodyInterceptor;
import com.dormetix.commom.network.interceptor.HeaderInterceptor;
import com.dormetix.commom.network.interceptor.HostSelectionInterceptor;
import com.dormetix.commom.network.interceptor.LoggerInterceptor;
import com.dormetix.commom.network.interceptor.MockHostInterceptor;
import com.dormetix.commom.network.interfaces.INetExternalParams;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.Internal;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class DlbRest {
	private static DlbRest mDlbRest ;
	private Retrofit mRetrofit;
	private OkHttpClient mClient;
	public static final long MAX_TIME = 30 * 24 * 60 * 60;
	private static int CONNECT_TIMEOUT = 20 ;
	private static final int READ_TIMEOUT = 15;
	/**
	 * Creates the instance on the first call only, so later changes to DlbNetWork's params or
	 * interceptor lists never reach the client.
	 */
	public static DlbRest getInstance(){
		if(mDlbRest == null){
			mDlbRest = new DlbRest() ;
		}
		return mDlbRest;
	}
		
	 /**
	 * 构造一个DlbRest
	 */
	private DlbRest(){
		INetExternalParams params = DlbNetWork.get().externalParams() ;

		// Release builds get 1 * 15 = 15 seconds and other builds 2 * 15 = 30. This must run
		// before generateDefaultOkHttpBuilder, which reads it.
		CONNECT_TIMEOUT = (params.isRelease() ? 1 : 2) * READ_TIMEOUT ;
		OkHttpClient.Builder builder = generateDefaultOkHttpBuilder(params.connectTimeOut());
		HostSelectionInterceptor mHostSelectionInterceptor = new HostSelectionInterceptor();
		Interceptor mMockHostInterceptor = new MockHostInterceptor();
		Interceptor mHeaderInterceptor = new HeaderInterceptor();
		Interceptor mCommomBodyInterceptor = new CommomBodyInterceptor();
		Interceptor loggerInterceptor;
		if(params.isRelease()){
			loggerInterceptor = new LoggerInterceptor("OKHTTP", false);
		}else{
			loggerInterceptor = new LoggerInterceptor("OKHTTP", true);
		}
		// OkHttp runs application interceptors in the order they are added, so these four run
		// before the externally supplied ones added below.
		builder.addInterceptor(mHostSelectionInterceptor)
				.addInterceptor(mHeaderInterceptor)
                .addInterceptor(mMockHostInterceptor)
				.addInterceptor(mCommomBodyInterceptor);
		for(Interceptor i : DlbNetWork.get().interceptors()){
			builder.addInterceptor(i);
		}
		for(Interceptor i : DlbNetWork.get().networkInterceptors()){
			builder.addNetworkInterceptor(i);
		}
		mClient = builder.build();
         // validateEagerly makes Retrofit check every service method when create is called, so a
         // bad annotation fails there rather than on the first request.
         mRetrofit = new Retrofit.Builder()
                .baseUrl(params.httpHost()) //默认域名
                 .addConverterFactory(CommonConverterFactory.create())
                 .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                 .client(mClient)
                 .validateEagerly(true)
                .build();
	 }

	public <T> T create(Class<T> tClass){
		return mRetrofit.create(tClass);
	}



 	/**
 	 * Falls back to the internal cache directory when the external one is null. The size limit
 	 * passed is 100 * 1024 * 1024 = 104,857,600.
 	 */
 	private static DlbCache getCache(){
        File dir = DlbNetWork.get().mApplicationContext.getExternalCacheDir();
        if (dir == null) {
            dir = DlbNetWork.get().mApplicationContext.getCacheDir();
        }
        File f = new File(dir.toString(),"wlss/reponse");
        return new DlbCache(f, 100 * 1024 * 1024) ;
	 }
     
     /**
      * A connectTimeout of 0 makes write and connect use CONNECT_TIMEOUT and read use READ_TIMEOUT
      * (15). Any other value, such as 10, sets all three to 10 seconds.
      */
     private static OkHttpClient.Builder generateDefaultOkHttpBuilder(int connectTimeout) {
         OkHttpClient.Builder builder = new OkHttpClient.Builder()
                 .writeTimeout(connectTimeout == 0 ? CONNECT_TIMEOUT : connectTimeout , TimeUnit.SECONDS)
                 .connectTimeout(connectTimeout == 0 ? CONNECT_TIMEOUT : connectTimeout , TimeUnit.SECONDS)
                 .readTimeout(connectTimeout == 0 ? READ_TIMEOUT : connectTimeout, TimeUnit.SECONDS) ;
         Internal.instance.setCache(builder, getCache());
         return builder;
     }

	


}
