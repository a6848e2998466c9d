package com.tortevia.pingtai.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.WebPayActivity;
import com.tortevia.pingtai.activity.WebViewActivity4;
import com.tortevia.pingtai.activity.ZRFActivityNewVersion;
import com.tortevia.pingtai.store.UserStore;

import org.junit.Test;

import java.util.concurrent.Executors;

/** The web cashier, reached from the cashier when nothing is left to pay online. */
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

        // the form the page posts to the cashier: what is left to pay online stays unpaid; the balance pays it all
        String cashier = server.url() + "/source/wap.php?c=Pay&a=go_pay";
        String form = "ticket=" + SHTApp.ticket + "&pay_type=&order_type=shop&order_id=" + orderId + "&use_score=0";
        assertTrue(send(cashier, form + "&use_balance_money=0").contains("未支付"));
        assertEquals("unpaid", server.orderState(orderId));
        String paid = server.url() + "/wap.php?g=Wap&c=Shop&a=status&order_id=" + orderId;
        assertTrue(send(cashier, form + "&use_balance_money=1").contains(paid));
        assertEquals("paid", server.orderState(orderId));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, paid));

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity4.class.getName(), next.getComponent().getClassName());
        assertEquals(paid, next.getStringExtra("url"));
        String shown = served(paid + "&ticket=" + SHTApp.ticket);
        assertTrue(shown, shown.contains("<p>商家已接单</p>") && shown.contains("招牌牛肉面 x2") && shown.contains("合计 ¥29.6"));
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

    @Test
    public void aDealLinkWithAParameterAfterItsGroupIdOpensThatDeal() throws Exception {
        WebPayActivity page = launch(WebPayActivity.class, fromCashier(placeOrder("1", "101", 2)));
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.add)).getChildAt(0);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "/wap.php?g=Wap&c=Group&a=detail&group_id=101&from=share"));
        assertEquals("101", shadowOf(page).getNextStartedActivity().getStringExtra("group_id"));
    }

    @Test
    public void theCashierPageOffersThePhoneItsScriptAsksFor() throws Exception {
        String orderId = placeOrder("1", "101", 2);
        WebPayActivity page = launch(WebPayActivity.class, fromCashier(orderId));
        // the page's script calls the bridge on a thread of its own
        Executors.newSingleThreadExecutor().submit(() -> page.callPhone("{\"phoneNumber\":\"0571-88886666\"}")).get();
        settle(100);
        ViewGroup phones = shadowOf(SHTApp.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.li_add);
        assertEquals("0571-88886666\n", shownText(phones));
    }

    @Test
    public void backIsLeftToThePagesOwnHandlerAndOtherKeysKeepTheCashierOpen() throws Exception {
        String orderId = placeOrder("1", "101", 2);
        WebPayActivity page = launch(WebPayActivity.class, fromCashier(orderId));
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.add)).getChildAt(0);

        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(page.isFinishing());
        // the source the loaded page hands over has a back handler of its own
        page.showSource("<head><script>function appbackmonitor() { history.back(); }</script></head>");
        settle(100);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:appbackmonitor()", shadowOf(web).getLastLoadedUrl());
        assertFalse(page.isFinishing());
    }
}
