package com.alleFen.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.tortevia.pingtai.SHTApp;

/**
 * Shows a toast from anywhere (any thread), one at a time: a new message replaces the one shown.
 */
public class DlbToast {
    private static Toast toast;

    public static void showToast(final String message, final int duration) {
        final Context context = SHTApp.applicationContext;
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(message, duration);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, duration);
        toast.show();
    }
}
