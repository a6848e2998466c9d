package com.tortevia.pingtai.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

/**
 * Opens the screen a menu link stands for: shop links go through CommonUtil.handleUrl (which
 * carries the menu name to the shop screens), every other link through CommonUtil.handlerUrl.
 * With isFinish the calling activity is closed afterwards.
 */
public class IntentByUrlUtils {

    public static void handleUrl(Context context, String url, String name, boolean isFinish) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (isShopUrl(url)) {
            CommonUtil.handleUrl(url, name, context);
        } else if (context instanceof Activity) {
            CommonUtil.handlerUrl((Activity) context, url);
        } else {
            CommonUtil.handlerUrl(context, url);
        }
        if (isFinish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private static boolean isShopUrl(String url) {
        return url.contains("shop_index/index")
                || url.contains("shop_new/")
                || url.contains("shopDetail")
                || url.contains("c=Shop")
                || url.contains("pages/shop");
    }
}
