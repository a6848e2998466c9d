package com.tortevia.pingtai.errands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.activity.TCCSActivity_NewVersion;
import com.tortevia.pingtai.util.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.PlatformServer;

public class SpecialPageTest extends ErrandsTest {

    @Test
    public void specialShowsItsSectionsOfStores() {
        TCCSActivity_NewVersion special = open("/wap.php?g=Wap&c=Special&a=index&id=1", 1);
        ViewGroup tabs = special.findViewById(R.id.li_five_btn_scoll);
        assertEquals("人气面馆\n鲜果便利\n", shownText(tabs));
        ViewGroup sections = special.findViewById(R.id.li_add_main);
        String first = shownText(sections.getChildAt(0));
        assertTrue(first, first.startsWith("人气面馆\n湖畔小馆\n"));
        assertTrue(first, first.contains("\n海曙面馆\n"));
        assertTrue(shownText(sections.getChildAt(1)).startsWith("鲜果便利\n鲜果时光\n"));

        ((ViewGroup) sections.getChildAt(1).findViewById(R.id.li_add_son)).getChildAt(0).performClick();
        Intent shop = shadowOf(special).getNextStartedActivity();
        assertEquals(NewKDOrderActivity_NewVison.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("store_id"));
    }

    @Test
    public void diyPageShowsItsBlocksAndLoadsMoreStores() throws Exception {
        login();
        claimGift();
        TCCSActivity_NewVersion page = open("/wap.php?g=Wap&c=Diypage&a=page&system_own=1&page_id=2", 2);
        String top = shownText(page.findViewById(R.id.li_top_all));
        assertTrue(top, top.startsWith("深夜食堂\n精选好店\n公告：深夜食堂进行中，领券下单更优惠\n"));
        // the gift's coupons, which the user holds
        assertTrue(top, top.contains("平台通用券\n去使用 >\n"));
        // all four coupons show (the coupons block is the last of the top blocks), and the shop's, not taken yet, is
        // claimed by a tap
        ViewGroup blocks = page.findViewById(R.id.li_top_all);
        ViewGroup coupons = blocks.getChildAt(blocks.getChildCount() - 1).findViewById(R.id.couponGridview);
        assertEquals(4, coupons.getChildCount());
        View shopCoupon = coupons.getChildAt(3);
        assertTrue(shownText(shopCoupon), shownText(shopCoupon).contains("湖畔小馆店铺券\n立即领取\n"));
        tap(inView(shopCoupon.findViewById(R.id.tv_btn)));
        assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在领取..."));
        settle(1000);
        assertTrue(server.hasClaimedCoupons(PlatformServer.USER_PHONE, 2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ViewGroup section = (ViewGroup) ((ViewGroup) page.findViewById(R.id.li_add_main)).getChildAt(0);
        ViewGroup stores = section.findViewById(R.id.li_add_son);
        assertEquals(2, stores.getChildCount());

        section.findViewById(R.id.re_click).performClick();
        settle(1000);
        assertEquals(4, stores.getChildCount());
        assertTrue(shownText(stores.getChildAt(3)).startsWith("海曙面馆\n"));
    }

    @Test
    public void aDiyPageTakenOfflineClosesItsLoading() {
        TCCSActivity_NewVersion page = open("/wap.php?g=Wap&c=Diypage&a=page&system_own=1&page_id=9", 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.re_main).getVisibility());
    }

    /** The logged-in user claims the coupon gift (activity 1) as the home's gift dialog does. */
    private void claimGift() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/appapi.php?c=Home&a=getCoupon").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("activity_id=1&Device-Id=test-device&ticket=" + SHTApp.ticket).getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
    }

    private TCCSActivity_NewVersion open(String link, int loadIndex) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtil.handlerUrl(home, server.url() + link);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(loadIndex, intent.getIntExtra("LOADINDEX", 0));
        return launch(TCCSActivity_NewVersion.class, intent);
    }
}
