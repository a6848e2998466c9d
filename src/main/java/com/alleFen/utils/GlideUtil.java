package com.alleFen.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.lang.ref.WeakReference;

/**
 * Loads a picture into an ImageView with Glide, unless the screen that asked is already gone.
 */
public class GlideUtil {

    public static void load(WeakReference<Context> contextRef, String url, ImageView imageView) {
        Context context = contextRef == null ? null : contextRef.get();
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }
}
