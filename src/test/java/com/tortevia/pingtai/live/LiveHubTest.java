package com.tortevia.pingtai.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.LiveListPageActivity;
import com.tortevia.pingtai.zb.SimplePlayerActivity;
import com.tortevia.pingtai.zb.ZhuBoMainPageLiveActivity;

import org.junit.Test;

public class LiveHubTest extends LiveTest {

    /** Job 60: the hub lists the shows, a replay opens in the player and the anchor icon opens the anchor centre. */
    @Test
    public void recommendedTabListsShowsAndOpensAReplay() throws Exception {
        login();
        loadLiveConfig();
        LiveListPageActivity hub = launch(LiveListPageActivity.class, new Intent());
        RecyclerView list = hub.findViewById(R.id.recyclerView);
        assertTrue(shownText(list).contains("产地直发：海南香蕉和赣南脐橙\n"));

        rowShowing(list, "秋季水果怎么挑").performClick();
        Intent player = shadowOf(hub).getNextStartedActivity();
        assertEquals(SimplePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("103", player.getStringExtra("live_id"));
        assertTrue(player.getStringExtra("video_url").endsWith("/replay_103.mp4"));

        hub.findViewById(R.id.imgZhubo).performClick();
        assertEquals(ZhuBoMainPageLiveActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
