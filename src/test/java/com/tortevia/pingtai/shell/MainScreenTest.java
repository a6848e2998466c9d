package com.tortevia.pingtai.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.LauncherActivity;
import com.tortevia.pingtai.activity.MainActivity;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.dialog.KownDialog;
import com.tortevia.pingtai.dialog.PermissionDialog;
import com.tortevia.pingtai.dialog.UpDateDialog;
import com.tortevia.pingtai.fragment.MineFragment;
import com.tortevia.pingtai.service.UpdateIntentService;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.util.FileUtil;
import com.tortevia.pingtai.zb.fragment.LiveListPageFragment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The bottom tabs, the privacy consent and the app update of the main screen. */
public class MainScreenTest extends ShellTest {

    /** The last dialog of the type still showing, or null. */
    private static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                found = type.cast(dialog);
            }
        }
        return found;
    }

    @Test
    public void configuredTabsShowTheLiveHubTheGroupBuyWebPageAndMine() {
        MainActivity main = startMain();
        assertEquals("首页\n外卖\n直播\n团购\n我的\n", shownText(main.findViewById(R.id.lv_tab_menu)));
        // the home tab holds no back-to-top mark until the home is scrolled
        assertEquals(main.findViewById(R.id.tv_tab_menu1).getHeight(), main.findViewById(R.id.tv_tab_menu0).getHeight());
        // the tab bar keeps a tab bar's height and the pages get the rest
        ViewPager pages = main.findViewById(R.id.viewPager);
        int window = main.getWindow().getDecorView().getHeight();
        assertTrue(pages.getHeight() + " of " + window, pages.getHeight() > window * 3 / 4);
        tap(main.findViewById(R.id.tv_tab_menu2));
        assertEquals(2, pages.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":2")
                instanceof LiveListPageFragment);

        tap(main.findViewById(R.id.tv_tab_menu3));
        Intent web = nextScreen(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/wap.php?g=Wap&c=Groupnew&a=index"));

        tap(main.findViewById(R.id.tv_tab_menu4));
        assertEquals(4, pages.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":4")
                instanceof MineFragment);
    }

    @Test
    public void privacyConsentIsAskedUntilAgreedTo() {
        MainActivity main = startMain();
        PermissionDialog consent = shown(PermissionDialog.class);
        tap(consent.findViewById(R.id.dialog_cancel));
        assertTrue(shownText(shown(KownDialog.class).getWindow().getDecorView()).contains("若不同意协议则无法使用本软件！"));

        tap(consent.findViewById(R.id.dialog_ok));
        assertFalse(consent.isShowing());
        UserStore store = new UserStore(main);
        assertEquals(store.getString("privacy_policy_md5", null), store.getString("privacy_policy_md5Local", null));
        ShadowDialog.reset();
        startMain();
        assertEquals(null, shown(PermissionDialog.class));
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        server.publishAndroidVersion(2, "1.1", "修复了已知问题");
        MainActivity main = startMain();
        settle(3000);
        UpDateDialog update = shown(UpDateDialog.class);
        // one offer: only the home page makes it when the tabs have one
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(UpDateDialog.class::isInstance).count());
        String offer = shownText(update.getWindow().getDecorView());
        assertTrue(offer, offer.contains("发现新版本") && offer.contains("修复了已知问题"));
        assertEquals(View.GONE, update.findViewById(R.id.li_pro).getVisibility());

        tap(update.findViewById(R.id.btn_positive));
        Intent download = startedService(main, UpdateIntentService.class);
        assertEquals(server.url() + "/download/app.apk", download.getStringExtra("loadUrl"));
        Robolectric.buildIntentService(UpdateIntentService.class, download).handleIntent();
        settle(500);
        // the progress reached 100%: the dialog closed, the whole package is on the device
        assertFalse(update.isShowing());
        assertEquals(128 * 1024, FileUtil.updateFile.length());

        // a package sent without its length is installed too, once it is all down
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        server.setDownloadsChunked(true);
        Robolectric.buildIntentService(UpdateIntentService.class, download).handleIntent();
        settle(500);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install == null ? null : install.getAction());
        assertEquals(128 * 1024, FileUtil.updateFile.length());
        // other apps may read the package the installer is handed, but not change it
        assertEquals("rw-r--r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(Paths.get(FileUtil.appFileName))));
    }

    @Test
    public void aMainScreenClosedForTheLauncherLeavesTheLauncherOpen() {
        // the system brought the process back straight into the main screen, which hands over to the launcher
        SHTApp.isLaucherActivity = false;
        ActivityController<MainActivity> restored = Robolectric.buildActivity(MainActivity.class).setup();
        Intent toLauncher = shadowOf(restored.get()).getNextStartedActivity();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, toLauncher).setup().get();
        settle(1500);
        assertTrue(restored.get().isFinishing());
        restored.destroy();
        assertFalse(launcher.isFinishing());
    }
}
