/*
 * DialogFragment base that collects RxJava subscriptions in a lazily created CompositeDisposable.
 * It disposes them when the dialog is dismissed while showing, and whenever the fragment stops.
 * Attachment is funneled into one onCurrentAttach hook, with opposite API-level checks on the two
 * onAttach overrides. The show overloads first check for an existing instance or tag, and commit
 * with state loss allowed. Both dismiss variants do nothing unless the dialog is showing.
 */
package com.tortevia.pingtai.zb.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseDialogFragment extends DialogFragment {

    private CompositeDisposable mDisposables;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The two overrides use opposite API-level checks. On API 23 and up the hook comes from
        // the Context variant, and below it from the Activity variant, so each attach reaches it
        // at most once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            onCurrentAttach(context);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onCurrentAttach(activity);
        }
    }

    /**
     * Empty by default. Subclasses override it to act on attach.
     */
    protected void onCurrentAttach(Context context) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不调用super，不保存任何状态
    }

    /**
     * False before the dialog is created, and false once it exists but is hidden.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Any earlier transaction holding this fragment is removed before the standard show.
            // Exceptions from either step are printed and swallowed.
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示dialog
     *
     * @param manager    FragmentManager
     * @param tag        tag
     * @param systemShow 为true时未添加则使用系统的show方法显示，否则使用手动添加的方式显示
     */
    public void show(FragmentManager manager, String tag, boolean systemShow) {
        // Nothing happens if already showing. With systemShow, the standard show runs only when
        // the fragment is not added and no fragment holds the tag; otherwise a show transaction is
        // committed. Without it, the fragment is added or shown by a manual transaction.
        if (!isShowing()) {
            if (systemShow) {
                if (!isAdded() && manager.findFragmentByTag(tag) == null) {
                    try {
                        show(manager, tag);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                } else {
                    FragmentTransaction ft = manager.beginTransaction();
                    ft.show(this);
                    ft.commitAllowingStateLoss();
                }
            } else {
                FragmentTransaction ft = manager.beginTransaction();
                if (!isAdded()) {
                    ft.add(this, tag);
                } else {
                    ft.show(this);
                }
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * 关闭dialog
     *
     * @param normalDismiss 为true时使用dismiss，否则使用dismissAllowingStateLoss
     */
    public void dismiss(boolean normalDismiss) {
        if (normalDismiss) {
            dismiss();
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        // When not showing, no disposal happens here; onStop still disposes.
        if (isShowing()) {
            cancelCompositeDisposable();
            super.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposal on stop keeps subscriptions from continuing after the fragment stops, even
        // without a dismiss.
        cancelCompositeDisposable();
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (isShowing()) {
            cancelCompositeDisposable();
            super.dismissAllowingStateLoss();
        }
    }

    /**
     * 添加disposable
     *
     * @param d
     */
    protected void addCompositeDisposable(Disposable d) {
        // Created on first use. After a cancel the field is null, so the next add builds a fresh
        // container.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(d);
    }

    /**
     * 取消对象的全部订阅
     */
    protected void cancelCompositeDisposable() {
        if (mDisposables != null) {
            // The container is nulled after disposal because a disposed CompositeDisposable would
            // immediately dispose anything added to it later.
            mDisposables.dispose();
            mDisposables.clear();
            mDisposables = null;
        }
    }

}
