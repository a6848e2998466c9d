// Stand-in for Umeng share's PlatformConfig: only the members this app calls.
package com.umeng.socialize;

/** The app keys of the share platforms (kept; no platform client is here to use them). */
public final class PlatformConfig {
    private static String sWeixinId;
    private static String sWeixinSecret;

    private PlatformConfig() {
    }

    public static void setWeixin(String id, String secret) {
        sWeixinId = id;
        sWeixinSecret = secret;
    }

    public static String getWeixinId() {
        return sWeixinId;
    }
}
