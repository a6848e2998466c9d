package com.star.baselibrary.util;

import android.content.Context;

/**
 * The base library's stored settings (preferences "app_config"), such as the access token.
 */
public class AppConfig {
    private static final String PREFS = "app_config";
    private static final String KEY_TOKEN = "access_token";
    private static AppConfig instance;

    private AppConfig() {
    }

    public static synchronized AppConfig getAppConfig() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public String getToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }

    public void setToken(Context context, String token) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
    }
}
