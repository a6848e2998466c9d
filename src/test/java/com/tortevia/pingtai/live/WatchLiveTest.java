package com.tortevia.pingtai.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.zb.LiveListPageActivity;
import com.tortevia.pingtai.zb.WatchLiveActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.ImLink;

public class WatchLiveTest extends LiveTest {

    /** The room a tap in the hub opens (by default shows are watched in the app's own player). */
    private Intent roomIntent(String title) {
        LiveListPageActivity hub = launch(LiveListPageActivity.class, new Intent());
        tap(shownRow((RecyclerView) hub.findViewById(R.id.recyclerView), title));
        return shadowOf(hub).getNextStartedActivity();
    }

    /**
     * The room shows the show; its goods lead to the shop, a coupon is taken, the anchor followed and the
     * share sheet opens.
     */
    @Test
    public void roomShowsTheShowGoodsAndCoupons() throws Exception {
        login();
        loadLiveConfig();
        WatchLiveActivity room = launch(WatchLiveActivity.class, roomIntent("产地直发"));
        RecyclerView rooms = room.findViewById(R.id.recyclerView_full);
        View shown = rooms.getChildAt(0);
        assertTrue(shownText(shown), shownText(shown).contains("阿澜\n"));
        assertTrue(shownText(shown).contains("ID:880101\n"));

        tap(shown.findViewById(R.id.img_goods));
        settle(1000);
        Dialog goods = ShadowDialog.getLatestDialog();
        String goodsShown = shownText(goods.getWindow().getDecorView());
        assertTrue(goodsShown, goodsShown.contains("海南香蕉") && goodsShown.contains("果切拼盘"));
        RecyclerView goodsList = goods.findViewById(R.id.listview);
        shownRow(goodsList, "赣南脐橙").findViewById(R.id.tv_btn2).performClick();
        settle(1000);
        Intent buy = shadowOf(room).getNextStartedActivity();
        assertEquals(NewKDOrderActivity_NewVison.class.getName(), buy.getComponent().getClassName());
        assertEquals("202", buy.getStringExtra("goods_id"));
        assertEquals("1", ask("Live/show_goods_list", "live_id", "101").getJSONObject("result")
                .getJSONArray("goods_list").getJSONObject(1).optString("sales"));

        tap(shown.findViewById(R.id.imgYHQ));
        settle(1000);
        Dialog coupons = ShadowDialog.getLatestDialog();
        assertTrue(shownText(coupons.getWindow().getDecorView()).contains("共1张优惠券"));
        textView(coupons.getWindow().getDecorView(), "点击领取").performClick();
        settle(1000);
        tap(shown.findViewById(R.id.imgYHQ));
        settle(1000);
        assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已领取"));

        tap(shown.findViewById(R.id.tv_guanzhu));
        settle(1000);
        assertEquals("已关注", textOf(shown, R.id.tv_guanzhu));
        assertEquals(2, ask("Live/show_list", "type", "2").getJSONObject("result").getJSONArray("live_show_list").length());

        tap(shown.findViewById(R.id.imgShare));
        settle(1000);
        String share = shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(share, share.contains("朋友圈\n") && share.contains("海报\n"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.li_hb));
        assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存海报"));
        ShadowDialog.getLatestDialog().dismiss();

        String report = reported(room, shown.findViewById(R.id.imgThreePoint), "2");
        assertTrue(report, report.contains("<h1>举报：产地直发：海南香蕉和赣南脐橙</h1>") && report.contains("已举报：虚假宣传"));
    }

    /** An announced room checks its details every 10 s; its chat shows each line once. */
    @Test
    public void announcedRoomShowsItsChatOnce() throws Exception {
        login();
        loadLiveConfig();
        ImLink.textSent("live_102", "2", "周一{pigcms}几点开播？");
        WatchLiveActivity room = launch(WatchLiveActivity.class, roomIntent("周末做一碗雪菜黄鱼面"));
        View shown = ((RecyclerView) room.findViewById(R.id.recyclerView_full)).getChildAt(0);
        settle(10500);
        String chat = shownText(shown.findViewById(R.id.lv_live_room));
        assertTrue(chat, chat.contains("几点开播？") && chat.indexOf("几点开播？") == chat.lastIndexOf("几点开播？"));
    }
}
