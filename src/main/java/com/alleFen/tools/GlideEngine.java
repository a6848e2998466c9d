/*
 * Adapts Glide to the picture library's ImageEngine interface and hands out one shared instance
 * through createGlideEngine.
 */
package com.alleFen.tools;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * 图片加载引擎
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            // Glide.with(context) ties the request to that context's lifecycle, so a pending load
            // is dropped when its host is destroyed.
            Glide.with(context)
                    .load(url)
                    .into(imageView);
    }

    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
    }

    @Override
    public void loadAsBitmapGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, int i) {
    }

    @Override
    public void loadFolderAsBitmapImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, int i) {
    }

    private GlideEngine() {
    }

    private static GlideEngine instance = null;

    /**
     * The private constructor leaves this method as the only way to get an instance. The first
     * call builds it inside the class lock, and every later call returns that same object.
     */
    public static GlideEngine createGlideEngine() {
        if (null == instance) {
            synchronized (GlideEngine.class) {
                if (null == instance) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }
}
