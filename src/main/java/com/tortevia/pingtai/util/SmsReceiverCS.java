package com.tortevia.pingtai.util;

import android.app.Activity;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.tortevia.pingtai.model.SmsInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 短信内容观察者
 */
public class SmsReceiverCS extends ContentObserver {

    private Activity activity;
    private List<SmsInfo> infos;
    private Handler handler;

    public SmsReceiverCS(Handler mHandler, Activity activity) {
        super(mHandler);
        this.activity = activity;
        this.handler = mHandler;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Each change schedules one inbox read 800 ms later on a new Timer thread. The handler
        // receives what=1 with the body of the first row returned.
        Uri uri = Uri.parse(Strs.SYS_SMSCONTENT);
        final SmsContent smscontent = new SmsContent(activity, uri);
        // 延迟0.8秒后读取短信
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                infos = smscontent.getSmsInfo();
                // An empty result sends nothing to the handler.
                if (infos.size() > 0) {
                    System.out.println(infos.size());
                    Message msg = handler.obtainMessage(1, 1, 1, infos.get(0).getSmsbody());
                    handler.sendMessage(msg);
                }
            }
        }, 800);
        super.onChange(selfChange);
    }
}
