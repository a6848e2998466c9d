/*
 * Gives plain RecyclerView adapters the same RxJava bookkeeping as BaseAppQuickAdapter.
 * addCompositeDisposable collects subscriptions into a lazily made CompositeDisposable, and
 * onDestroyDisposable disposes them and drops the container so the next add starts a fresh one.
 */
package com.tortevia.pingtai.zb.adapter;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseRecyclerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private CompositeDisposable mDisposables;

    protected void addCompositeDisposable(Disposable disposable) {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(disposable);
    }

    protected void cancelCompositeDisposable() {
        if (mDisposables != null) {
            mDisposables.dispose();
            mDisposables.clear();
            mDisposables = null;
        }
    }

    public void onDestroyDisposable() {
        cancelCompositeDisposable();
    }
}
