package com.tortevia.pingtai.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.LauncherActivity;
import com.tortevia.pingtai.activity.MainActivity;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.service.DownloadPicIntentService;
import com.tortevia.pingtai.service.GrayInnerService;
import com.tortevia.pingtai.service.ShutDownService;
import com.tortevia.pingtai.util.UrlUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Instant;

/** The services the main screen starts or binds. */
public class BackgroundServicesTest extends ShellTest {

    @Test
    public void downloadServiceReportsTheAdvertSkipAndCachesTheWebBundle() throws Exception {
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LauncherActivity launcher = launch(LauncherActivity.class, new Intent());
        launcher.findViewById(R.id.roundbar).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        Intent download = startedService(main, DownloadPicIntentService.class);
        Robolectric.buildIntentService(DownloadPicIntentService.class, download).handleIntent();
        settle(3000);
        assertEquals(1, server.advertCount("1", "jump"));

        // the bundle's page is now opened from the device
        String url = UrlUtil.ROOT_URL + "/packapp/shop/index.html?store_id=1";
        File page = new File(Environment.getExternalStorageDirectory(),
                DownloadPicIntentService.downloadDirWebViewCache + "/shop/index.html");
        for (int i = 0; i < 50 && !page.isFile(); i++) {
            Thread.sleep(100);
        }
        Intent open = new Intent(SHTApp.getInstance(), WebViewActivity.class).putExtra("url", url);
        WebViewActivity web = launch(WebViewActivity.class, open);
        assertEquals("file://" + page.getAbsolutePath() + "?store_id=1", loaded(web));
        // a page on the device reads no other file nor site
        assertFalse(webView(web.findViewById(R.id.li_webview)).getSettings().getAllowUniversalAccessFromFileURLs());
    }

    /** Whether the service holds the kill it schedules when the app goes to the background. */
    private static boolean killPending(ShutDownService service) throws Exception {
        Field handler = ShutDownService.class.getDeclaredField("handler");
        handler.setAccessible(true);
        return ((Handler) handler.get(service)).hasMessages(1);
    }

    @Test
    public void shutDownServiceSchedulesTheKillInTheBackgroundAndDropsItInTheForeground() throws Exception {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class, new Intent()).setup();
        settle(4000);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(launcher.get()).getNextStartedActivity()).setup();
        settle(2000);
        // what MainActivity binds: the system creates the service for it
        ShutDownService service = Robolectric.buildService(ShutDownService.class).create().bind().get();
        launcher.pause().stop();
        main.pause().stop();
        settle(100);
        assertTrue(killPending(service));
        main.restart().start().resume();
        settle(100);
        assertFalse(killPending(service));
    }

    @Test
    public void grayServiceLeavesTheForegroundAndStops() {
        ServiceController<GrayInnerService> gray = Robolectric.buildService(GrayInnerService.class).create().startCommand(0, 1);
        assertTrue(shadowOf(gray.get()).isStoppedBySelf());
        assertTrue(shadowOf(gray.get()).isForegroundStopped());
    }
}
