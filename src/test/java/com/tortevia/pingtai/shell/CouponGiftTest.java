package com.tortevia.pingtai.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.activity.MainActivity;
import com.tortevia.pingtai.activity.NewKDActivity;
import com.tortevia.pingtai.activity.StoreActivity_NewVersion;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.dialog.ChooseCouponFirstPageDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.PlatformServer;

/** The coupon gift the main screen or the takeout tab offers once a run. */
public class CouponGiftTest extends ShellTest {

    @Before
    public void notShownYet() {
        // the app shows the gift once a process; this process runs many tests
        SHTApp.is_first_coupon_showed = false;
    }

    private ChooseCouponFirstPageDialog giftOnTakeoutTab(MainActivity main) {
        tap(main.findViewById(R.id.tv_tab_menu1));
        settle(1500);
        ChooseCouponFirstPageDialog gift = (ChooseCouponFirstPageDialog) ShadowDialog.getLatestDialog();
        assertTrue(gift.isShowing());
        return gift;
    }

    /** Taps the use button of the coupon row showing the name. */
    private static void use(ChooseCouponFirstPageDialog gift, String coupon) {
        RecyclerView list = gift.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shownText(row).startsWith(coupon + "\n")) {
                tap(row.findViewById(R.id.tv_use));
            }
        }
    }

    @Test
    public void loggedInUserGetsTheGiftClaimedAndAShopCouponOpensTheShop() throws Exception {
        login();
        MainActivity main = startMain();
        ChooseCouponFirstPageDialog gift = giftOnTakeoutTab(main);
        String shown = shownText(gift.getWindow().getDecorView());
        assertTrue(shown, shown.contains("新人专享礼包") && shown.contains("鲜果时光专享券"));
        assertTrue(server.hasClaimedCoupons(PlatformServer.USER_PHONE, 1));

        use(gift, "鲜果时光专享券");
        Intent shop = nextScreen(main);
        assertEquals(StoreActivity_NewVersion.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("store_id"));
        assertFalse(gift.isShowing());
    }

    @Test
    public void guestIsSentToLogInAndOnceInThePlatformCouponOpensTheTakeoutHome() throws Exception {
        MainActivity main = startMain();
        // with a home page among the tabs, the main screen offers the gift once the privacy policy is agreed to
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        settle(1500);
        ChooseCouponFirstPageDialog gift = (ChooseCouponFirstPageDialog) ShadowDialog.getLatestDialog();
        assertShows(gift.findViewById(R.id.finish));
        use(gift, "平台通用券");
        assertEquals(LoginActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        assertFalse(server.hasClaimedCoupons(PlatformServer.USER_PHONE, 1));

        // logged in, the next start offers the gift again; the platform coupon's page is the takeout home
        login();
        SHTApp.is_first_coupon_showed = false;
        main = startMain();
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof ChooseCouponFirstPageDialog && shown.isShowing()) {
                use((ChooseCouponFirstPageDialog) shown, "平台通用券");
            }
        }
        WebViewActivity page = launch(WebViewActivity.class, nextScreen(main));
        WebView web = webView(page.findViewById(R.id.li_webview));
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        assertEquals(NewKDActivity.class.getName(), nextScreen(page).getComponent().getClassName());
        // the page stays behind the takeout screen, so back lands on it: the takeout home that the server serves
        assertFalse(page.isFinishing());
        String takeout = served(shadowOf(web).getLastLoadedUrl());
        assertTrue(takeout, takeout.contains("<title>外卖</title>") && takeout.contains("湖畔小馆"));
    }
}
