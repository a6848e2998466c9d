package com.tortevia.pingtai;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.File;

/**
 * On a device the app's data directory is /data/data/&lt;package&gt;, and DBOpenHelper names its database by that
 * absolute path. Robolectric keeps the app's data elsewhere, so such a path is taken there instead.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowDeviceDataDir extends ShadowContextImpl {
    @RealObject
    private Context context;

    @Override
    @Implementation
    public File getDatabasePath(String name) {
        String device = "/data/data/" + context.getPackageName() + "/";
        if (name.startsWith(device)) {
            File file = new File(context.getDataDir(), name.substring(device.length()));
            file.getParentFile().mkdirs();
            return file;
        }
        return super.getDatabasePath(name);
    }
}
