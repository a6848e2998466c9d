// Stand-in for Tencent UGCKit's DialogUtil (demo source module): only the members this app calls.
package com.tencent.qcloud.ugckit.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/** A message with an OK button (which calls the listener); without an activity it is shown as a toast. */
public final class DialogUtil {
    private DialogUtil() {
    }

    public static void showDialog(Context context, String title, String msg, final View.OnClickListener listener) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            if (context != null) {
                Toast.makeText(context, title + "\n" + msg, Toast.LENGTH_LONG).show();
            }
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton(android.R.string.ok, null).create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        }));
        dialog.show();
    }
}
