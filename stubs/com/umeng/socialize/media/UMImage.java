// Stand-in for Umeng share's UMImage: only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share, by URL. */
public class UMImage {
    private final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String asUrlImage() {
        return imageUrl;
    }
}
