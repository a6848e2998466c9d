package com.tortevia.pingtai.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.ConfirmOrderActivityNewVersion;
import com.tortevia.pingtai.activity.WebPayActivity;
import com.tortevia.pingtai.store.UserStore;

import org.junit.Test;

/** The cashier, reached from the submit screen with the order it placed. */
public class PayOrderTest extends CheckoutTest {

    /** The intent KDSubmitActivityNewVersion.saveOrder builds for the placed order. */
    static Intent fromSubmit(String orderId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ConfirmOrderActivityNewVersion.class);
        intent.putExtra("type", "shop");
        intent.putExtra("orderId", orderId);
        intent.putExtra("use_sys_coupon", "1");
        intent.putExtra("use_mer_coupon", "1");
        intent.putExtra("use_merchant_money", "0");
        intent.putExtra("use_balance_money", "0");
        return intent;
    }

    @Test
    public void paysWithWeixinAndShowsTheResultPage() throws Exception {
        String orderId = placeOrder("1", "101", 2);
        installWeixin();
        ConfirmOrderActivityNewVersion cashier = launch(ConfirmOrderActivityNewVersion.class, fromSubmit(orderId));
        String shown = shownText(cashier.getWindow().getDecorView());
        assertTrue(shown, shown.contains("微信支付") && shown.contains("去支付 ¥29.6"));

        tap(inView(cashier.findViewById(R.id.comfirm)));
        settle(2000);
        server.weixinNotifiesPaid();
        weixinAnswers(0);

        Intent next = shadowOf(cashier).getNextStartedActivity();
        assertEquals(WebPayActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").endsWith("order_id=" + orderId));
        assertEquals("paid", server.orderState(orderId));
    }

    @Test
    public void aCancelledWeixinPaymentLeavesTheOrderUnpaid() throws Exception {
        String orderId = placeOrder("1", "101", 2);
        installWeixin();
        ConfirmOrderActivityNewVersion cashier = launch(ConfirmOrderActivityNewVersion.class, fromSubmit(orderId));

        tap(inView(cashier.findViewById(R.id.comfirm)));
        settle(2000);
        weixinAnswers(-2);

        assertEquals("支付失败！", toast());
        assertNull(shadowOf(cashier).getNextStartedActivity());
        assertEquals("unpaid", server.orderState(orderId));
    }

    @Test
    public void theBalanceCanPayItAllThroughTheWebCashier() throws Exception {
        String orderId = placeOrder("1", "101", 2);
        ConfirmOrderActivityNewVersion cashier = launch(ConfirmOrderActivityNewVersion.class, fromSubmit(orderId));

        cashier.findViewById(R.id.checked_ye).performClick();
        settle(2000);
        String shown = shownText(cashier.getWindow().getDecorView());
        assertTrue(shown, shown.contains("确认支付 ¥29.6\n"));

        tap(cashier.findViewById(R.id.comfirm));
        Intent next = shadowOf(cashier).getNextStartedActivity();
        assertEquals(WebPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("use_balance_money"));
        assertEquals(orderId, next.getStringExtra("orderId"));
    }

    @Test
    public void pointsTakeTheirShareOffWhatIsLeftToPay() throws Exception {
        String orderId = placeOrder("1", "101", 2);
        ConfirmOrderActivityNewVersion cashier = launch(ConfirmOrderActivityNewVersion.class, fromSubmit(orderId));
        String shown = shownText(cashier.getWindow().getDecorView());
        assertTrue(shown, shown.contains("120.0,抵扣金额¥1.2\n"));

        cashier.findViewById(R.id.checked_dx).performClick();
        settle(2000);

        shown = shownText(cashier.getWindow().getDecorView());
        assertTrue(shown, shown.contains("去支付 ¥28.4\n"));
    }

    @Test
    public void theOldAlipaySetupOpensTheAlipayPayment() throws Exception {
        String orderId = placeOrder("1", "101", 2);
        SHTApp.pay_alipay_app_open = 1;
        UserStore store = new UserStore(ApplicationProvider.getApplicationContext());
        store.putString("pay_alipay_app_pid", "2088000000000001");
        store.putString("pay_alipay_app_count", "shop@example.com");
        store.putString("pay_alipay_app_private_key", "old-key");
        store.commit();
        ConfirmOrderActivityNewVersion cashier = launch(ConfirmOrderActivityNewVersion.class, fromSubmit(orderId));
        tap(inView(((android.view.ViewGroup) cashier.findViewById(R.id.payway)).getChildAt(1)));

        tap(inView(cashier.findViewById(R.id.comfirm)));
        settle(2000);
        // the server opened the Alipay payment; the phone has no Alipay to take it
        assertEquals("当前手机未安装支付宝!", toast());
    }
}
