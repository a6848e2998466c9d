package com.tortevia.pingtai.shell;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.MainActivity;
import com.tortevia.pingtai.activity.ShopOrderInfoActivity_NewVersion;
import com.tortevia.pingtai.service.PollingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import server.PlatformServer;

/** Jobs 8 and 74: the polling service reports the last order's status, which the main screen shows in a badge. */
public class LastOrderTest extends ShellTest {

    @Test
    public void lastOrderStatusShowsInTheBadgeUntilTheOrderIsOver() throws Exception {
        login();
        String order = server.setLastOrder(PlatformServer.USER_PHONE, "1", "骑手配送中", "预计12:30送达");
        MainActivity main = startMain();
        View badge = main.findViewById(R.id.atf_view);
        assertEquals(View.GONE, badge.getVisibility());

        Intent polling = startedService(main, PollingService.class);
        ServiceController<PollingService> service = Robolectric.buildService(PollingService.class, polling).create();
        service.startCommand(0, 1);
        settle(2000);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("骑手配送中\n预计12:30送达\n", shownText(badge));
        tap(badge);
        Intent page = nextScreen(main);
        assertEquals(ShopOrderInfoActivity_NewVersion.class.getName(), page.getComponent().getClassName());
        assertEquals(order, page.getStringExtra("order_id"));

        server.setLastOrder(PlatformServer.USER_PHONE, "1", null, null);
        service.startCommand(0, 2);
        settle(2000);
        assertEquals(View.GONE, badge.getVisibility());
        service.destroy();
    }
}
