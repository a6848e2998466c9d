package com.tortevia.pingtai.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.ReadyStartLiveActivity;
import com.tortevia.pingtai.zb.StartLiveActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BroadcastTest extends LiveTest {

    /**
     * Job 69: the broadcast screen as the ready screen opens it. Without the native engine the push fails and says
     * so; around it the anchor pins goods, sends a coupon into the room and ends the show with its figures.
     */
    @Test
    public void broadcastPinsGoodsSendsCouponsAndEnds() throws Exception {
        login();
        ReadyStartLiveActivity ready = launch(ReadyStartLiveActivity.class, new Intent().putExtra("live_id", "105"));
        ready.findViewById(R.id.tv_start_live).performClick();
        settle(1500);
        StartLiveActivity live = launch(StartLiveActivity.class, shadowOf(ready).getNextStartedActivity());
        View screen = live.findViewById(R.id.rl_live_root);
        assertEquals("ID:880105", textOf(screen, R.id.tv_id_room));
        assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("推流失败,请联系客服！"));
        settle(3500);

        live.findViewById(R.id.img_goods).performClick();
        settle(1000);
        Dialog goods = ShadowDialog.getLatestDialog();
        View row = rowShowing((RecyclerView) goods.findViewById(R.id.listview), "招牌牛肉面");
        row.findViewById(R.id.tv_btn2).performClick();
        settle(1000);
        assertEquals("招牌牛肉面", ask("Live/liveshow_detail", "live_id", "105").getJSONObject("result")
                .getJSONObject("current_goods_detail").getJSONObject("goods_info").getString("name"));

        live.findViewById(R.id.img_goods).performClick();
        settle(1000);
        rowShowing((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.listview), "招牌牛肉面")
                .findViewById(R.id.tv_btn3).performClick();
        settle(1000);
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "点击发送").performClick();
        settle(1000);
        JSONObject coupon = ask("Live/liveshow_coupon", "live_id", "105").getJSONObject("result");
        assertEquals("满30减5", coupon.getJSONArray("coupon_list").getJSONObject(0).getString("title"));

        live.findViewById(R.id.imgFinish).performClick();
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        settle(1500);
        String over = shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(over, over.contains("直播已结束") && over.contains("招牌牛肉面"));
        assertEquals(3, ask("Live/author_liveshow_detail", "live_id", "105").getJSONObject("result")
                .getJSONObject("basic_info").getInt("status"));
    }
}
