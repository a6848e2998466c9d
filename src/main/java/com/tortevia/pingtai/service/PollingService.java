/*
 * Polls the last order's status on a timer and announces the result by broadcast. Each start
 * command reads order_status_interval, in seconds, from the "config" SPUtils file; a non-zero
 * value replaces any running timer with one that calls getMessage at once and then at that
 * interval. getMessage asks NetService for the last order and sends "action.last.orderStatus" with
 * its details, or "action.last.orderGone". START_STICKY asks the system to restart the service
 * after it is killed, and onDestroy cancels the timer.
 */
package com.tortevia.pingtai.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.tortevia.pingtai.model.LastOrderStatus;
import com.tortevia.pingtai.model.Order;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PollingService extends Service {

    private final String TAG = getClass().getName();

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate");
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Holds the scheduled task so closeTimer can cancel it; startTimer adds at most one.
     */
    private List<TimerTask> mAllTimerTask;

    private Timer mTimer;

    /**
     * Seconds between polls, multiplied by 1000 when scheduling.
     */
    private long mNewOrderInterval;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        mNewOrderInterval = SPUtils.getInstance("config").getInt("order_status_interval");
        Log.i("lastOrderStatus","mNewOrderInterval = " +mNewOrderInterval);
        // Zero leaves any running timer untouched; closing first means repeated starts never stack
        // two timers.
        if (mNewOrderInterval != 0){
            closeTimer();
            startTimer();
        }
        return START_STICKY;
    }

    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mAllTimerTask == null) {
            mAllTimerTask = new ArrayList<>();
        } else {
            mAllTimerTask.clear();
        }

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                getMessage();
            }
        };

        // A negative interval gets here because only zero is rejected; nothing is scheduled, so
        // polling stays off after closeTimer.
        if (mNewOrderInterval > 0) {
            // First run at once, then fixed-delay repeats on the Timer's own thread: an interval
            // of 30 waits 30000 ms after each run.
            mTimer.schedule(task, 0, mNewOrderInterval * 1000);
            mAllTimerTask.add(task);
        }
    }

    /**
     * 获取最后一个订单的状态
     */
    private void getMessage() {
        NetService.getInstance(this).getLastOrderStatus(new HttpResultSubscriber<LastOrderStatus>() {
            @Override
            public void onSuccess(LastOrderStatus lastOrderStatus) {
                Order order = lastOrderStatus.getOrder();
                // is_show false and a missing order both lead to orderGone.
                if (lastOrderStatus.is_show() && order !=null){
                    Intent intent = new Intent("action.last.orderStatus");
                    intent.putExtra("order_icon",order.getPic());
                    intent.putExtra("status_txt",order.getStatus_txt());
                    intent.putExtra("expect_arrive_time",order.getExpect_arrive_time());
                    intent.putExtra("jump_url",order.getJump_url());
                    sendBroadcast(intent);
                }else{
                    Intent intent = new Intent("action.last.orderGone");
                    sendBroadcast(intent);
                }
            }

            @Override
            public void _onError(int errorCode, String errorMsg) {

            }
        });

    }

    private void closeTimer() {
        if (mTimer != null) {
            if (mAllTimerTask != null) {
                for (TimerTask task : mAllTimerTask) {
                    task.cancel();
                }
                mAllTimerTask.clear();
            }
            // A cancelled Timer cannot schedule again, so it is dropped and startTimer builds a
            // new one.
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        closeTimer();
        Log.i("test","OnDestory");
        super.onDestroy();
    }
}
