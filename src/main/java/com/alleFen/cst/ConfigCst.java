/*
 * Holds mutable static settings shared across the process; the three strings start as null.
 */
package com.alleFen.cst;

public class ConfigCst {
    public static int DEVICE_CHANNEL_NO = 1;
    public static String DEVICE_SERIAL = null;
    public static String OAUTH_TOKEN = null;
    public static String VERIFY_CODE = null;
}
