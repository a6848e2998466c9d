/*
 * Adds a lazily created CompositeDisposable to the BaseQuickAdapter base, so subclasses can
 * register RxJava subscriptions and have them all disposed together when onDestroyDisposable is
 * called.
 */
package com.tortevia.pingtai.zb.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class BaseAppQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private CompositeDisposable mDisposables;

    public BaseAppQuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseAppQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    public BaseAppQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void addCompositeDisposable(Disposable disposable) {
        // Created on the first add, and again after a cancel, so the adapter keeps working after
        // onDestroyDisposable.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(disposable);
    }

    protected void cancelCompositeDisposable() {
        if (mDisposables != null) {
            mDisposables.dispose();
            mDisposables.clear();
            // Nulling matters because a disposed CompositeDisposable disposes anything added to it
            // at once. Reusing it would cancel new subscriptions immediately.
            mDisposables = null;
        }
    }

    public void onDestroyDisposable() {
        cancelCompositeDisposable();
    }
}
