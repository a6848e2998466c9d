/*
 * Started service that enters the foreground with a silent notification on the "gray" channel and,
 * in the same call, leaves the foreground and stops itself.
 */
package com.tortevia.pingtai.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;

public class GrayInnerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // 启动前台服务; the system takes its notification only with a channel and a small icon
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("gray", SHTApp.getForeign("后台服务"), NotificationManager.IMPORTANCE_MIN));
        }
        // Notification id 250 must be non-zero; if the service was started with
        // startForegroundService, this call meets the platform's demand to go foreground.
        startForeground(250, new NotificationCompat.Builder(this, "gray").setSmallIcon(R.mipmap.ic_launcher).build());
        Log.i("KKK", "GrayInnerService--->onStartCommand");
        // 结束自身
        stopForeground(true);
        // stopForeground(true) already removed the notification; stopSelf ends the service after
        // this call returns.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }
}
