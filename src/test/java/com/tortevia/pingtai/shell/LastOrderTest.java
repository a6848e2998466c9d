package com.tortevia.pingtai.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.MainActivity;
import com.tortevia.pingtai.activity.ShopOrderInfoActivity_NewVersion;
import com.tortevia.pingtai.service.PollingService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.net.URLEncoder;

/** The polling service reports the last order's status, which the main screen shows in a badge. */
public class LastOrderTest extends ShellTest {

    @Test
    public void lastOrderStatusShowsInTheBadgeUntilTheOrderIsOver() throws Exception {
        login();
        String order = paidOrder("2030-01-01 12:30");
        MainActivity main = startMain();
        View badge = main.findViewById(R.id.atf_view);
        assertEquals(View.GONE, badge.getVisibility());

        Intent polling = startedService(main, PollingService.class);
        ServiceController<PollingService> service = Robolectric.buildService(PollingService.class, polling).create();
        service.startCommand(0, 1);
        settle(2000);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("商家已接单\n2030-01-01 12:30\n", shownText(badge));
        tap(badge);
        Intent page = nextScreen(main);
        assertEquals(ShopOrderInfoActivity_NewVersion.class.getName(), page.getComponent().getClassName());
        assertEquals(order, page.getStringExtra("order_id"));
        String status = served(lastBroadcast(main, "action.last.orderStatus").getStringExtra("jump_url") + "&ticket=" + SHTApp.ticket);
        assertTrue(status, status.contains("<p>商家已接单</p>") && status.contains("招牌牛肉面 x2"));

        post("c=My&a=shop_finishOrder", "order_id=" + order);
        service.startCommand(0, 2);
        settle(2000);
        assertEquals(View.GONE, badge.getVisibility());
        service.destroy();
    }

    /** A delivery order of shop 1, placed and paid with WeChat as the submit screen and the cashier do; its id. */
    private String paidOrder(String expectTime) throws Exception {
        server.putInCart("101", 2);
        String placed = post("c=Shop&a=save_order", "store_id=1&deliver_type=0&address_id=1&expect_use_time="
                + URLEncoder.encode(expectTime, "UTF-8"));
        String order = new JSONObject(placed).getJSONObject("result").getString("order_id");
        post("c=Pay&a=go_pay", "order_id=" + order + "&order_type=shop&pay_type=weixin&use_balance_money=0");
        server.weixinNotifiesPaid();
        return order;
    }

    /** The last broadcast of the action sent in the app. */
    private static Intent lastBroadcast(MainActivity main, String action) {
        Intent found = null;
        for (Intent sent : shadowOf(main.getApplication()).getBroadcastIntents()) {
            found = action.equals(sent.getAction()) ? sent : found;
        }
        return found;
    }
}
