/*
 * Screen contract for showing and hiding a wait dialog and toasts; as a LifecycleOwner it also
 * exposes its lifecycle.
 */
package com.alleFen.mvp.view;

import androidx.lifecycle.LifecycleOwner;

public interface BaseView extends LifecycleOwner {
    /**
     * 显示提示框
     */
    void showWaitDialog();
    void showWaitDialog(String tip);
    void showWaitDialog(int resId);
    /**
     * 关闭提示框
     */
    void hideWaitDialog();

    /**
     * 显示toast
     *
     * @param message
     */
    void showToast(String message);
}
