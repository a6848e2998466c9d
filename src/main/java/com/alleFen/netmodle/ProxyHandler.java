/*
 * Wraps every NetAPI call made through a createService proxy so that the real Retrofit method runs
 * only when the returned Observable is subscribed. invoke defers the reflective call inside
 * Observable.just(method).flatMap and turns reflection failures into error emissions. It then
 * passes the result through retryWhen, which maps each error straight back to an error, so the
 * stream ends with it instead of resubscribing.
 */
package com.alleFen.netmodle;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ProxyHandler implements InvocationHandler {
    private Object mProxyObject;
    private Throwable mRefreshTokenError = null;
    private static long tokenChangedTime = 0L;
    private static final int REFRESH_TOKEN_VALID_TIME = 30;
    public ProxyHandler(Object proxyObject, IGlobalManager globalManager) {

        this.mProxyObject = proxyObject;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        return Observable.just(method).flatMap(new Function<Method, Observable<Method>>() {
            @Override
            public Observable<Method> apply(Method method) {
                try {
                    // The cast relies on every proxied method returning an RxJava Observable; args
                    // is captured from the proxy call.
                    Observable o = (Observable) method.invoke(mProxyObject, args);
                    return  o;
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    // getTargetException unwraps, so subscribers see the exception the method
                    // itself threw.
                    return Observable.error(e.getTargetException());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return Observable.error(e);
                }
            }
        }).retryWhen(throwableObservable -> throwableObservable.flatMap((Function<Throwable, ObservableSource<?>>) throwable -> {
            return Observable.error(throwable);
        }));
    }

}
