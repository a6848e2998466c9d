// Stand-in for PictureSelector 2.x's PictureConfig: only the constants this app uses.
package com.luck.picture.lib.config;

/** Selection modes and the default request code. */
public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
