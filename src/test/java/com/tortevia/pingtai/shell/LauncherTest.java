package com.tortevia.pingtai.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.alleFen.ui.intelligentcommunity.home.CommunityListActivity;
import com.tortevia.pingtai.AppTest;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.CommunityMainActivity;
import com.tortevia.pingtai.activity.LauncherActivity;
import com.tortevia.pingtai.activity.MainActivity;
import com.tortevia.pingtai.store.CommunityStore;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;

/** The launcher loads the server's configuration and opens the edition it names. */
public class LauncherTest extends AppTest {

    @After
    public void resetEdition() {
        // the parser only ever sets these, and they outlive the test in this process
        SHTApp.is_village_system = false;
        SHTApp.errorCode = null;
        SHTApp.errorMsg = null;
    }

    private Intent startedBy(LauncherActivity launcher) {
        settle(6000);
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void platformEditionOpensMainWithTheConfiguredNames() {
        Intent next = startedBy(launch(LauncherActivity.class, new Intent()));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the names of the second and third bottom tabs that the configuration names
        assertEquals("外卖", next.getStringExtra("group_alias_name"));
        assertEquals("直播", next.getStringExtra("meal_alias_name"));
        assertEquals("杭州市", SHTApp.area_name);
        // Umeng's SDK sets up without its error toasts (a missing part, a share SDK of another version)
        assertFalse(ShadowToast.showedToast("SDK 初始化失败，请检查是否集成umeng-asms-1.2.X.aar库。"));
        assertFalse(ShadowToast.showedToast("基础组件库9.3.x版本仅支持6.2.0及更高版本推送SDK、7.1.0及更高版本分享SDK。"));
    }

    @Test
    public void splashAdvertCountsDownAndItsSkipOpensMain() {
        // the app's clock is the sandbox's; the advert runs in the server's real time
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        LauncherActivity launcher = launch(LauncherActivity.class, new Intent());
        View skip = launcher.findViewById(R.id.roundbar);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        skip.performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("jump", next.getStringExtra("advType"));
        assertEquals("1", next.getStringExtra("advId"));
    }

    @Test
    public void communityEditionWithoutAChosenCommunityOpensTheList() {
        server.setVillageSystem(true);
        Intent next = startedBy(launch(LauncherActivity.class, new Intent()));
        assertEquals(CommunityListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void communityEditionWithAChosenCommunityAndATicketOpensIt() throws Exception {
        server.setVillageSystem(true);
        login();
        CommunityStore store = new CommunityStore(SHTApp.getInstance());
        store.putBoolean("isChooseCommunity", true);
        store.commit();
        Intent next = startedBy(launch(LauncherActivity.class, new Intent()));
        assertEquals(CommunityMainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The kill switch: Config/index answers errorCode 60000002. The parser keeps the code and returns nothing, so
     * the launcher reports a network error and opens nothing; the "系统关闭" dialog of jumpToMainActivity shows only
     * when a later Config/index of the same process loads (here: the platform reopens and the user retries).
     */
    @Test
    public void closedPlatformOpensNothingAndShowsSystemClosedOnTheNextLoad() {
        server.setSystemClosed("平台升级维护中");
        LauncherActivity launcher = launch(LauncherActivity.class, new Intent());
        settle(3000);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals("60000002", SHTApp.errorCode);
        assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("网络异常"));

        server.setSystemClosed(null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        settle(6000);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        String shown = shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("系统关闭") && shown.contains("平台升级维护中"));
    }
}
