package com.tortevia.pingtai.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alleFen.wighet.banner.bean.MultiBannerBean;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.KDChangeAddressActivity;
import com.tortevia.pingtai.activity.KDSearchActivity_DIANWAI;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.activity.NewKDActivity;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.activity.OrderDetailActivityNewVersion;
import com.tortevia.pingtai.activity.TakeOffFoodActivity;
import com.tortevia.pingtai.events.ErWeiMaCodeEventShop;
import com.tortevia.pingtai.events.RefreashShopEvent;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The takeout home lists the city's shops, opens one, looks up another address, and switches to the goods tab. */
public class TakeoutHomeTest extends ShopTest {

    @Test
    @Config(qualifiers = "h640dp")
    public void takeoutHomeListsShopsOpensOneAndShowsGoods() {
        TakeOffFoodActivity activity = launch(TakeOffFoodActivity.class, new Intent());
        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        ListView list = page.findViewById(R.id.mlistview);
        assertTrue(shownText(page).contains("杭州市西湖区"));
        assertShows(page.findViewById(R.id.img_weather));
        assertEquals("多云\n26℃\n", shownText(page.findViewById(R.id.li_weather)));
        assertShows(((ViewGroup) list.findViewById(R.id.banner)).getChildAt(0));
        // the big picture opens the city's new shop; the picture block under the menu, the best sellers
        tap(swipedTo(list, list.findViewById(R.id.img_one_big)));
        Intent next = nextScreen(activity);
        assertEquals(NewKDOrderActivity_NewVison.class.getName() + " 2", next.getComponent().getClassName() + " "
                + next.getStringExtra("store_id"));
        tap(swipedTo(list, list.findViewById(R.id.li_mian1).findViewById(R.id.img1)));
        next = nextScreen(activity);
        assertEquals(OrderDetailActivityNewVersion.class.getName() + " 301", next.getComponent().getClassName() + " "
                + next.getStringExtra("id"));
        // 鲜果时光's banner is its video, from the stand-in; the centre advert shows and opens its shop
        MultiBannerBean video = (MultiBannerBean) ((Banner) list.findViewById(R.id.banner)).getAdapter().getData(1);
        assertEquals(2, video.getViewType());
        assertEquals(server.url() + "/static/upload/shop_video_2.mp4", video.getVideoUrl());
        assertShows(list.findViewById(R.id.mvp_Ad_center));
        tap(inView(((ViewGroup) list.findViewById(R.id.mvp_Ad_center)).getChildAt(0)));
        assertEquals("1", nextScreen(activity).getStringExtra("store_id"));
        assertShows(list.findViewById(R.id.mvp_Ad_recommend));
        // the recommended shops' goods on flash sale at their sale price
        assertTrue(shownText(list.findViewById(R.id.mvp_Ad_recommend)).contains("招牌牛肉面\n¥15.8\n"));

        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(5, rows.getCount());
        // the promotion cards of the shops with offers come first
        swipedTo(list, list.findViewById(R.id.li_scoll_main));
        View card = swipedTo(list, list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()));
        assertTrue(shownText(card), shownText(card).contains("湖畔小馆\n平台配送\n4.8分\n起送\n¥20\n配送\n¥3\n30\n分钟\n")
                && shownText(card).contains("手工面条，现煮现送\n¥3\n满30减5\n平台新用户立减10\n"));
        assertShows(card.findViewById(R.id.imgType3));
        tap(card.findViewById(R.id.li_main_new));
        next = nextScreen(activity);
        assertEquals(NewKDOrderActivity_NewVison.class.getName() + " 1", next.getComponent().getClassName() + " "
                + next.getStringExtra("store_id"));
        View first = rows.getView(2, null, list);
        assertTrue(shownText(first), shownText(first).contains("湖畔小馆") && !shownText(first).contains("接受预订"));
        viewShowing(first, "湖畔小馆").performClick();
        next = nextScreen(activity);
        assertEquals(NewKDOrderActivity_NewVison.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("store_id"));
        // the cart asks a guest to log in first
        tap(page.findViewById(R.id.re_gouwuche));
        assertEquals(LoginActivity.class.getName(), nextScreen(activity).getComponent().getClassName());

        // another address: the places found, with their distance from the user's position
        SHTApp.Lat = 30.2599;
        SHTApp.Log_2 = 120.1300;
        tap(page.findViewById(R.id.te_address));
        KDChangeAddressActivity address = launch(KDChangeAddressActivity.class, nextScreen(activity));
        ((EditText) address.findViewById(R.id.et_search)).setText("西湖文化");
        settle(1000);
        assertEquals("西湖文化广场\n杭州市拱墅区中山北路\n3.7km\n", listText(address.findViewById(R.id.listview)));

        tap(inView(list.findViewById(R.id.tv_goodCai)));
        settle(2000);
        rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        String goods = shownText(rows.getView(0, null, list));
        assertTrue(goods, goods.contains("矿泉水") && goods.contains("卤蛋"));
        // a goods on flash sale at its sale price, its own price struck through
        goods = shownText(rows.getView(1, null, list));
        assertTrue(goods, goods.contains("招牌牛肉面\n") && goods.contains("¥15.8\n¥22.0\n7.2折\n"));

        // scan-to-buy: the main screen hands the scanned code on; the search looks for the goods it names
        EventBus.getDefault().post(new ErWeiMaCodeEventShop("6901000003012"));
        settle(1000);
        next = nextScreen(activity);
        assertEquals(KDSearchActivity_DIANWAI.class.getName(), next.getComponent().getClassName());
        assertEquals("矿泉水", next.getStringExtra("name"));
    }

    /** The standalone takeout home (opened from the community edition) lists the shops too. */
    @Test
    public void standaloneTakeoutHomeListsShops() {
        NewKDActivity activity = launch(NewKDActivity.class, new Intent());
        // The system answers the location permission request: granted.
        activity.onRequestPermissionsResult(NewKDActivity.PERMISSION_REQUEST_CODE, SHTApp.PERMISSIONLOCATE,
                new int[SHTApp.PERMISSIONLOCATE.length]);
        settle(2000);
        ListView list = activity.findViewById(R.id.mlistview);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(5, rows.getCount());
        String shops = shownText(rows.getView(2, null, list)) + shownText(rows.getView(3, null, list))
                + shownText(rows.getView(4, null, list));
        assertTrue(shops, shops.contains("湖畔小馆") && shops.contains("鲜果时光") && shops.contains("邻里便利店"));
    }

    /** Loaded again by a refresh, the recommended shops still turn one page each 3.5 s. */
    @Test
    @Config(qualifiers = "h640dp")
    public void aReloadedHomesCarouselKeepsItsPace() {
        TakeOffFoodActivity activity = launch(TakeOffFoodActivity.class, new Intent());
        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        EventBus.getDefault().post(new RefreashShopEvent());
        settle(2000);
        ViewPager shops = page.findViewById(R.id.mvp_Ad_recommend);
        final int[] turns = {0};
        shops.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                turns[0]++;
            }
        });
        settle(10500);
        assertTrue("turns " + turns[0], turns[0] >= 2 && turns[0] <= 3);
    }
}
