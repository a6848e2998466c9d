// Stand-in for the Tencent video-uploader demo's DialogUtil (demo source module): only the members this app calls.
package com.tencent.liteav.demo.videouploader.common.utils;

import android.content.Context;
import android.view.View;

/** A message with an OK button, as the kit's DialogUtil shows it. */
public final class DialogUtil {
    private DialogUtil() {
    }

    public static void showDialog(Context context, String title, String msg, View.OnClickListener listener) {
        com.tencent.qcloud.ugckit.utils.DialogUtil.showDialog(context, title, msg, listener);
    }
}
