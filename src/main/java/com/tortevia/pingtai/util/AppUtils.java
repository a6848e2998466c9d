/*
 * Creates one shared AppUtils on the first getAppManager call and returns that same instance on
 * every later call.
 */
package com.tortevia.pingtai.util;

public class AppUtils {
    private static AppUtils appUtils;
    public static AppUtils getAppManager(){
        if(appUtils == null){
            appUtils = new AppUtils();
        }
        return appUtils;
    }
}
