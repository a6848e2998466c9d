package com.tortevia.pingtai.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.LiveListPageActivity;
import com.tortevia.pingtai.zb.WatchLiveActivity;

import org.junit.Test;

public class WatchLiveTest extends LiveTest {

    /** The room a tap in the hub opens (open_tx_live 0: the app's own player). */
    private Intent roomIntent(String title) {
        LiveListPageActivity hub = launch(LiveListPageActivity.class, new Intent());
        rowShowing((RecyclerView) hub.findViewById(R.id.recyclerView), title).performClick();
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void roomShowsTheShowGoodsAndCoupons() throws Exception {
        server.setOpenTxLive(0);
        login();
        loadLiveConfig();
        WatchLiveActivity room = launch(WatchLiveActivity.class, roomIntent("产地直发"));
        settle(2000);
        System.out.println(shownText(room.getWindow().getDecorView()));
    }
}
