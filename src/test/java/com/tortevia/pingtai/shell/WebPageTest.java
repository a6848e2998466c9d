package com.tortevia.pingtai.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.tortevia.pingtai.AppTest;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.ConfirmOrderActivityNewVersion;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.util.UrlUtil;

import org.junit.Test;

/** Job 5: a web page and the native bridge its script calls ("lifepasslogin"). */
public class WebPageTest extends AppTest {

    private WebViewActivity open() {
        Intent intent = new Intent(SHTApp.getInstance(), WebViewActivity.class);
        intent.putExtra("url", UrlUtil.getGroupBuy());
        return launch(WebViewActivity.class, intent);
    }

    private static String lastLoaded(WebViewActivity page) {
        android.view.ViewGroup frame = page.findViewById(R.id.li_webview);
        return shadowOf((WebView) frame.getChildAt(frame.getChildCount() - 1)).getLastLoadedUrl();
    }

    @Test
    public void pageLoadsAndGetsTheLoginItAsksForOrTheLoginScreen() throws Exception {
        WebViewActivity page = open();
        assertEquals(UrlUtil.getGroupBuy(), lastLoaded(page));
        page.startJsToJavaFunction();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        String ticket = login().ticket;
        page = open();
        page.startJsToJavaFunction();
        assertEquals("javascript:refresh('" + ticket + "','" + SHTApp.deviceUuid + "')", lastLoaded(page));
    }

    @Test
    public void payBridgeOpensTheOrderConfirmationOnce() {
        WebViewActivity page = open();
        page.payCheckNew("{\"type\":\"group\",\"orderID\":\"88\",\"showCoupon\":true}");
        Intent confirm = shadowOf(page).getNextStartedActivity();
        assertEquals(ConfirmOrderActivityNewVersion.class.getName(), confirm.getComponent().getClassName());
        assertEquals("group", confirm.getStringExtra("type"));
        assertEquals("88", confirm.getStringExtra("orderId"));
        assertEquals("1", confirm.getStringExtra("use_sys_coupon"));
        assertEquals("", confirm.getStringExtra("system_coupon_id"));

        page.payCheckNew("{\"type\":\"group\",\"orderID\":\"89\"}");
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void closeBridgeClosesThePage() {
        WebViewActivity page = open();
        page.closeWebView();
        assertTrue(page.isFinishing());
        page = open();
        tap(page.findViewById(R.id.tv_goBack));
        assertTrue(page.isFinishing());
    }
}
