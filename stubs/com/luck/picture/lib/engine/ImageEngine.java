// Stand-in for PictureSelector 2.x's ImageEngine: the four loads com.alleFen.tools.GlideEngine overrides.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/** How the picker loads its images (given by the app, e.g. with Glide). */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);

    void loadAsGifImage(Context context, String url, ImageView imageView);

    void loadAsBitmapGridImage(Context context, String url, ImageView imageView, int placeholderId);

    void loadFolderAsBitmapImage(Context context, String url, ImageView imageView, int placeholderId);
}
