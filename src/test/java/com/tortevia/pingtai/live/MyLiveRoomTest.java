package com.tortevia.pingtai.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.AddPreciousActivity;
import com.tortevia.pingtai.zb.MyLiveRoomActivity;
import com.tortevia.pingtai.zb.ReadyStartLiveActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyLiveRoomTest extends LiveTest {

    /** The anchor's shows are listed; an announced one is readied, its goods managed, an ended one deleted. */
    @Test
    public void listsOwnShowsReadiesAndDeletes() throws Exception {
        server.setOpenTxLive(0);
        login();
        loadLiveConfig();
        MyLiveRoomActivity room = launch(MyLiveRoomActivity.class, new Intent());
        RecyclerView shows = room.findViewById(R.id.recyclerView);
        View show = shownRow(shows, "湖畔小馆新品试吃");
        assertInWindow(show.findViewById(R.id.name));
        tap(inView(show));
        Intent ready = shadowOf(room).getNextStartedActivity();
        assertEquals(ReadyStartLiveActivity.class.getName(), ready.getComponent().getClassName());
        assertEquals("105", ready.getStringExtra("live_id"));

        tap(inView(shownRow(shows, "湖畔小馆新品试吃").findViewById(R.id.price)));
        settle(1000);
        android.app.Dialog goods = ShadowDialog.getLatestDialog();
        assertTrue(shownText(goods.getWindow().getDecorView()).contains("招牌牛肉面"));
        tap(goods.findViewById(R.id.tv_goods_manager));
        Intent manage = shadowOf(room).getNextStartedActivity();
        assertEquals(AddPreciousActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals("101,102", manage.getStringExtra("goodids"));
        assertEquals("105", manage.getStringExtra("live_id"));

        tap(inView(shownRow(shows, "卤蛋的秘密").findViewById(R.id.img_delete)));
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        settle(1500);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        JSONArray mine = ask("Live/my_live_show").getJSONObject("result").getJSONArray("live_show_list");
        assertEquals(1, mine.length());
        assertEquals("105", mine.getJSONObject(0).getString("live_id"));
        assertTrue(shownText(shows), !shownText(shows).contains("卤蛋的秘密"));
    }
}
