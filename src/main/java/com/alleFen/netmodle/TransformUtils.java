/*
 * Supplies two independent RxJava transformers that can be composed on one Observable. One runs
 * subscription work on a shared ten-thread pool and delivers results on the Android main thread.
 * The other ends a stream when a lifecycle owner is destroyed. The pool is built on the first
 * defaultSchedulers call and kept in a static field for every later call.
 */
package com.alleFen.netmodle;

import android.util.Log;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

public class TransformUtils {
    private static Scheduler scheduler;
    private static Throwable mRefreshTokenError;


    public static <T> ObservableTransformer<T, T> defaultSchedulers() {

        // The pool is built once and reused. At most ten upstream subscriptions run at a time, and
        // an eleventh waits in the queue until a thread is free.
        if (scheduler == null) {
            scheduler = Schedulers.from(Executors.newFixedThreadPool(10));
        } else {
            Log.d("===><===", "no create new scheduler");
        }
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // observeOn moves emissions to the main thread, while subscribeOn puts the
                // subscription and upstream work on the pool. subscribeOn takes effect wherever it
                // sits in the chain.
                return upstream.observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(scheduler);
            }
        };
    }

    /**
     * 在生命周期销毁时结束订阅
     */
    public static <T> ObservableTransformer<T, T> bindViewLifecycle(final LifecycleOwner activity) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                if (activity != null) {
                    Observable<Boolean> create = Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                            Lifecycle lifecycle = activity.getLifecycle();
                            GenericLifecycleObserver observer = (source, event) -> {
                                // Only ON_DESTROY fires the signal. Emitting true makes takeUntil
                                // complete the main stream and dispose its upstream.
                                if (event == Lifecycle.Event.ON_DESTROY) {
                                    emitter.onNext(true);
                                    emitter.onComplete();
                                }
                            };
                            lifecycle.addObserver(observer);
                            // Removing the observer on disposal stops the lifecycle from holding
                            // it after the stream ends, whatever way it ends.
                            emitter.setCancellable(new Cancellable() {
                                @Override
                                public void cancel() throws Exception {
                                    lifecycle.removeObserver(observer);
                                }
                            });
                        }
                    });
                    return observable.takeUntil(create);
                }
                return observable;
            }
        };

    }

}
