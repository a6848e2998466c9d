package com.tortevia.pingtai.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BaiDuMapActivity;
import com.tortevia.pingtai.activity.CZYHActivity;
import com.tortevia.pingtai.activity.ChangeCityActivity;
import com.tortevia.pingtai.activity.GroupNewActivity;
import com.tortevia.pingtai.activity.KDSearchActivity_DIANWAI;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.activity.MainActivity;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.activity.OrderDetailActivityNewVersion;
import com.tortevia.pingtai.activity.PaoTuiActivity_NewVersion;
import com.tortevia.pingtai.activity.TCCSActivity_NewVersion;
import com.tortevia.pingtai.activity.TopNewsActivity;
import com.tortevia.pingtai.activity.StoreActivity_NewVersion;
import com.tortevia.pingtai.activity.ScanActivity;
import com.tortevia.pingtai.adapter.CaiNiXiHuanNewAdapter;
import com.tortevia.pingtai.model.NewCaiNiModel;
import com.tortevia.pingtai.qrcode.CaptureActivity;
import com.tortevia.pingtai.store.ChooseAddressGPSStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The platform home page, and choosing the city it shows. */
public class HomeTest extends ShellTest {

    private static View home(MainActivity main) {
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        return page.getView();
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void homeShowsTheCityMenusAndNearbyShopsAndOpensSearchScanAndCommission() throws Exception {
        MainActivity main = startMain();
        String shown = shownText(home(main));
        assertTrue(shown, shown.contains("杭州市") && shown.contains("水果生鲜")
                && shown.contains("附近好店") && shown.contains("湖畔小馆"));
        // the four buttons under the banners lie in one row
        AdapterView<?> buttons = home(main).findViewById(R.id.fourBtnGridview);
        assertEquals("外卖\n社区\n附近\n订单\n", shownText(buttons));
        for (int i = 0; i < 4; i++) {
            assertEquals(buttons.getChildAt(0).getTop(), buttons.getChildAt(i).getTop());
        }
        tap(buttons.getChildAt(2));
        assertEquals(BaiDuMapActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        View hvp = home(main).findViewById(R.id.hvp);
        tap(home(main).findViewById(R.id.research));
        assertEquals(KDSearchActivity_DIANWAI.class.getName(), nextScreen(main).getComponent().getClassName());
        assertEquals("扫一扫\n", shownText(home(main).findViewById(R.id.li_new_sys)));
        tap(swipedTo(hvp, home(main).findViewById(R.id.li_new_sys)));
        assertEquals(ScanActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        tap(home(main).findViewById(R.id.erweima));
        assertEquals(CaptureActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        assertEquals("佣金\n", shownText(home(main).findViewById(R.id.li_new_yj)));
        tap(swipedTo(hvp, home(main).findViewById(R.id.li_new_yj)));
        assertEquals(LoginActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        // logged in, 佣金 and 分润钱包 open their own pages, which the server serves for the user
        String ticket = login().ticket;
        String[] titles = {"佣金", "分润钱包"};
        int[] entries = {R.id.li_new_yj, R.id.li_new_frqb};
        for (int i = 0; i < entries.length; i++) {
            tap(swipedTo(hvp, home(main).findViewById(entries[i])));
            String page = served(nextScreen(main).getStringExtra("url") + "&ticket=" + ticket);
            assertTrue(page, page.contains("<title>" + titles[i] + "</title>"));
        }

        // the sections under the menu, top to bottom, each scrolled to and tapped: the big menu, the centre advert, 分类
        // and its 更多, the flash sale and its 更多, the shop picks and 马上抢
        String sections = shownText(home(main));
        assertTrue(sections, sections.contains("分类\n") && sections.contains("每日特价\n")
                && sections.contains("马上抢\n积分兑好礼：3件礼品，50积分起"));
        View bigMenu = ((ViewGroup) ((ViewGroup) home(main).findViewById(R.id.ll_bigmenu)).getChildAt(0)).getChildAt(2);
        assertEquals("新\n鲜果时光\n", shownText(bigMenu));
        assertShows(bigMenu.findViewById(R.id.imh1));
        tap(swipedTo(hvp, bigMenu));
        assertEquals("2", nextScreen(main).getStringExtra("store_id"));
        ViewGroup centre = home(main).findViewById(R.id.mvp_Ad_middle);
        tap(swipedTo(hvp, ((ViewGroup) centre.getChildAt(0)).getChildAt(0)));
        assertEquals("1", nextScreen(main).getStringExtra("store_id"));
        View category = ((ViewGroup) home(main).findViewById(R.id.grid)).getChildAt(1);
        assertEquals("水果生鲜\n", shownText(category));
        assertShows(category.findViewById(R.id.img));
        tap(swipedTo(hvp, category));
        assertEquals("fruit", nextScreen(main).getStringExtra("cat_url"));
        tap(swipedTo(hvp, home(main).findViewById(R.id.tv_more_fenlei)));
        String web = served(nextScreen(main).getStringExtra("url"));
        assertTrue(web, web.contains("<title>分类</title>") && web.contains("鲜果时光</a> 杭州市上城区"));
        View sale = ((ViewGroup) home(main).findViewById(R.id.czqgGridview)).getChildAt(1);
        assertEquals("果切拼盘\n鲜果时光\n¥12.6\n¥18.0\n", shownText(sale));
        assertShows(sale.findViewById(R.id.img));
        tap(swipedTo(hvp, sale));
        Intent goods = nextScreen(main);
        assertEquals(OrderDetailActivityNewVersion.class.getName(), goods.getComponent().getClassName());
        assertEquals("203", goods.getStringExtra("id"));
        tap(swipedTo(hvp, home(main).findViewById(R.id.tv_more_desc2)));
        web = served(loaded(launch(CZYHActivity.class, nextScreen(main))));
        assertTrue(web, web.contains("<h1>每日特价</h1>") && web.contains("湖畔小馆</a> 招牌牛肉面 ¥15.8 原价¥22 仅剩8碗"));
        View picks = ((ViewGroup) home(main).findViewById(R.id.li_dpyx)).getChildAt(1);
        assertTrue(shownText(picks), shownText(picks).startsWith("鲜果时光\n"));
        assertShows(picks.findViewById(R.id.imgMian));
        tap(swipedTo(hvp, picks.findViewById(R.id.tv_more_ddxy)));
        Intent shop = nextScreen(main);
        assertEquals(NewKDOrderActivity_NewVison.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("store_id"));
        assertShows(home(main).findViewById(R.id.grabImg));
        tap(swipedTo(hvp, home(main).findViewById(R.id.tv_grab_btn)));
        web = served(nextScreen(main).getStringExtra("url") + "&ticket=" + ticket);
        assertTrue(web, web.contains("<title>积分商城</title>") && web.contains("保温杯 100积分 可兑换"));

        // the stores' guess-you-like tab: a row opens the store's page
        tap(swipedTo(hvp, ((ViewGroup) ((ViewGroup) home(main).findViewById(R.id.tabs)).getChildAt(0)).getChildAt(2)));
        drawFor(main.getWindow().getDecorView(), 2000);
        Fragment stores = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vItemPager + ":2");
        android.widget.ListView list = stores.getView().findViewById(R.id.listView);
        assertTrue(shownText(list), shownText(list).contains("湖畔小馆"));
        // a finger drags the header away: the stores' list fills the page
        com.lzy.widget.HeaderViewPager header = home(main).findViewById(R.id.hvp);
        header.scrollTo(0, header.getMaxY());
        settle(100);
        assertInWindow(list.getChildAt(1).findViewById(R.id.sjname));
        header.scrollTo(0, 0);
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent store = nextScreen(main);
        assertEquals(StoreActivity_NewVersion.class.getName(), store.getComponent().getClassName());
        assertEquals("1", store.getStringExtra("store_id"));

        // the menu's errands tile (second row, first column) and the promotions' pictures
        ViewGroup menu = (ViewGroup) ((ViewGroup) home(main).findViewById(R.id.vp_mymenu)).getChildAt(0);
        View errands = ((ViewGroup) menu.getChildAt(1)).getChildAt(0);
        assertEquals("跑腿\n", shownText(errands));
        assertShows(errands.findViewById(R.id.te));
        tap(swipedTo(hvp, errands));
        assertEquals(PaoTuiActivity_NewVersion.class.getName(), nextScreen(main).getComponent().getClassName());
        // 附近商家 opens the nearby shops, nearest first from the position the page asks the app for
        View around = ((ViewGroup) menu.getChildAt(1)).getChildAt(2);
        assertEquals("附近商家\n", shownText(around));
        tap(around);
        Intent nearby = nextScreen(main);
        assertEquals(BaiDuMapActivity.class.getName(), nearby.getComponent().getClassName());
        String page = served(nearby.getStringExtra("url") + "&lng=120.1300&lat=30.2599");
        assertTrue(page, page.contains("<title>附近商家</title><") && page.contains("湖畔小馆</a> 杭州市西湖区 4.8分 228m"));
        AdapterView<?> promotions = home(main).findViewById(R.id.fourImgGridview);
        promotions.performItemClick(null, 0, 0);
        Intent special = nextScreen(main);
        assertEquals(TCCSActivity_NewVersion.class.getName(), special.getComponent().getClassName());
        assertEquals(1, special.getIntExtra("LOADINDEX", 0));
        promotions.performItemClick(null, 1, 0);
        Intent diyPage = nextScreen(main);
        assertEquals(2, diyPage.getIntExtra("LOADINDEX", 0));
        assertEquals("2", diyPage.getStringExtra("id"));
    }

    /** The headline bar opens the platform's headlines; the menu's 团购 the group-buy home, whose deals open their pages. */
    @Test
    public void headlinesAndTheGroupBuyHomeOpenTheirPages() throws Exception {
        MainActivity main = startMain();
        View hvp = home(main).findViewById(R.id.hvp);
        tap(swipedTo(hvp, home(main).findViewById(R.id.li_news)));
        String news = served(loaded(launch(TopNewsActivity.class, nextScreen(main))));
        assertTrue(news, news.contains("<li>[公告] 外卖新用户下单立减10元</li>") && news.contains("鲜果时光新店开业"));

        ViewGroup menu = (ViewGroup) ((ViewGroup) home(main).findViewById(R.id.vp_mymenu)).getChildAt(0);
        View groupBuy = ((ViewGroup) menu.getChildAt(1)).getChildAt(3);
        assertEquals("团购\n", shownText(groupBuy));
        tap(swipedTo(hvp, groupBuy));
        GroupNewActivity groups = launch(GroupNewActivity.class, nextScreen(main));
        String deals = served(loaded(groups));
        assertTrue(deals, deals.contains("招牌牛肉面</a> ¥22 原价¥26</li>") && deals.contains("葱油拌面</a> ¥12 原价¥12 2人团"));
        follow(webView(groups.findViewById(R.id.li_webview)), deals, "葱油拌面");
        String deal = served(loaded(groups));
        assertTrue(deal, deal.contains("<h1>葱油拌面</h1>") && deal.contains("<p>2人团，邀请好友拼团</p>"));
    }

    @Test
    public void offlineHomeOffersAReloadThatLoadsIt() {
        ConnectivityManager connectivity = (ConnectivityManager) SHTApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        LauncherStart start = new LauncherStart();
        Intent mainIntent = start.mainIntent();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        settle(2000);
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        View tip = home(main).findViewById(R.id.tip_nodata);
        assertEquals(View.VISIBLE, tip.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        tap(swipedTo(home(main).findViewById(R.id.hvp), home(main).findViewById(R.id.btn_reload)));
        settle(3000);
        assertEquals(View.GONE, tip.getVisibility());
        assertTrue(shownText(home(main)).contains("水果生鲜"));
    }

    @Test
    public void choosingAnotherCityStoresItAndTheHomeShowsIt() {
        MainActivity main = startMain();
        choose(main, "宁波市");
        ChooseAddressGPSStore store = new ChooseAddressGPSStore(main);
        assertEquals("宁波市", store.getString("addressName", null));
        assertEquals("102", store.getString("addressId", null));
        // the big menu shows only the city's shops, each cell opening the shop it shows, and again back in 杭州市
        assertBigMenu(main, "海曙面馆\n", "4");
        choose(main, "杭州市");
        assertBigMenu(main, "湖畔小馆\n", "1", "新\n鲜果时光\n", "2", "邻里便利店\n", "3");
    }

    @Test
    public void aGuessLikeRowOfAShopDropsTheMonthlySalesOfTheGroupItShowedBefore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewCaiNiModel group = new NewCaiNiModel();
        group.setRe_type("group");
        group.setSale_count("12");
        NewCaiNiModel shop = new NewCaiNiModel();
        shop.setRe_type("shop");
        CaiNiXiHuanNewAdapter adapter = new CaiNiXiHuanNewAdapter(activity);
        adapter.setList(new ArrayList<>(Arrays.asList(group, shop)));
        android.widget.ListView list = new android.widget.ListView(activity);
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals(View.GONE, row.findViewById(R.id.tv_month_sale).getVisibility());
    }

    /** Chooses the city from the home's city name, and answers when the home shows it. */
    private void choose(MainActivity main, String city) {
        tap(home(main).findViewById(R.id.leftname));
        Intent choose = nextScreen(main);
        assertEquals(ChangeCityActivity.class.getName(), choose.getComponent().getClassName());
        ChangeCityActivity cities = Robolectric.buildActivity(ChangeCityActivity.class, choose).setup().get();
        settle(2000);
        android.widget.ListView list = cities.findViewById(R.id.recyclerView);
        for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++) {
            if (shownText(list.getChildAt(i)).equals(city + "\n")) {
                tap(list.getChildAt(i));
            }
        }
        assertTrue(cities.isFinishing());
        mainController.pause().resume();
        settle(3000);
        assertEquals(city, ((TextView) home(main).findViewById(R.id.cityname)).getText().toString());
    }

    /** The big menu's cells after the hidden first show the shops (shown text, store id) and open them; the rest are empty. */
    private void assertBigMenu(MainActivity main, String... shops) {
        ViewGroup cells = (ViewGroup) ((ViewGroup) home(main).findViewById(R.id.ll_bigmenu)).getChildAt(0);
        for (int i = 1; i < cells.getChildCount(); i++) {
            if (2 * i <= shops.length) {
                assertEquals(shops[2 * i - 2], shownText(cells.getChildAt(i)));
                tap(swipedTo(home(main).findViewById(R.id.hvp), cells.getChildAt(i)));
                assertEquals(shops[2 * i - 1], nextScreen(main).getStringExtra("store_id"));
            } else {
                assertEquals(0, ((ViewGroup) cells.getChildAt(i)).getChildCount());
                assertFalse(cells.getChildAt(i).performClick());
            }
        }
    }

    /** Runs the launcher to the intent it opens the main screen with. */
    private class LauncherStart {
        Intent mainIntent() {
            com.tortevia.pingtai.activity.LauncherActivity launcher =
                    launch(com.tortevia.pingtai.activity.LauncherActivity.class, new Intent());
            settle(4000);
            return shadowOf(launcher).getNextStartedActivity();
        }
    }
}
