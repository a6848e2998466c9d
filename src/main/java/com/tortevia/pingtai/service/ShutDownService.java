/*
 * Ends the whole process after the app has stayed in the background for six minutes. A receiver
 * listens for "com.tortevia.pingtai.appstatus": isForeground false records background state and
 * posts a delayed message, true records foreground and clears pending messages. When the message
 * fires while APPSTATUS is still false, the service stops, unregisters, finishes all activities
 * through AppManager and kills its process. Clients bind through LocalBinder, and unbinding
 * cancels the pending message and unregisters the receiver.
 */
package com.tortevia.pingtai.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.tortevia.pingtai.AppManager;

/**
 * 应用转入后台一段时间后结束进程
 */
@SuppressLint("NewApi")
public class ShutDownService extends Service {

    /**
     * Static, so it outlives the service instance; true while in the foreground and checked again
     * when the delayed message fires.
     */
    private static boolean APPSTATUS;//app前后台状态，用于停止服务使用

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.tortevia.pingtai.appstatus")) {
                if (intent.getBooleanExtra("isForeground", false)) {
                    APPSTATUS = true;
                    handler.removeMessages(1);
                    handler.removeCallbacksAndMessages(null);
                } else {
                    // 1000 * 60 * 6 ms is six minutes; each background broadcast posts another
                    // message, and the first to fire while still in the background ends the
                    // process.
                    APPSTATUS = false;
                    System.gc();
                    // 发送消息发出解绑
                    handler.sendEmptyMessageDelayed(1, 1000 * 60 * 6);
                }
            }
        }
    };

    /**
     * Built on the thread that constructs the service, normally the main thread, so handleMessage
     * runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) { // 结束程序
                // Coming back to the foreground in the meantime turns the pending message into a
                // no-op.
                if (APPSTATUS) {
                    return;
                } else {
                    ShutDownService.this.stopSelf();
                    ShutDownService.this.unregisterReceiver(mBroadcastReceiver);
                    handler.removeMessages(1);
                    handler.removeCallbacksAndMessages(null);
                    // Activities are finished before the process is killed; calls after
                    // killProcess are normally not reached.
                    AppManager.getAppManager().finishAllActivityAndExit();
                    ActivityManager activityManager = (ActivityManager) ShutDownService.this.getSystemService(Context.ACTIVITY_SERVICE);
                    activityManager.killBackgroundProcesses(getPackageName());
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                    return;
                }
            }
        }
    };

    private final IBinder mBinder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        registerBoradcastReceiver();
    }

    /**
     * @Title: registerBoradcastReceiver
     * @Description: 注册消息广播接收者
     */
    public void registerBoradcastReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.tortevia.pingtai.appstatus");

        registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    /*
     * Service 正在连接
     */
    @Override
    public IBinder onBind(Intent intent) { // service的onbind调用完了之后会回调OnServiceConnected回调方法
        // Returns LocalBinder so a client in the same process can reach this instance through
        // getService.
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding cancels any pending shutdown and stops listening, so after unbind the app no
        // longer exits on its own.
        close();
        return super.onUnbind(intent);
    }

    public class LocalBinder extends Binder {
        public ShutDownService getService() {
            return ShutDownService.this;
        }
    }

    private void close() {
        handler.removeMessages(1);
        handler.removeCallbacksAndMessages(null);
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }
}
