package com.tortevia.pingtai.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.LiveListPageActivity;
import com.tortevia.pingtai.zb.SimplePlayerActivity;
import com.tortevia.pingtai.zb.WatchLiveActivity;

import org.junit.Test;

public class AnchorProfileTest extends LiveTest {

    /**
     * Swiping to the next room loads it (an announced show takes a reminder); the room's drawer
     * shows its anchor, the anchor's shows and replays (a replay opens the player) and its short videos.
     */
    @Test
    public void nextRoomAndItsAnchorsShowsAndVideos() throws Exception {
        server.setOpenTxLive(0);
        login();
        loadLiveConfig();
        LiveListPageActivity hub = launch(LiveListPageActivity.class, new Intent());
        tap(shownRow((RecyclerView) hub.findViewById(R.id.recyclerView), "产地直发"));
        WatchLiveActivity room = launch(WatchLiveActivity.class, shadowOf(hub).getNextStartedActivity());
        RecyclerView rooms = room.findViewById(R.id.recyclerView_full);
        rooms.smoothScrollToPosition(1);
        settle(2000);
        View next = rooms.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(shownText(next), shownText(next).contains("周末做一碗雪菜黄鱼面\n"));
        tap(next.findViewById(R.id.tv_setup_notice));
        settle(1000);
        assertEquals("已设置开播提醒", textOf(next, R.id.tv_setup_notice));
        assertEquals(1, ask("Live/liveshow_detail", "live_id", "102").getJSONObject("result")
                .getJSONObject("basic_info").getInt("remind"));

        tap(next.findViewById(R.id.re_tx));
        drawFor(room.getWindow().getDecorView(), 1500);
        View drawer = room.findViewById(R.id.f_user_info);
        String shown = shownText(drawer);
        assertTrue(shown, shown.contains("老周的厨房\n") && shown.contains("周末做一碗雪菜黄鱼面\n"));
        RecyclerView shows = drawer.findViewById(R.id.recyclerView);
        shownRow(shows, "小馄饨的包法").findViewById(R.id.img).performClick();
        Intent replay = shadowOf(room).getNextStartedActivity();
        assertEquals(SimplePlayerActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("104", replay.getStringExtra("live_id"));

        ViewPager tabs = drawer.findViewById(R.id.main_vp_container);
        tabs.setCurrentItem(1);
        settle(1500);
        RecyclerView videos = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 1)).getView().findViewById(R.id.recyclerView);
        assertTrue(shownText(videos), shownText(videos).contains("一碗面的功夫"));

        tap(drawer.findViewById(R.id.img_finish));
        drawFor(room.getWindow().getDecorView(), 1500);
        assertFalse(((DrawerLayout) room.findViewById(R.id.mDrawerLayout)).isDrawerOpen(drawer));
    }
}
