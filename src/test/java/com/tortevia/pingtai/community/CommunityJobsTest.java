package com.tortevia.pingtai.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.alleFen.dong.ui.VideoViewActivity;
import com.alleFen.ui.intelligentcommunity.door.OpenDoorActivity;
import com.alleFen.ui.intelligentcommunity.door.visual.VisualIntercomAct;
import com.alleFen.ui.intelligentcommunity.door.OpenDoorWithAdverActivity;
import com.alleFen.ui.intelligentcommunity.home.CommunityListActivity;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.CommunityMainActivity;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.recevier.PushMessageReceiver;
import com.tortevia.pingtai.store.CommunityStore;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.DeviceInfo;
import cn.jpush.android.api.NotificationMessage;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Test;

import java.util.Arrays;

/** One test a job of the smart-community edition, each started as the app starts it. */
public class CommunityJobsTest extends CommunityTest {

    /** Job 46: pick a community from the list, then one of its two rooms, and enter the community. */
    @Test
    public void pickCommunityAndRoom() throws Exception {
        login();
        Intent intent = startCommunityEdition();
        assertEquals(CommunityListActivity.class.getName(), intent.getComponent().getClassName());
        CommunityListActivity list = open(intent);
        clickRow(list.findViewById(R.id.common_recycler_view), "翠苑一区");
        DialogFragment rooms = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("RoomListDialog");
        clickRow(rooms.getDialog().getWindow().getDecorView(), "翠苑一区 5幢1单元203");

        assertStarted(list, CommunityMainActivity.class);
        CommunityStore store = new CommunityStore(list);
        assertEquals("1", SHTApp.village_id);
        assertEquals("1", store.getString("village_id", null));
        assertEquals("12", store.getString("pigcms_id", null));
        assertTrue(store.getBoolean("isChooseCommunity", false));
    }

    /** Job 47: the community shell builds its tabs from the server's footer list and switches between them. */
    @Test
    public void communityShellTabs() throws Exception {
        login();
        chooseCommunity("1", "翠苑一区", "11");
        CommunityMainActivity main = open(startCommunityEdition());
        View tabs = main.findViewById(R.id.ll_tab_menu);
        assertEquals("首页\n便民\n邻里\n我的\n", shownText(tabs));

        click(tabs, "邻里");
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** Job 48: the community home shows the notice, menu, adverts and activities; its entries open their pages. */
    @Test
    public void communityHome() throws Exception {
        login();
        chooseCommunity("1", "翠苑一区", "11");
        CommunityMainActivity main = open(startCommunityEdition());
        View home = main.findViewById(R.id.hvp);
        String shown = shownText(home);
        assertTrue(shown, shown.contains("关于6月12日小区计划停水的通知"));
        assertTrue(shown, shown.contains("物业缴费"));
        assertTrue(shown, shown.contains("鲜果到家"));
        assertTrue(shown, shown.contains("端午包粽子邻里活动\n小区活动 | 2024-06-08\n报名中"));

        click(home, "物业缴费");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("/my_pay?village_id=1"));

        ViewPager banner = ((MZBannerView<?>) main.findViewById(R.id.mz_banner)).getViewPager();
        banner.getChildAt(0).performClick();
        settle(1000);
        assertEquals(1, server.advertClicks("101"));

        main.findViewById(R.id.img_open_door).performClick();
        assertStarted(main, OpenDoorWithAdverActivity.class);
    }

    /** Job 49: open a face door of the chosen community from the door list. */
    @Test
    public void openDoor() throws Exception {
        login();
        chooseCommunity("1", "翠苑一区", "11");
        launched();
        OpenDoorActivity doors = launch(OpenDoorActivity.class, new Intent(ApplicationProvider.getApplicationContext(), OpenDoorActivity.class));
        View list = doors.findViewById(R.id.recycler_view);
        click(list, "翠苑一区");
        click(rowOf(list, "东门"), "开门");
        assertEquals(Arrays.asList("1:11"), server.doorsOpened());
        assertToast("开门成功!");
    }

    /** Job 50: the door-unit camera: a unit the intercom SDK does not list cannot be called; its door command fails. */
    @Test
    public void doorUnitCamera() throws Exception {
        login();
        chooseCommunity("1", "翠苑一区", "11");
        launched();
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        OpenDoorActivity doors = launch(OpenDoorActivity.class, new Intent(ApplicationProvider.getApplicationContext(), OpenDoorActivity.class));
        View list = doors.findViewById(R.id.recycler_view);
        click(list, "翠苑一区");
        click(rowOf(list, "1幢单元门口机"), "开门");
        assertToast("搜索设备失败，请联系物业工作人员");

        DeviceInfo unit = new DeviceInfo();
        unit.dwDeviceID = 13;
        unit.deviceSerialNO = "DONG13";
        unit.deviceName = "1幢单元门口机";
        unit.isOnline = true;
        DongConfiguration.mDeviceInfo = unit;
        Intent call = new Intent(doors, VideoViewActivity.class).putExtra("deviceId", unit.dwDeviceID).putExtra("isActive", true);
        VideoViewActivity video = launch(VideoViewActivity.class, call);
        click(video.getWindow().getDecorView(), "开门");
        assertToast("开门失败");
        assertTrue(server.doorsOpened().isEmpty());
    }

    /** Job 51: a visitor calls from a door unit (push), the call screen shows the unit and opens the door. */
    @Test
    public void answerIntercomCall() throws Exception {
        login();
        launched();
        NotificationMessage push = new NotificationMessage();
        push.notificationExtras = "{\"device_sn\":\"SN11\",\"device_id\":\"FD11\",\"pigcms_id\":\"11\"}";
        new PushMessageReceiver().onNotifyMessageArrived(ApplicationProvider.getApplicationContext(), push);
        Intent call = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        VisualIntercomAct screen = launch(VisualIntercomAct.class, call);
        String shown = shownText(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("翠苑一区 东门"));

        screen.findViewById(R.id.open_door_btn).performClick();
        settle(1000);
        assertToast("开门成功!");
        assertEquals(Arrays.asList("1:11"), server.doorsOpened());
    }
}
