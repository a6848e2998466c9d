package com.tortevia.pingtai.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.alleFen.ui.intelligentcommunity.door.OpenDoorActivity;
import com.alleFen.ui.intelligentcommunity.door.OpenDoorWithAdverActivity;
import com.alleFen.ui.intelligentcommunity.home.CommunityListActivity;
import com.alleFen.ui.intelligentcommunity.neighbourhood.NeighbourDetailActivity;
import com.alleFen.ui.intelligentcommunity.neighbourhood.NeighbourPublishActivity;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.CommunityMainActivity;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.store.CommunityStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The rules and error paths the community jobs rest on. */
public class CommunityRulesTest extends CommunityTest {

    /** The list searched by name and by city; a community where the user has no room: a tourist one is entered at once, another asks to bind a room. */
    @Test
    public void communityWithoutARoom() throws Exception {
        login();
        launched();
        CommunityListActivity list = launch(CommunityListActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CommunityListActivity.class));
        View rows = list.findViewById(R.id.common_recycler_view);
        search(list, "运河");
        String found = shownText(rows).substring(shownText(rows).indexOf("小区列表"));
        assertTrue(found, found.contains("运河人家") && !found.contains("翠苑一区") && !found.contains("湖滨花园"));
        clickRow(rows, "运河人家");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shownText(dialog), shownText(dialog).contains("您不是当前小区业主!"));
        click(dialog, "去绑定");
        Intent bind = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getStringExtra("url"), bind.getStringExtra("url").endsWith("/select_room?village_id=3"));

        search(list, "宁波");
        clickRow(rows, "月湖景苑");
        assertStarted(list, CommunityMainActivity.class);
        CommunityStore store = new CommunityStore(list);
        assertEquals("4", store.getString("village_id", null));
        assertNull(store.getString("pigcms_id", null));
    }

    /** A door of another community than the chosen room's is refused, with the server's reason. */
    @Test
    public void doorOfAnotherCommunityIsRefused() throws Exception {
        login();
        chooseCommunity("1", "翠苑一区", "11");
        launched();
        OpenDoorActivity doors = launch(OpenDoorActivity.class, new Intent(ApplicationProvider.getApplicationContext(), OpenDoorActivity.class));
        View list = doors.findViewById(R.id.recycler_view);
        click(list, "湖滨花园");
        click(rowOf(list, "南门"), "开门");
        assertToast("您没有该门禁的开门权限");
        assertTrue(server.doorsOpened().isEmpty());
    }

    /** The Bluetooth door asks for the Bluetooth permissions; granted, the user's lock list is loaded; with no lock nearby the "not found" dialog shows. */
    @Test
    public void bluetoothDoorNotFound() throws Exception {
        login();
        chooseCommunity("1", "翠苑一区", "11");
        launched();
        OpenDoorActivity doors = launch(OpenDoorActivity.class, new Intent(ApplicationProvider.getApplicationContext(), OpenDoorActivity.class));
        tap(doors.findViewById(R.id.iv_ble_open_door));
        ShadowActivity.PermissionsRequest asked = shadowOf(doors).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT),
                Arrays.asList(asked.requestedPermissions));
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(asked.requestedPermissions);
        doors.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        settle(3000);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shownText(dialog), shownText(dialog).contains("未发现门禁设备"));
    }

    /** The advert variant: pick the community, then its door. */
    @Test
    public void openDoorFromTheAdvertScreen() throws Exception {
        login();
        chooseCommunity("1", "翠苑一区", "11");
        launched();
        OpenDoorWithAdverActivity doors = launch(OpenDoorWithAdverActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), OpenDoorWithAdverActivity.class));
        click(doors.findViewById(R.id.banner), "翠苑一区");
        assertEquals(View.VISIBLE, doors.findViewById(R.id.csl_door_list).getVisibility());
        clickRow(doors.findViewById(R.id.recycler_view), "东门");
        assertToast("开门成功!");
        assertEquals(Arrays.asList("1:11"), server.doorsOpened());
    }

    /** A post deleted before it loads takes no like, and a comment sent to it stays typed. */
    @Test
    public void deletedPostTakesNoLikeOrComment() throws Exception {
        login();
        chooseCommunity("1", "翠苑一区", "11");
        launched();
        NeighbourDetailActivity post = launch(NeighbourDetailActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), NeighbourDetailActivity.class).putExtra("aricle_id", "19"));
        post.findViewById(R.id.iv_zan).performClick();
        settle(500);
        post.findViewById(R.id.ll_to_pinglun).performClick();
        View popup = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.edit_input)).setText("还在吗");
        popup.findViewById(R.id.tv_send).performClick();
        settle(500);
        assertEquals("还在吗", ((EditText) popup.findViewById(R.id.edit_input)).getText().toString());
    }

    /** A post needs text and a category; without them nothing is sent. */
    @Test
    public void publishNeedsTextAndCategory() throws Exception {
        login();
        chooseCommunity("1", "翠苑一区", "11");
        launched();
        NeighbourPublishActivity publish = launch(NeighbourPublishActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), NeighbourPublishActivity.class));
        publish.findViewById(R.id.tv_publish).performClick();
        settle(500);
        assertToast("请输入内容");
        ((EditText) publish.findViewById(R.id.edit_input)).setText("有人捡到一串钥匙吗");
        publish.findViewById(R.id.tv_publish).performClick();
        settle(500);
        assertToast("请选择分类");
        assertFalse(publish.isFinishing());
        assertEquals(2, server.neighbourPosts("1").size());
    }

    /** A second tap on the like takes it back, on the server too. */
    @Test
    public void likeTwiceTakesItBack() throws Exception {
        login();
        chooseCommunity("1", "翠苑一区", "11");
        launched();
        NeighbourDetailActivity post = launch(NeighbourDetailActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), NeighbourDetailActivity.class).putExtra("aricle_id", "12"));
        post.findViewById(R.id.iv_zan).performClick();
        settle(1000);
        assertEquals("2:周末有人一起去西湖边骑行吗？:1:0:2", server.neighbourPosts("1").get(0));
        post.findViewById(R.id.iv_zan).performClick();
        settle(1000);
        assertEquals("2:周末有人一起去西湖边骑行吗？:0:0:2", server.neighbourPosts("1").get(0));
        assertEquals(View.GONE, post.findViewById(R.id.fl_zan).getVisibility());
    }

    /** In a community without a room "mine" asks to bind one; logging out forgets the community. */
    @Test
    public void mineWithoutARoomAndLogout() throws Exception {
        login();
        chooseCommunity("4", "月湖景苑", null);
        CommunityMainActivity main = open(startCommunityEdition());
        click(main.findViewById(R.id.ll_tab_menu), "我的");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shownText(dialog), shownText(dialog).contains("您不是当前小区业主!"));
        click(dialog, "取消");

        main.findViewById(R.id.tv_login_out).performClick();
        settle(500);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertNull(SHTApp.ticket);
        assertFalse(new CommunityStore(main).getBoolean("isChooseCommunity", true));
    }

    /** A notice the community marks pops up over its home; tapping it opens the notice. */
    @Test
    public void homeNoticePopsUp() throws Exception {
        login();
        chooseCommunity("2", "湖滨花园", "21");
        CommunityMainActivity main = open(startCommunityEdition());
        DialogFragment notices = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CommunityNotifiDialog");
        View dialog = notices.getDialog().getWindow().getDecorView();
        assertTrue(shownText(dialog), shownText(dialog).contains("通知公告\n1.\n电梯年检通知\n2024-06-05"));
        clickRow(dialog, "电梯年检通知");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/news?village_id=2&news_id=21"));
    }

    /** A notification's link, tapped while the app is closed, opens its page over the shell, which builds its tabs. */
    @Test
    public void notificationLinkOpensOverTheShell() throws Exception {
        login();
        chooseCommunity("1", "翠苑一区", "11");
        String link = server.url() + "/packapp/village/pages/village/service?village_id=1&type=lock";
        // the launcher hands the notification's link on to the shell
        CommunityMainActivity main = open(startCommunityEdition().putExtra("url", link));
        Intent page = shadowOf(main).getNextStartedActivity();
        while (page.getComponent() == null) {
            // past the system's permission requests
            page = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(link, page.getStringExtra("url"));
        assertEquals("首页\n便民\n邻里\n我的\n", shownText(main.findViewById(R.id.ll_tab_menu)));
    }

    /** Located in another city than the current one, the shell offers to switch to it. */
    @Test
    public void switchToTheLocatedCity() throws Exception {
        System.setProperty("stub.location.lat", "29.8620");
        System.setProperty("stub.location.lng", "121.5480");
        System.setProperty("stub.location.city", "宁波市");
        try {
            login();
            chooseCommunity("1", "翠苑一区", "11");
            CommunityMainActivity main = open(startCommunityEdition());
            shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                    .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            main.onRequestPermissionsResult(CommunityMainActivity.PERMISSION_REQUEST_CODE, SHTApp.PERMISSIONLOCATE,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            settle(2000);
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(shownText(dialog), shownText(dialog).contains("当前定位到您在海曙区"));
            click(dialog, "确定");
            settle(1000);
            assertEquals("102", SHTApp.area_id);
            assertEquals("宁波市", SHTApp.area_name);
        } finally {
            System.clearProperty("stub.location.lat");
            System.clearProperty("stub.location.lng");
            System.clearProperty("stub.location.city");
        }
    }

    private static void search(CommunityListActivity list, String keyword) {
        EditText field = list.findViewById(R.id.et_search);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(2000);
    }
}
