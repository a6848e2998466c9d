package com.tortevia.pingtai.community;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.alleFen.dong.ui.VideoViewActivity;
import com.alleFen.ui.intelligentcommunity.door.OpenDoorActivity;
import com.alleFen.ui.intelligentcommunity.door.visual.VisualIntercomAct;
import com.alleFen.ui.intelligentcommunity.door.OpenDoorWithAdverActivity;
import com.alleFen.ui.intelligentcommunity.home.CommunityListActivity;
import com.alleFen.ui.intelligentcommunity.neighbourhood.NeighbourClassifyListActivity;
import com.alleFen.ui.intelligentcommunity.neighbourhood.NeighbourDetailActivity;
import com.alleFen.ui.intelligentcommunity.neighbourhood.NeighbourMsgListActivity;
import com.alleFen.ui.intelligentcommunity.neighbourhood.NeighbourMyListActivity;
import com.alleFen.ui.intelligentcommunity.neighbourhood.NeighbourPublishActivity;
import com.alleFen.ui.intelligentcommunity.neighbourhood.adapter.NeighbourPublishImgsAdapter;
import com.tortevia.pingtai.imagepicker.bean.ImageItem;
import com.tortevia.pingtai.imagepicker.ui.ImageGridActivity;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.CommunityMainActivity;
import com.tortevia.pingtai.activity.SetUpActivity;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.recevier.PushMessageReceiver;
import com.tortevia.pingtai.store.CommunityStore;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.DeviceInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import cn.jpush.android.api.NotificationMessage;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** One test a job of the smart-community edition, each started as the app starts it. */
public class CommunityJobsTest extends CommunityTest {

    /** Pick a community from the list, then one of its two rooms, and enter the community. */
    @Test
    public void pickCommunityAndRoom() throws Exception {
        login();
        Intent intent = startCommunityEdition();
        assertEquals(CommunityListActivity.class.getName(), intent.getComponent().getClassName());
        CommunityListActivity list = open(intent);
        clickRow(list.findViewById(R.id.common_recycler_view), "翠苑一区");
        DialogFragment rooms = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("RoomListDialog");
        assertShows(rooms.getDialog().findViewById(R.id.iv_close));
        clickRow(rooms.getDialog().getWindow().getDecorView(), "翠苑一区 5幢1单元203");

        assertStarted(list, CommunityMainActivity.class);
        CommunityStore store = new CommunityStore(list);
        assertEquals("1", SHTApp.village_id);
        assertEquals("1", store.getString("village_id", null));
        assertEquals("12", store.getString("pigcms_id", null));
        assertTrue(store.getBoolean("isChooseCommunity", false));
    }

    /** The community shell builds its tabs from the server's footer list and switches between them. */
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

    /** The community home shows the notice, menu, adverts and activities; its entries open their pages. */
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

        tap(main.findViewById(R.id.img_open_door));
        assertStarted(main, OpenDoorWithAdverActivity.class);

        // the adverts under the menu: a shop with an offer (its click counted), a goods on sale, the platform's advert
        tap(swipedTo(home, ((MZBannerView<?>) main.findViewById(R.id.mz_banner_center)).getViewPager().getChildAt(0)));
        settle(1000);
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("store_id"));
        assertEquals(1, server.advertClicks("111"));
        tap(swipedTo(home, ((RecyclerView) main.findViewById(R.id.rv_center_adver)).getChildAt(0)));
        String deal = served(shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        assertTrue(deal, deal.contains("<title>招牌牛肉面</title>") && deal.contains("原价¥26 "));
        tap(swipedTo(home, ((RecyclerView) main.findViewById(R.id.rv_footer_adver)).getChildAt(0)));
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("store_id"));

        // a finger drags the header away: the shop's row in 附近好店 shows its name
        com.lzy.widget.HeaderViewPager header = (com.lzy.widget.HeaderViewPager) home;
        header.scrollTo(0, header.getMaxY());
        settle(100);
        assertInWindow(findText(main.findViewById(R.id.vp_guess_like), "湖畔小馆"));
    }

    /** Open a face door of the chosen community from the door list. */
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

    /** The Bluetooth door search closed before it ends: the door it then finds stays shut. */
    @Test
    public void closedBluetoothSearchOpensNoDoor() throws Exception {
        login();
        chooseCommunity("1", "翠苑一区", "11");
        launched();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        BluetoothDevice door = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(door).setName("LY-12");
        OpenDoorActivity doors = launch(OpenDoorActivity.class, new Intent(app, OpenDoorActivity.class));
        tap(doors.findViewById(R.id.iv_ble_open_door));
        settle(1000);
        // the building's door (3幢2单元门) comes into range while the search runs
        for (ScanCallback search : shadowOf(bluetooth.getBluetoothLeScanner()).getScanCallbacks()) {
            search.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(door, null, -50, 0));
        }
        ((DialogFragment) doors.getSupportFragmentManager().findFragmentByTag("OpenDoorSuccDialog")).getDialog().onBackPressed();
        settle(6000);
        assertTrue(shadowOf(door).getBluetoothGatts().isEmpty());
    }

    /** The door-unit camera: a unit the intercom SDK does not list cannot be called; its door command fails. */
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

        // a call from a unit the SDK does not list rings, then its call screen closes
        call = new Intent(doors, VideoViewActivity.class).putExtra("deviceId", 14).putExtra("isActive", false);
        assertTrue(launch(VideoViewActivity.class, call).isFinishing());
    }

    /** A visitor calls from a door unit (push), the call screen shows the unit and opens the door. */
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

        tap(screen.findViewById(R.id.open_door_btn));
        settle(1000);
        assertToast("开门成功!");
        assertEquals(Arrays.asList("1:11"), server.doorsOpened());
    }

    /** The neighbourhood feed: posts with their new-message count; like one and comment on it. */
    @Test
    public void neighbourhoodFeed() throws Exception {
        login();
        chooseCommunity("1", "翠苑一区", "11");
        CommunityMainActivity main = open(startCommunityEdition());
        click(main.findViewById(R.id.ll_tab_menu), "邻里");
        drawFor(main.getWindow().getDecorView(), 1000);
        View feed = main.findViewById(R.id.common_recycleView);
        String shown = shownText(feed);
        assertTrue(shown, shown.contains("2条新消息"));
        assertTrue(shown, shown.contains("出一辆儿童自行车，九成新，小区内自提"));

        View ride = rowOf(feed, "周末有人一起去西湖边骑行吗？");
        ride.findViewById(R.id.iv_zan).performClick();
        settle(1000);
        ride = rowOf(feed, "周末有人一起去西湖边骑行吗？");
        ride.findViewById(R.id.ll_to_pinglun).performClick();
        View popup = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.edit_input)).setText("算我一个");
        popup.findViewById(R.id.tv_send).performClick();
        settle(1000);

        assertEquals("2:周末有人一起去西湖边骑行吗？:1:1:2", server.neighbourPosts("1").get(0));
        shown = shownText(rowOf(feed, "周末有人一起去西湖边骑行吗？"));
        assertTrue(shown, shown.contains("林小满\n算我一个"));

        tap(main.findViewById(R.id.iv_to_publish));
        assertStarted(main, NeighbourPublishActivity.class);
    }

    /** Read a post (the reading is counted), like it and answer a neighbour's comment. */
    @Test
    public void readLikeAndComment() throws Exception {
        login();
        chooseCommunity("1", "翠苑一区", "11");
        launched();
        NeighbourDetailActivity post = launch(NeighbourDetailActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), NeighbourDetailActivity.class).putExtra("aricle_id", "11"));
        View screen = post.getWindow().getDecorView();
        String shown = shownText(screen);
        assertTrue(shown, shown.contains("出一辆儿童自行车，九成新，小区内自提\n浏览36次"));

        post.findViewById(R.id.iv_zan).performClick();
        settle(1000);
        clickRow(post.findViewById(R.id.rv_pinglun), "还在吗？适合几岁的孩子？");
        View popup = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView();
        assertEquals("回复 周一", ((EditText) popup.findViewById(R.id.edit_input)).getHint().toString());
        ((EditText) popup.findViewById(R.id.edit_input)).setText("三到六岁都可以");
        popup.findViewById(R.id.tv_send).performClick();
        settle(1000);

        assertEquals("1:出一辆儿童自行车，九成新，小区内自提:2:2:1", server.neighbourPosts("1").get(1));
        shown = shownText(screen);
        assertTrue(shown, shown.contains("林小满\n周一"));
        assertTrue(shown, shown.contains("三到六岁都可以"));
    }

    /** The posts of one category, opened from a post's category label. */
    @Test
    public void postsOfOneCategory() throws Exception {
        login();
        chooseCommunity("1", "翠苑一区", "11");
        launched();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NeighbourClassifyListActivity.class)
                .putExtra("cat_id", "12").putExtra("cat_name", "二手闲置");
        NeighbourClassifyListActivity list = launch(NeighbourClassifyListActivity.class, intent);
        String shown = shownText(list.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("二手闲置\n"));
        assertTrue(shown, shown.contains("出一辆儿童自行车，九成新，小区内自提"));
        assertFalse(shown, shown.contains("周末有人一起去西湖边骑行吗？"));

        // a refresh that the connection loses ends the refresh
        SmartRefreshLayout refresh = list.findViewById(R.id.common_refreshLayout);
        server.stop();
        refresh.autoRefresh();
        settle(1000);
        assertFalse(refresh.isRefreshing());
    }

    /** My own posts, and deleting one. */
    @Test
    public void myPostsAndDelete() throws Exception {
        login();
        chooseCommunity("1", "翠苑一区", "11");
        launched();
        NeighbourMyListActivity mine = launch(NeighbourMyListActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), NeighbourMyListActivity.class));
        View list = mine.findViewById(R.id.recyclerView);
        String shown = shownText(list);
        assertTrue(shown, shown.contains("出一辆儿童自行车，九成新，小区内自提"));
        assertFalse(shown, shown.contains("周末有人一起去西湖边骑行吗？"));

        tap(rowOf(list, "二手闲置 |出一辆儿童自行车，九成新，小区内自提").findViewById(R.id.iv_delete));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "好的");
        assertEquals(Arrays.asList("2:周末有人一起去西湖边骑行吗？:0:0:2"), server.neighbourPosts("1"));
        assertFalse(shownText(list).contains("出一辆儿童自行车"));
    }

    /** My messages: who liked and commented on my posts; reading them clears the new-message count. */
    @Test
    public void myMessages() throws Exception {
        login();
        chooseCommunity("1", "翠苑一区", "11");
        launched();
        NeighbourMsgListActivity messages = launch(NeighbourMsgListActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), NeighbourMsgListActivity.class));
        View list = messages.findViewById(R.id.recyclerView);
        String shown = shownText(list);
        assertTrue(shown, shown.contains("还在吗？适合几岁的孩子？"));

        clickRow(list, "还在吗？适合几岁的孩子？");
        Intent post = shadowOf(messages).getNextStartedActivity();
        assertEquals(NeighbourDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("11", post.getStringExtra("aricle_id"));

        NeighbourMyListActivity mine = launch(NeighbourMyListActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), NeighbourMyListActivity.class));
        assertFalse(shownText(mine.getWindow().getDecorView()).contains("条新消息"));
    }

    /** The convenience-service tab lists the community's services; an entry opens its page. */
    @Test
    public void convenienceServices() throws Exception {
        login();
        chooseCommunity("1", "翠苑一区", "11");
        CommunityMainActivity main = open(startCommunityEdition());
        click(main.findViewById(R.id.ll_tab_menu), "便民");
        View services = ((ViewPager) main.findViewById(R.id.viewPager)).getChildAt(1);
        String shown = shownText(services);
        assertTrue(shown, shown.contains("生活服务\n家政保洁\n开锁换锁\n管道疏通\n翠苑一区周边\n快递驿站\n社区医院"));

        click(services, "开锁换锁");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/packapp/village/pages/village/service?village_id=1&type=lock", page.getStringExtra("url"));
        String served = served(page.getStringExtra("url"));
        assertTrue(served, served.contains("<title>开锁换锁</title>") && served.contains("翠苑一区 生活服务"));
    }

    /** The community "mine" tab: the resident, the balance, points and level, and the menu. */
    @Test
    public void communityMine() throws Exception {
        login();
        chooseCommunity("1", "翠苑一区", "11");
        CommunityMainActivity main = open(startCommunityEdition());
        click(main.findViewById(R.id.ll_tab_menu), "我的");
        drawFor(main.getWindow().getDecorView(), 1000);
        View mine = main.findViewById(R.id.nest_scrollView);
        String shown = shownText(mine);
        assertTrue(shown, shown.contains("林小满\nCY0302501\n翠苑一区 3幢2单元501"));
        assertTrue(shown, shown.contains("88.50\n账户余额\n120\n账户积分\nVIP2\n账户等级"));

        click(mine, "我的账单");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("/my_paylists?village_id=1&pigcms_id=11"));

        tap(main.findViewById(R.id.iv_setup));
        assertStarted(main, SetUpActivity.class);
    }

    /** Publish a post with a category, text and a picture chosen from the gallery. */
    @Test
    public void publishPost() throws Exception {
        login();
        chooseCommunity("1", "翠苑一区", "11");
        launched();
        NeighbourPublishActivity publish = launch(NeighbourPublishActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), NeighbourPublishActivity.class));
        View screen = publish.getWindow().getDecorView();
        click(screen, "添加图片");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        ImageGridActivity grid = launch(ImageGridActivity.class, picker);
        Intent gallery = shadowOf(grid).getNextStartedActivityForResult().intent;
        File photo = new File(publish.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(grid).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(grid.isFinishing());
        shadowOf(publish).receiveResult(picker, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        settle(2000);
        // the server serves the picked photo back as it was sent, at the address the upload answered
        ImageItem picked = (ImageItem) ((List<?>) shadowOf(grid).getResultIntent()
                .getSerializableExtra(ImageGridActivity.EXTRA_RESULT_ITEMS)).get(0);
        RecyclerView photos = publish.findViewById(R.id.rv_upload_images);
        String uploaded = ((NeighbourPublishImgsAdapter) photos.getAdapter()).getData().get(0).getUrl();
        try (InputStream in = new URL(uploaded).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(picked.path).toPath()), in.readAllBytes());
        }

        ((EditText) publish.findViewById(R.id.edit_input)).setText("楼下新开了一家面包店，味道不错");
        click(screen, "兴趣交流");
        publish.findViewById(R.id.tv_publish).performClick();
        settle(1000);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        assertTrue(publish.isFinishing());
        assertEquals("1:楼下新开了一家面包店，味道不错:0:0:1", server.neighbourPosts("1").get(0));
    }
}
