package com.tortevia.pingtai.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.pingtai.R;

import com.tortevia.pingtai.activity.KDSearchActivityNewVersion;
import com.tortevia.pingtai.activity.KDSubpackageActivity;
import com.tortevia.pingtai.activity.KDZhuanTiActivityNewVersion;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.business.FoodAdapterNew;
import com.tortevia.pingtai.business.MerchantNewsLayout;
import com.tortevia.pingtai.business.MerchantPageLayout;
import com.tortevia.pingtai.business.MerchantPageLayoutNew;
import com.tortevia.pingtai.business.MerchantTitleLayout;
import com.tortevia.pingtai.model.ShopInFoResultModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop page shows the shop and its menu, follows it, and goods go into the cart and out again. */
public class ShopPageTest extends ShopTest {

    /** On a phone of common height: Robolectric's lines of text are taller than a phone's, and on its 470 dp default
     *  the shop's header, the add-money tip and the cart bar leave the menu no room. */
    @Test
    @Config(qualifiers = "h640dp")
    public void shopPageShowsMenuAndAddsToCart() throws Exception {
        login();
        addToCart("2", "201", 1);
        Intent intent = new Intent();
        intent.putExtra("store_id", "1");
        NewKDOrderActivity_NewVison activity = launch(NewKDOrderActivity_NewVison.class, intent);
        assertTrue(shownText(activity.getWindow().getDecorView()).contains("30分钟  配送费¥3.0"));
        tap(activity.findViewById(R.id.img_shoucang));
        settle(1000);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // the shop's coupon is taken from its coupon row
        View header = activity.findViewById(R.id.layContent);
        tap(viewShowing(header, "领取"));
        settle(1000);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shownText(header), shownText(header).contains("¥4\n满25可用\n已领取"));
        tap(viewShowing(activity.findViewById(R.id.laySettle), "满减神器"));
        settle(1000);
        String combos = shownText(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView());
        assertTrue(combos, combos.contains("满减价") && combos.contains("招牌牛肉面\n¥15.8\n") && combos.contains("去结算"));

        RecyclerView menu = activity.findViewById(R.id.vRecycler);
        // the menu opens with the picture of the shop's subject, its 满减 offer, which opens the goods it counts
        tap(swipedTo(menu, menu.getChildAt(0).findViewById(R.id.img)));
        Intent subject = nextScreen(activity);
        assertEquals(KDZhuanTiActivityNewVersion.class.getName(), subject.getComponent().getClassName());
        KDZhuanTiActivityNewVersion subjectPage = launch(KDZhuanTiActivityNewVersion.class, subject);
        assertShows(subjectPage.findViewById(R.id.img));
        String subjectGoods = listText(subjectPage.findViewById(R.id.listview));
        assertTrue(subjectGoods, subjectGoods.contains("招牌牛肉面") && subjectGoods.contains("葱油拌面") && subjectGoods.contains("卤蛋"));
        // 本店推荐: the goods its good reviews name, each card opening its goods
        assertShows(swipedTo(menu, shownRow(menu, "本店推荐")));
        View card = ((ViewGroup) shownRow(menu, "已售98个").findViewById(R.id.li_add_re_view)).getChildAt(1);
        assertTrue(shownText(card), shownText(card).contains("葱油拌面\n已售98个 赞1\n¥12.0\n"));
        assertShows(card.findViewById(R.id.vImage));
        tap(swipedTo(menu, card));
        assertEquals("102", nextScreen(activity).getStringExtra("id"));
        // the 热卖 and 优惠 groups head the menu: the goods sold most and those below their list price
        assertTrue(shownText(activity.findViewById(R.id.vSide)).startsWith("热卖\n优惠\n美食\n"));
        tap(swipedTo(menu, shownRow(menu, "已售300个").findViewById(R.id.re_main)));
        assertEquals("103", nextScreen(activity).getStringExtra("id"));
        tap(swipedTo(menu, shownRow(menu, "已售210碗").findViewById(R.id.re_main)));
        assertEquals("101", nextScreen(activity).getStringExtra("id"));
        // a + on a card of 本店推荐 puts its goods in the cart
        card = ((ViewGroup) shownRow(menu, "已售98个").findViewById(R.id.li_add_re_view)).getChildAt(1);
        tap(swipedTo(menu, card.findViewById(R.id.addRe)));
        settle(1000);
        assertEquals(1, server.cartCount("1", "102"));
        // the menu ends with padding rows, which show nothing
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        settle(100);
        assertFalse(shownText(menu), shownText(menu).contains("已售罄"));
        String bar = shownText(activity.findViewById(R.id.laySettle));
        assertTrue(bar, bar.contains("差¥8起送") && bar.contains("还差8元起送，去凑单 >"));
        // the add-on pop-up offers, by name and price, the goods not in the cart yet that make up the minimum
        tap(activity.findViewById(R.id.laySettle).findViewById(R.id.tv_add_money));
        android.widget.PopupWindow addOns = shadowOf(activity.getApplication()).getLatestPopupWindow();
        android.widget.ListView offered = addOns.getContentView().findViewById(R.id.mlist);
        assertEquals("招牌牛肉面\n¥15.8\n", listText(offered));
        offered.getAdapter().getView(0, null, offered).findViewById(R.id.add).performClick();
        settle(1000);
        assertEquals(1, server.cartCount("1", "101"));
        addOns.dismiss();

        String beefRow = shownText(shownRow(menu, "已售210碗"));
        tap(inView(shownRow(menu, "已售210碗").findViewById(R.id.te_guige)));
        settle(1000);
        android.widget.PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        View spec = popup.getContentView();
        // its 好评 count is the one its menu row shows: 赞1, its one good review
        assertTrue(beefRow + shownText(spec), beefRow.contains("已售210碗 赞1\n") && shownText(spec).contains("好评1\n"));
        tap(viewShowing(spec, "小碗"));
        settle(500);
        tap(viewShowing(spec, "+加入购物车"));
        settle(1000);
        popup.dismiss();
        settle(1000);
        bar = shownText(activity.findViewById(R.id.laySettle));
        assertTrue(bar, bar.contains("¥45.8\n") && bar.contains("去结算"));
        assertEquals(1, server.cartCount("1", "101_s12"));

        // the bar adds up each cart line once: a line of two counts twice its price
        tap(inView(shownRow(menu, "已售98份").findViewById(R.id.add)));
        settle(1000);
        bar = shownText(activity.findViewById(R.id.laySettle));
        assertTrue(bar, bar.contains("¥57.8\n") && bar.contains("去结算"));

        // the cart pop-up empties the shop's cart, and only that shop's
        tap(activity.findViewById(R.id.img_car));
        settle(500);
        // the pop-up adds the lines up as the bar does: a line's price is its total
        View cart = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("¥57.8\n", shownText(cart.findViewById(R.id.totalmoney)));
        tap(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.clear));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        settle(1000);
        assertEquals(0, server.cartCount("1", "101") + server.cartCount("1", "102"));
        assertEquals(1, server.cartCount("1", "201"));

        // its news tab lists its news by category
        tap(((ViewGroup) activity.findViewById(R.id.vSmartTab)).getChildAt(3));
        settle(500);
        MerchantNewsLayout news = ((MerchantPageLayout) activity.findViewById(R.id.layPage)).getLayNews();
        RecyclerView newsTabs = news.findViewById(R.id.rv_news_tabs);
        assertEquals("店铺公告\n新品上架\n", shownText(row(newsTabs, 0)) + shownText(row(newsTabs, 1)));
        RecyclerView newsList = news.findViewById(R.id.recycler_view);
        String shown = shownText(row(newsList, 0)) + shownText(row(newsList, 1));
        assertTrue(shown, shown.contains("本周日起营业至22:00") && shown.contains("端午节正常营业") && !shown.contains("夏日凉面"));
        tap(activity.findViewById(R.id.vBack));
        assertTrue(activity.isFinishing());
        // the subject page's 选规格 on a goods with specs opens the shop page on that goods, whose 选规格 offers its specs
        tap(near(subjectPage.getWindow().getDecorView(), "招牌牛肉面", R.id.te_guige));
        NewKDOrderActivity_NewVison atGoods = launch(NewKDOrderActivity_NewVison.class, nextScreen(subjectPage));
        RecyclerView atMenu = atGoods.findViewById(R.id.vRecycler);
        assertTrue(shownText(atMenu), shownText(atMenu).startsWith("美食\n招牌牛肉面\n"));
        tap(inView(near(atMenu, "招牌牛肉面", R.id.te_guige)));
        settle(1000);
        android.widget.PopupWindow specs = shadowOf(atGoods.getApplication()).getLatestPopupWindow();
        assertTrue(shownText(specs.getContentView()), shownText(specs.getContentView()).contains("大碗"));
        specs.dismiss();

        // on a phone tall enough to show each side category, a tap on one brings its title row to the top of the menu,
        // checked; after the last tap, a finger scrolling the menu back up to the shop's head rows moves the check back
        // with the pinned title, to the first category, and slides the side list back down (a phone draws the menu at
        // each step, and its drawing finds the pinned title)
        RuntimeEnvironment.setQualifiers("h800dp");
        NewKDOrderActivity_NewVison tall = launch(NewKDOrderActivity_NewVison.class, intent);
        menu = tall.findViewById(R.id.vRecycler);
        RecyclerView side = tall.findViewById(R.id.vSide);
        // at first open the side list lies below the shop's head rows (the rows before the first category title)
        int title = 0;
        while (menu.getAdapter().getItemViewType(title) != FoodAdapterNew.Companion.getTYPE_TITLE()) {
            title++;
        }
        float sideTop = side.getTop() + side.getTranslationY();
        int headBottom = menu.getTop() + menu.getLayoutManager().findViewByPosition(title - 1).getBottom();
        assertTrue("side list at " + sideTop + ", head rows to " + headBottom, sideTop >= headBottom);
        String[] categories = shownText(side).split("\n");
        String backUp = "";
        for (String category : categories) {
            tap(swipedTo(menu, viewShowing(side, category)));
            settle(1000);
            View top = menu.getChildAt(0);
            shown = shownText(top) + "at " + top.getTop();
            assertTrue(shown, top.findViewById(R.id.textItem) != null && shown.startsWith(category + "\n") && top.getTop() == 0);
            assertEquals(category + "\n", checked(side));
            backUp = category + "\n" + backUp;
        }
        String followed = checked(side);
        String last = followed;
        for (int step = 0; step < 50 && menu.canScrollVertically(-1); step++) {
            drag(menu, -100);
            drawFor(menu, 100);
            if (!checked(side).equals(last)) {
                last = checked(side);
                followed += last;
            }
        }
        assertFalse(menu.canScrollVertically(-1));
        assertEquals(backUp, followed);
        // the side list is back where it was at first open, give or take one 20 px move of the finger: the menu's
        // listener takes its place up again at the move that brings the last head row back into view
        assertEquals(sideTop, side.getTop() + side.getTranslationY(), 20f);
    }

    /** The side category drawn checked: its row white on the list's grey. */
    private static String checked(RecyclerView side) {
        String checked = "";
        for (int i = 0; i < side.getChildCount(); i++) {
            if (((ColorDrawable) side.getChildAt(i).getBackground()).getColor() == Color.WHITE) {
                checked += shownText(side.getChildAt(i));
            }
        }
        return checked;
    }

    /** The 商家 tab of a group order's menu hands the shop's route to the map app installed. */
    @Test
    @Config(qualifiers = "h640dp")
    public void groupMenuHandsTheRouteToTheMapApp() {
        KDSubpackageActivity menu = launch(KDSubpackageActivity.class, new Intent().putExtra("store_id", "1"));
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(menu.getPackageManager()).installPackage(amap);
        tap(((ViewGroup) menu.findViewById(R.id.vSmartTab)).getChildAt(2));
        drawFor(menu.getWindow().getDecorView(), 1000);
        tap(inView(((MerchantPageLayoutNew) menu.findViewById(R.id.layPage)).getLayComment().findViewById(R.id.re_location)));
        settle(1000);
        ViewGroup apps = shadowOf(menu.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.li_choosemap);
        tap(apps.getChildAt(0));
        Intent route;
        do {
            route = shadowOf(menu).getNextStartedActivity();
        } while (route.getData() == null);
        assertTrue(route.getData().toString(), route.getData().toString().startsWith("androidamap://route?"));
    }

    /** A shop without a colour of its own keeps the title bar's colour. */
    @Test
    public void shopTitleTakesAShopWithoutAColour() {
        MerchantTitleLayout title = new MerchantTitleLayout(Robolectric.buildActivity(Activity.class).setup().get(), null);
        ShopInFoResultModel info = new ShopInFoResultModel();
        info.setShop_fitment_color("");
        info.setGoods_count("3");
        title.initViewData(info);
        assertEquals("搜索店内商品,共3件好物", title.vSearchHint.getText().toString());
    }

    /** Searching inside the shop and adding a found goods to the cart. */
    @Test
    public void searchInsideShopAddsToCart() throws Exception {
        login();
        Intent intent = new Intent();
        intent.putExtra("store_id", "1");
        NewKDOrderActivity_NewVison shop = launch(NewKDOrderActivity_NewVison.class, intent);
        tap(shop.findViewById(R.id.re_search));
        Intent next = nextScreen(shop);
        assertEquals(KDSearchActivityNewVersion.class.getName(), next.getComponent().getClassName());

        KDSearchActivityNewVersion search = launch(KDSearchActivityNewVersion.class, next);
        ((EditText) search.findViewById(R.id.edit_top)).setText("面");
        search.findViewById(R.id.btn_search).performClick();
        settle(1500);
        String found = listText(search.findViewById(R.id.listView));
        assertTrue(found, found.contains("招牌牛肉面") && found.contains("葱油拌面") && !found.contains("卤蛋"));
        near(search.getWindow().getDecorView(), "葱油拌面", R.id.add).performClick();
        settle(1000);
        assertEquals(1, server.cartCount("1", "102"));
        near(search.getWindow().getDecorView(), "葱油拌面", R.id.add).performClick();
        settle(1000);
        assertEquals(2, server.cartCount("1", "102"));
    }
}
