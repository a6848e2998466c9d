// Stand-in for the Tencent video-uploader demo's TCEditerUtil (demo source module): only the members this app calls.
package com.tencent.liteav.demo.videouploader.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Editing helpers. */
public final class TCEditerUtil {
    private TCEditerUtil() {
    }

    /** A new .mp4 path (not yet created) in the app's movies folder, named by the current time. */
    public static String generateVideoPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "movies");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String time = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
        return new File(dir, "TXVideo_" + time + ".mp4").getAbsolutePath();
    }
}
