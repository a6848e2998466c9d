package com.tortevia.pingtai.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.ShopOrderInfoActivity_NewVersion;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 34: the order page, reached from my orders (KKDDActivity_NewVersion's row click). */
public class OrderDetailTest extends CheckoutTest {

    static Intent fromOrders(String orderId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShopOrderInfoActivity_NewVersion.class);
        intent.putExtra("order_id", orderId);
        return intent;
    }

    protected String paidOrder() throws Exception {
        String orderId = placeOrder("1", "101", 2);
        post("c=Pay&a=go_pay", "order_id=" + orderId + "&order_type=shop&pay_type=weixin&use_balance_money=0");
        server.weixinNotifiesPaid();
        return orderId;
    }

    @Test
    public void showsThePaidOrderAndRemindsTheShop() throws Exception {
        String orderId = paidOrder();
        ShopOrderInfoActivity_NewVersion page = launch(ShopOrderInfoActivity_NewVersion.class, fromOrders(orderId));
        String shown = shownText(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("支付成功，商家已接单\n") && shown.contains("招牌牛肉面\n")
                && shown.contains("微信支付\n") && shown.contains("我要催单\n"));

        press(page, "我要催单");
        String dialog = shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog, dialog.contains("已为您催单"));
    }

    @Test
    public void anUnpaidOrderCanBeCancelled() throws Exception {
        String orderId = placeOrder("1", "101", 2);
        ShopOrderInfoActivity_NewVersion page = launch(ShopOrderInfoActivity_NewVersion.class, fromOrders(orderId));
        String shown = shownText(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("支付订单\n找人付\n取消订单\n") && !shown.contains("我要催单"));

        press(page, "取消订单");

        assertEquals("cancelled", server.orderState(orderId));
        assertTrue(page.isFinishing());
    }

    @Test
    public void confirmingReceiptFinishesTheOrder() throws Exception {
        String orderId = paidOrder();
        ShopOrderInfoActivity_NewVersion page = launch(ShopOrderInfoActivity_NewVersion.class, fromOrders(orderId));

        press(page, "确认收货");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        settle(2000);

        assertEquals("finished", server.orderState(orderId));
        assertEquals("已确认", toast());
        assertTrue(page.isFinishing());
    }

    /** Taps the page's action button of that name. */
    private static void press(ShopOrderInfoActivity_NewVersion page, String name) {
        ViewGroup buttons = page.findViewById(R.id.li_add);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView button = buttons.getChildAt(i).findViewById(R.id.tv_name);
            if (name.equals(button.getText().toString())) {
                tap(button);
            }
        }
        settle(2000);
    }
}
