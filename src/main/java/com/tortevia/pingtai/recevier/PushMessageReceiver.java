/*
 * Receives JPush callbacks through the SDK's JPushMessageReceiver base class. When a notification
 * arrives, its extras JSON is saved in JPushStore (url, device_sn, device_id, pigcms_id), and a
 * non-empty device_sn sets ConfigCst.DEVICE_SERIAL and opens VisualIntercomAct at once. When a
 * notification is opened, the saved url is read back and shown in WebViewActivity if the app is in
 * the foreground, or passed to LauncherActivity otherwise. Tag, alias and mobile number results go
 * to TagAliasOperatorHelper before the base class handles them.
 */
package com.tortevia.pingtai.recevier;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.StringUtils;
import com.alleFen.cst.ConfigCst;
import com.alleFen.ui.intelligentcommunity.door.visual.VisualIntercomAct;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.activity.LauncherActivity;
import com.tortevia.pingtai.activity.WebPayActivity;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.store.JPushStore;
import com.tortevia.pingtai.util.Utils;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "PushMessageReceiver";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
    }


    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened]" + message);
        // Stays false if the foreground check throws, which sends the url to LauncherActivity.
        boolean isForeground = false;
        try {
            isForeground = Utils.isAppOnForeground(context);
        } catch (Exception e) {
        }
        JPushStore store = new JPushStore(context);
        // The url is the one saved by the last onNotifyMessageArrived, not read from this message.
        String url = store.getString("url", null);
        if (url != null && !url.equals("")) {
            Intent intent ;
            // 在前台状态
            if (isForeground) {
                // 在前台跳转到跳转的页面
                AppManager.getAppManager().finishActivity(WebViewActivity.class);
                // Asks AppManager to finish WebViewActivity and WebPayActivity before a fresh
                // WebViewActivity is started with the url.
                AppManager.getAppManager().finishActivity(WebPayActivity.class);
                // Sends the 'com.webview.pay.huidiao' broadcast with isJumpFirstPage set to true,
                // for any receiver in the app listening on that action.
                Intent intent3= new Intent("com.webview.pay.huidiao");
                intent3.putExtra("isJumpFirstPage",true);
                context.sendBroadcast(intent3);
                intent = new Intent(context, WebViewActivity.class);

            } else {
                // 在后台跳转到首页.程序未开启
                intent = new Intent(context, LauncherActivity.class);
            }
            intent.putExtra("url", url);
            // NEW_TASK is required to start an activity from a receiver context; CLEAR_TOP removes
            // activities above an existing instance of the target.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] " + message);
        // notificationExtras holds the JSON extras sent with the notification.
        String messStr = message.notificationExtras;
        JPushStore s = new JPushStore(context);
        // All four keys are cleared first so values from an earlier notification do not survive
        // when the extras are missing or unparsable.
        s.putString("url", "");
        s.putString("device_sn", "");
        s.putString("device_id", "");
        s.putString("pigcms_id", "");
        s.commit();

        // A null extras string leaves the cleared values in place and opens nothing.
        if (messStr != null) {
            try {
                JSONObject obj = new JSONObject(messStr);
                // optString yields an empty string for an absent key, so each of the four keys is
                // overwritten on a successful parse.
                String url = obj.optString("url");
                String deviceSn = obj.optString("device_sn");
                String deviceId = obj.optString("device_id");
                String pigcmsId = obj.optString("pigcms_id");
                s.putString("url", url);
                s.putString("device_sn", deviceSn);
                s.putString("device_id", deviceId);
                s.putString("pigcms_id", pigcmsId);
                s.commit();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs whether or not parsing succeeded, so device_sn is read back from the store
                // rather than from the parsed JSON.
                String deviceSn = s.getString("device_sn", null);
                Log.e(TAG,"当前device_sn="+deviceSn);
                if (!StringUtils.isEmpty(deviceSn)) {
                    // A non-empty serial is published through ConfigCst.DEVICE_SERIAL and the
                    // intercom screen opens immediately, without waiting for the user to tap the
                    // notification.
                    ConfigCst.DEVICE_SERIAL = deviceSn;
                    Intent intent = new Intent(context, VisualIntercomAct.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    Log.e(TAG,"当前跳转到Activity");
                    return;
                }
            }
        }

    }


    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String s) {
        Log.e(TAG, "[onRegister] " + s);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        Log.e(TAG, "[onConnected] " + b);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Each operator result is passed to TagAliasOperatorHelper first, then to the base class.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    /**
     * Only logs the message.
     */
    private void processCustomMessage(Context context, CustomMessage message) {
        Log.e(TAG, "[onMessage]22222 " + message);


    }
}
