package com.tortevia.pingtai.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevia.pingtai.R;

public class ToastUtils {
    /**
     * A single toast is shared by every caller. Each new message cancels the one still showing, so
     * messages never queue up.
     */
    public static Toast toast;

    public static void showToast(Context context, String msg) {
        View vi = LayoutInflater.from(context).inflate(R.layout.qupai_common_toast_default_layout, null, false);
        ((TextView) vi.findViewById(R.id.toast_info)).setText(msg);
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = new Toast(context);
        toast.setView(vi);
        // The toast is centred vertically with no offset and uses the long duration.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }
}
