package com.tortevia.pingtai.util;

import com.tortevia.pingtai.R;

/**
 * Looks up a drawable of the app by its name, as in "ic_records".
 */
public final class ResUtils {

    private ResUtils() {
    }

    /** The drawable's resource id, or 0 when the app has no drawable of that name. */
    public static int getResourceByReflect(String imageName) {
        try {
            return R.drawable.class.getField(imageName).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }
}
