package com.tortevia.pingtai.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alleFen.ui.intelligentcommunity.door.visual.VisualIntercomAct;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.LauncherActivity;
import com.tortevia.pingtai.activity.MainActivity;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.recevier.MyReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import cn.jpush.android.service.JPushMessageReceiver;

/** Push notifications, through the JPush receiver and the legacy one. */
public class PushTest extends ShellTest {

    private static Application app() {
        return SHTApp.getInstance();
    }

    /** A push as JPush broadcasts it to the app's JPush receiver: the action the manifest registers, naming the event. */
    private static void push(String event, String extras) {
        app().sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE")
                .putExtra(JPushMessageReceiver.EXTRA_EVENT, "cn.jpush.android.intent." + event)
                .putExtra("cn.jpush.android.EXTRA", extras));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the app's process counts as in the foreground. */
    private static void foreground(boolean foreground) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app().getPackageName(),
                android.os.Process.myPid(), null);
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    private String shopPage() {
        return server.url() + "/wap.php?g=Wap&c=Shop&a=index#shop-2";
    }

    @Test
    public void doorCallOpensTheIntercom() {
        push("NOTIFICATION_RECEIVED", "{\"device_sn\":\"D2301\",\"device_id\":\"21\",\"pigcms_id\":\"11\"}");
        assertEquals(VisualIntercomAct.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationOpenedInTheBackgroundStartsTheAppAtItsPage() {
        push("NOTIFICATION_RECEIVED", "{\"url\":\"" + shopPage() + "\"}");
        foreground(false);
        push("NOTIFICATION_OPENED", null);
        Intent start = shadowOf(app()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), start.getComponent().getClassName());

        LauncherActivity launcher = launch(LauncherActivity.class, start);
        settle(4000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        Intent shop = nextScreen(main);
        assertEquals(NewKDOrderActivity_NewVison.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("store_id"));
    }

    @Test
    public void notificationOpenedInTheForegroundOpensItsPage() {
        push("NOTIFICATION_RECEIVED", "{\"url\":\"" + shopPage() + "\"}");
        foreground(true);
        push("NOTIFICATION_OPENED", null);
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(shopPage(), page.getStringExtra("url"));
    }

    /**
     * In the background the legacy receiver starts the app with the message's page. (In the foreground it routes the
     * page through CommonUtil.handlerUrl with its receiver context, whose startActivity lacks FLAG_ACTIVITY_NEW_TASK:
     * Android refuses that from outside an activity.)
     */
    @Test
    public void legacyReceiverStartsTheAppWithTheMessagePage() {
        MyReceiver receiver = new MyReceiver();
        receiver.onReceive(app(), new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", "{\"url\":\"" + shopPage() + "\"}"));
        foreground(false);
        receiver.onReceive(app(), new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED"));
        Intent start = shadowOf(app()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(shopPage(), start.getStringExtra("url"));
    }
}
