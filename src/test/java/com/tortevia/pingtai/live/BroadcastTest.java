package com.tortevia.pingtai.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.LiveListPageActivity;
import com.tortevia.pingtai.zb.ReadyStartLiveActivity;
import com.tortevia.pingtai.zb.StartLiveActivity;
import com.tortevia.pingtai.zb.WatchLiveActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BroadcastTest extends LiveTest {

    /**
     * The broadcast screen as the ready screen opens it. Without the native engine the push fails and says
     * so; around it the anchor pins goods, sends a coupon into the room and ends the show with its figures, the share
     * of a viewer among them. A viewer's room hears of the viewer's arrival, the coupon and the end.
     */
    @Test
    public void broadcastPinsGoodsSendsCouponsAndEnds() throws Exception {
        StartLiveActivity live = broadcast();
        View screen = live.findViewById(R.id.rl_live_root);
        assertEquals("ID:880105", textOf(screen, R.id.tv_id_room));
        assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("推流失败,请联系客服！"));
        settle(3500);
        loginAs("13900139000", "abc123");
        View room = enterRoom();
        // the viewer opens the show's share sheet, which the end figures count
        tap(room.findViewById(R.id.imgShare));
        settle(1000);
        login();
        assertEquals("1", textOf(screen, R.id.tv_online));

        tap(live.findViewById(R.id.img_goods));
        settle(1000);
        Dialog goods = ShadowDialog.getLatestDialog();
        View row = shownRow((RecyclerView) goods.findViewById(R.id.listview), "招牌牛肉面");
        row.findViewById(R.id.tv_btn2).performClick();
        settle(1000);
        assertEquals("招牌牛肉面", ask("Live/liveshow_detail", "live_id", "105").getJSONObject("result")
                .getJSONObject("current_goods_detail").getJSONObject("goods_info").getString("name"));

        tap(live.findViewById(R.id.img_goods));
        settle(1000);
        shownRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.listview), "招牌牛肉面")
                .findViewById(R.id.tv_btn3).performClick();
        settle(1000);
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "点击发送").performClick();
        settle(1000);
        assertTrue(dialogShows("立即领取"));

        tap(live.findViewById(R.id.imgFinish));
        settle(100);
        tap(textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        settle(1500);
        String over = shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(over, over.contains("直播已结束") && over.contains("招牌牛肉面"));
        assertEquals("1", textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_share));
        assertEquals(3, ask("Live/author_liveshow_detail", "live_id", "105").getJSONObject("result")
                .getJSONObject("basic_info").getInt("status"));
        assertEquals(View.VISIBLE, room.findViewById(R.id.li_over).getVisibility());
    }

    /**
     * Over the IM stand-in: a viewer's room loads on entry; the viewer's chat reaches the broadcast
     * screen and the anchor's the room; in the anchor's user list the viewer is muted (the next chat is dropped) and
     * made a room admin, both of which the open room tells (the coupons give way to the admin's tools). Back in the room,
     * the viewer finds the chat and, as admin, pins goods and records an explanation.
     */
    @Test
    public void viewerChatsAndTheAnchorManagesTheViewer() throws Exception {
        StartLiveActivity live = broadcast();
        loginAs("13900139000", "abc123");
        View room = enterRoom();
        assertEquals("1", textOf(room, R.id.tv_see));
        tap(room.findViewById(R.id.re_live_chat));
        chat(room.getRootView(), "香蕉还有吗");
        assertTrue(shownText(live.findViewById(R.id.lv_live_room)).contains("周一 香蕉还有吗\n"));

        login();
        tap(live.findViewById(R.id.imgThreePoint));
        settle(100);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_user_manager));
        settle(1000);
        View users = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shownText(users), shownText(users).contains("共2个在线用户"));
        View viewer = shownRow((RecyclerView) users.findViewById(R.id.recycler_view), "周一");
        viewer.findViewById(R.id.tv_set_silent).performClick();
        settle(1000);
        viewer.findViewById(R.id.tv_set_manager).performClick();
        settle(1000);
        assertEquals("已禁言", textOf(viewer, R.id.tv_set_silent));
        assertTrue(dialogShows("您已被管理员设置了禁言"));
        assertTrue(dialogShows("您已被主播设置为管理员"));
        assertEquals(View.GONE, room.findViewById(R.id.imgYHQ).getVisibility());
        // the anchor's chat comes after the user list: its buttons come back only when the keyboard closes, which
        // Robolectric never reports
        tap(live.findViewById(R.id.re_live_chat));
        chat(live.getWindow().getDecorView(), "有的");
        assertTrue(shownText(room.findViewById(R.id.lv_live_room)).contains("主播 有的\n"));

        loginAs("13900139000", "abc123");
        room = enterRoom();
        assertTrue(shownText(room.findViewById(R.id.lv_live_room)).contains("周一 香蕉还有吗\n主播 有的\n"));
        pickGoods(room, "招牌牛肉面", R.id.tv_btn2);
        assertEquals("招牌牛肉面", textOf(room, R.id.tv_bt_goodname));
        pickGoods(room, "葱油拌面", R.id.tv_btn1);
        assertEquals("¥12", textOf(room, R.id.tv_record_price));
        tap(room.findViewById(R.id.re_live_chat));
        chat(room.getRootView(), "还能说话吗");
        assertFalse(shownText(live.findViewById(R.id.lv_live_room)).contains("还能说话吗"));
    }

    /**
     * The anchor opens the figures drawer and at once sorts its goods by purchases, before the figures have
     * come in; they then show in that order.
     */
    @Test
    public void sortsPurchasesAsTheFiguresOpen() throws Exception {
        StartLiveActivity live = broadcast();
        ((DrawerLayout) live.findViewById(R.id.dl_back_play)).openDrawer(GravityCompat.END, false);
        live.findViewById(R.id.tv_goumai).performClick();
        settle(1000);
        assertEquals("葱油拌面\n0\n招牌牛肉面\n0\n", shownText(live.findViewById(R.id.li_add)));
    }

    /** In the room's goods panel, presses one of the goods' buttons: 上屏 (tv_btn2) or 讲解 (tv_btn1). */
    private static void pickGoods(View room, String goods, int button) {
        tap(room.findViewById(R.id.img_goods));
        settle(1000);
        shownRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.listview), goods)
                .findViewById(button).performClick();
        settle(1000);
    }

    /** The broadcast screen of show 105 as its ready screen opens it, for its anchor (the server's user). */
    private StartLiveActivity broadcast() throws Exception {
        login();
        loadLiveConfig();
        ReadyStartLiveActivity ready = launch(ReadyStartLiveActivity.class, new Intent().putExtra("live_id", "105"));
        tap(ready.findViewById(R.id.tv_start_live));
        settle(1500);
        return launch(StartLiveActivity.class, shadowOf(ready).getNextStartedActivity());
    }

    /** The room of show 105 as a tap in the hub opens it: the room's view. */
    private View enterRoom() {
        LiveListPageActivity hub = launch(LiveListPageActivity.class, new Intent());
        tap(shownRow((RecyclerView) hub.findViewById(R.id.recyclerView), "湖畔小馆新品试吃"));
        WatchLiveActivity room = launch(WatchLiveActivity.class, shadowOf(hub).getNextStartedActivity());
        return ((RecyclerView) room.findViewById(R.id.recyclerView_full)).getChildAt(0);
    }

    /** Whether a dialog that opened shows the text (the rooms of earlier tests hear the IM service too). */
    private static boolean dialogShows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (shownText(dialog.getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Types the text into the screen's open chat box and sends it. */
    private static void chat(View screen, String text) {
        settle(100);
        ((EditText) screen.findViewById(R.id.et_live_chat_input)).setText(text);
        tap(screen.findViewById(R.id.bt_send_chat));
        settle(1000);
    }
}
