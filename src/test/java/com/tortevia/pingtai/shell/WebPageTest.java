package com.tortevia.pingtai.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.ConfirmOrderActivityNewVersion;
import com.tortevia.pingtai.activity.GroupHotelActivity;
import com.tortevia.pingtai.activity.GroupInFoActivity;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.activity.MainActivity;
import com.tortevia.pingtai.activity.PGrounpActivity;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.fragment.FragmentWebView;
import com.tortevia.pingtai.util.UrlUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A web page and the native bridge its script calls ("lifepasslogin"). */
public class WebPageTest extends ShellTest {

    private WebViewActivity open() {
        Intent intent = new Intent(SHTApp.getInstance(), WebViewActivity.class);
        intent.putExtra("url", UrlUtil.getGroupBuy());
        return launch(WebViewActivity.class, intent);
    }

    @Test
    public void pageLoadsAndGetsTheLoginItAsksForOrTheLoginScreen() throws Exception {
        WebViewActivity page = open();
        assertEquals(UrlUtil.getGroupBuy(), loaded(page));
        page.startJsToJavaFunction();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        String ticket = login().ticket;
        page = open();
        page.startJsToJavaFunction();
        assertEquals("javascript:refresh('" + ticket + "','" + SHTApp.deviceUuid + "')", loaded(page));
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

    @Test
    public void aDealOnTheGroupBuyTabOpensItsPage() throws Exception {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.tv_tab_menu3));
        WebViewActivity tab = launch(WebViewActivity.class, nextScreen(main));
        follow(webView(tab.findViewById(R.id.li_webview)), served(loaded(tab)), "招牌牛肉面");
        String deal = served(loaded(tab));
        assertTrue(deal, deal.contains("<h1>招牌牛肉面</h1><p>¥22/碗 原价¥26"));
    }

    /** With the group-buy page as the first tab, the home is FragmentWebView: each kind of deal opens its own screen. */
    @Test
    @SuppressWarnings("unchecked")
    public void groupBuyAsTheFirstTabOpensEachKindOfDealOnItsScreen() throws Exception {
        server.setGroupBuyFirst(true);
        MainActivity main = startMain();
        assertEquals("团购\n外卖\n直播\n我的\n", shownText(main.findViewById(R.id.lv_tab_menu)));
        Fragment first = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        assertTrue(first instanceof FragmentWebView);
        WebView web = webView(first.getView().findViewById(R.id.li_webview));
        // the page the tab loads (its script calls come after it)
        String deals = served(first.getArguments().getString("homeUrl"));
        assertTrue(deals, deals.contains("<title>团购</title>"));
        String[] names = {"招牌牛肉面", "包间预订", "葱油拌面"};
        Class<?>[] screens = {GroupInFoActivity.class, GroupHotelActivity.class, PGrounpActivity.class};
        String page = null;
        for (int i = 0; i < names.length; i++) {
            follow(web, deals, names[i]);
            Intent opened = nextScreen(main);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            page = served(loaded(launch((Class<Activity>) screens[i], opened)));
            assertTrue(page, page.contains("<h1>" + names[i] + "</h1>"));
        }
        // the 拼团 deal's page shows its group size
        assertTrue(page, page.contains("<p>2人团</p>"));
        // a deal's link with a parameter after its group_id opens that deal
        String link = follow(web, deals, names[0]);
        String id = nextScreen(main).getStringExtra("group_id");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link + "&from=share");
        settle(1000);
        assertEquals(id, nextScreen(main).getStringExtra("group_id"));
        // the page's navigation offers the map app the phone has, and routes to each destination asked for
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(SHTApp.getInstance().getPackageManager()).installPackage(amap);
        String[][] places = {{"120.1320", "30.2610", "湖畔小馆", "30.254651"}, {"120.1500", "30.2700", "鲜果时光", "30.26"}};
        for (String[] place : places) {
            // the page's script calls the bridge on a thread of its own
            Executors.newSingleThreadExecutor().submit(() -> ((FragmentWebView) first).startToNavigation(place[0], place[1], place[2])).get();
            settle(1000);
            ViewGroup maps = shadowOf(SHTApp.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.li_choosemap);
            assertEquals("高德地图\n", shownText(maps));
            tap(maps.getChildAt(0));
            String route = shadowOf(main).getNextStartedActivity().getData().toString();
            assertTrue(route, route.contains("&dlat=" + place[3]) && route.contains("&dname=" + place[2]));
        }
    }

    @Test
    public void thePhoneAndTheRouteThePageAsksForAreOffered() throws Exception {
        WebViewActivity page = open();
        // the page's script calls the bridge on a thread of its own
        ExecutorService script = Executors.newSingleThreadExecutor();
        script.submit(() -> page.callPhone("{\"phoneNumber\":\"0571-88886666\"}")).get();
        settle(100);
        ViewGroup phones = shadowOf(SHTApp.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.li_add);
        assertEquals("0571-88886666\n", shownText(phones));

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(SHTApp.getInstance().getPackageManager()).installPackage(amap);
        script.submit(() -> page.startToNavigation("120.1320", "30.2610", "湖畔小馆")).get();
        settle(1000);
        ViewGroup maps = shadowOf(SHTApp.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.li_choosemap);
        assertEquals("高德地图\n", shownText(maps));
    }

    @Test
    public void thePageGetsTheLocationOnlyWhenTheUserAllowsIt() {
        WebViewActivity page = open();
        WebView web = webView(page.findViewById(R.id.li_webview));
        List<Boolean> allowed = new ArrayList<>();
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(server.url(), (origin, allow, retain) -> allowed.add(allow));
        assertTrue(allowed.isEmpty());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        assertEquals(List.of(true), allowed);
    }
}
