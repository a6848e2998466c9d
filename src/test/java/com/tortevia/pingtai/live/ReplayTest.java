package com.tortevia.pingtai.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.LiveListPageActivity;
import com.tortevia.pingtai.zb.SimplePlayerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ReplayTest extends LiveTest {

    /**
     * A replay opened from the hub (shows watched in the mini program, open_tx_live 1) shows its show;
     * follow works, likes and the goods entry are off in that mode. Outside it (as the anchor's replay list opens
     * the player) the goods open.
     */
    @Test
    public void replayShowsTheShowAndTakesFollows() throws Exception {
        server.setOpenTxLive(1);
        login();
        loadLiveConfig();
        LiveListPageActivity hub = launch(LiveListPageActivity.class, new Intent());
        shownRow((RecyclerView) hub.findViewById(R.id.recyclerView), "秋季水果怎么挑").performClick();
        Intent replay = shadowOf(hub).getNextStartedActivity();
        SimplePlayerActivity player = launch(SimplePlayerActivity.class, replay);
        String shown = shownText(player.getWindow().getDecorView());
        assertTrue(shown, shown.contains("阿澜\n") && shown.contains("880103\n") && shown.contains("|杭州市\n"));
        assertEquals("541", textOf(player.getWindow().getDecorView(), R.id.tv_see));
        assertShows(player.findViewById(R.id.tv_see));

        tap(player.findViewById(R.id.imgLove));
        settle(2000);
        assertEquals(88, ask("Live/liveshow_detail", "live_id", "103").getJSONObject("result")
                .getJSONObject("basic_info").getInt("zan"));

        tap(player.findViewById(R.id.tv_guanzhu));
        settle(1000);
        assertEquals("已关注", textOf(player.getWindow().getDecorView(), R.id.tv_guanzhu));
        assertEquals(1, ask("Live/liveshow_detail", "live_id", "103").getJSONObject("result")
                .getJSONObject("basic_info").getInt("follow"));

        assertEquals(View.GONE, player.findViewById(R.id.re_goods).getVisibility());
        server.setOpenTxLive(0);
        loadLiveConfig();
        player = launch(SimplePlayerActivity.class, replay);
        // a slower tap after a quick pair sends the pending like together with its own
        player.findViewById(R.id.imgLove).performClick();
        settle(400);
        player.findViewById(R.id.imgLove).performClick();
        settle(600);
        player.findViewById(R.id.imgLove).performClick();
        settle(2000);
        assertEquals(91, ask("Live/liveshow_detail", "live_id", "103").getJSONObject("result")
                .getJSONObject("basic_info").getInt("zan"));
        tap(player.findViewById(R.id.img_goods));
        settle(1000);
        assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("赣南脐橙"));
        ShadowDialog.getLatestDialog().dismiss();

        String report = reported(player, player.findViewById(R.id.imgThreePoint), "4");
        assertTrue(report, report.contains("<h1>举报：秋季水果怎么挑</h1>") && report.contains("已举报：其他"));
    }
}
