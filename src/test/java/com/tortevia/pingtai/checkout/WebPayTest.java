package com.tortevia.pingtai.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.WebPayActivity;
import com.tortevia.pingtai.activity.WebViewActivity4;
import com.tortevia.pingtai.activity.ZRFActivityNewVersion;
import com.tortevia.pingtai.store.UserStore;

import org.junit.Test;

/** Job 30: the web cashier, reached from the cashier when nothing is left to pay online. */
public class WebPayTest extends CheckoutTest {

    /** The intent ConfirmOrderActivityNewVersion.doOnLinePay builds when the balance pays it all. */
    static Intent fromCashier(String orderId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WebPayActivity.class);
        intent.putExtra("_paytype", "");
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", "shop");
        intent.putExtra("use_score", "0");
        intent.putExtra("score_deducte", "0.0");
        intent.putExtra("score_used_count", "0.0");
        intent.putExtra("use_sys_coupon", "1");
        intent.putExtra("use_mer_coupon", "1");
        intent.putExtra("use_merchant_money", "0");
        intent.putExtra("use_balance_money", "1");
        return intent;
    }

    @Test
    public void thePaidPageOfTheOrderLeavesForTheOrderPage() throws Exception {
        String orderId = placeOrder("1", "101", 2);
        new UserStore(ApplicationProvider.getApplicationContext()).putString("cartid", "c1");
        WebPayActivity page = launch(WebPayActivity.class, fromCashier(orderId));
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.add)).getChildAt(0);

        String paid = server.url() + "/wap.php?g=Wap&c=Shop&a=status&order_id=" + orderId;
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, paid));

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity4.class.getName(), next.getComponent().getClassName());
        assertEquals(paid, next.getStringExtra("url"));
        assertEquals("", new UserStore(ApplicationProvider.getApplicationContext()).getString("cartid", null));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theCashierPageHandsTheOrderToAFriendToPay() throws Exception {
        String orderId = placeOrder("1", "101", 2);
        WebPayActivity page = launch(WebPayActivity.class, fromCashier(orderId));

        page.navigateTo("{\"page\":\"shopOrderOtherPay?order_id=" + orderId + "\",\"open_type\":\"redirect\"}");

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ZRFActivityNewVersion.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId, next.getStringExtra("orderId"));
        assertTrue(page.isFinishing());
    }
}
