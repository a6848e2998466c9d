package com.tortevia.pingtai.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleFen.ui.business.GoodsDetailActivity;
import com.alleFen.wighet.banner.bean.MultiBannerBean;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.KDSubmitActivityNewVersion;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.activity.OrderDetailActivityNewVersion;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The goods detail page, opened from a themed shop page's goods list. */
public class GoodsDetailTest extends ShopTest {

    /** The themed fruit shop's page. */
    private NewKDOrderActivity_NewVison themedShop() {
        // the screen's height as the launcher keeps it: the spec sheet takes four fifths of it
        SHTApp.screenHeight = SHTApp.getInstance().getResources().getDisplayMetrics().heightPixels;
        return launch(NewKDOrderActivity_NewVison.class, new Intent().putExtra("store_id", "2"));
    }

    /** The detail page of a goods of the themed fruit shop, opened by a tap on its row. */
    private GoodsDetailActivity openDetail(NewKDOrderActivity_NewVison shop, String goodsName) {
        tap(inView(near(shop.findViewById(R.id.can_content_view), goodsName, R.id.re_main)));
        Intent next = nextScreen(shop);
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        return launch(GoodsDetailActivity.class, next);
    }

    /** Drags a finger slowly leftwards across the pager by one page, as a user turns it (too slowly to fling it on). */
    private static void turnPage(View pager) {
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        float x = at[0] + pager.getWidth() - 10;
        float y = at[1] + pager.getHeight() / 2f;
        // the drag starts once the finger has moved past the touch slop, which it leaves unscrolled
        float distance = pager.getWidth() + ViewConfiguration.get(pager.getContext()).getScaledTouchSlop();
        long time = SystemClock.uptimeMillis();
        View root = pager.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 500, MotionEvent.ACTION_MOVE, x - distance * step / 20, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 10500, MotionEvent.ACTION_UP, x - distance, y, 0));
        // the page that came in loads its picture
        settle(1000);
    }

    /** The bottom sheet of the last add/buy click, its count raised to the number, then confirmed. */
    private void confirmSheet(GoodsDetailActivity detail, int count) {
        View sheet = shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView();
        settle(500);
        for (int i = 1; i < count; i++) {
            tap(sheet.findViewById(R.id.tv_add));
        }
        tap(sheet.findViewById(R.id.tv_comfirm));
        settle(1000);
    }

    /** On a phone of common height: Robolectric's lines of text are taller than a phone's, and on its 470 dp default
     *  the sheet's goods lines and its attributes leave its buttons no room. */
    @Test
    @Config(qualifiers = "h640dp")
    public void detailShowsGoodsAddsToCartAndBuysNow() throws Exception {
        login();
        NewKDOrderActivity_NewVison shop = themedShop();
        // each category tile shows its name under its picture, within the tile
        ViewGroup tiles = (ViewGroup) ((ViewGroup) ((ViewGroup) shop.findViewById(R.id.mymenu)).getChildAt(0)).getChildAt(0);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tiles.getChildCount() && ((ViewGroup) tiles.getChildAt(i)).getChildCount() > 0; i++) {
            View tile = tiles.getChildAt(i), picture = tile.findViewById(R.id.imh1), name = tile.findViewById(R.id.m1name);
            assertShows(name);
            int[] tileAt = new int[2], pictureAt = new int[2], nameAt = new int[2];
            tile.getLocationInWindow(tileAt);
            picture.getLocationInWindow(pictureAt);
            name.getLocationInWindow(nameAt);
            assertTrue(nameAt[1] >= pictureAt[1] + picture.getHeight() && nameAt[1] + name.getHeight() <= tileAt[1] + tile.getHeight());
            names.append(((TextView) name).getText()).append('\n');
        }
        assertEquals("水果生鲜\n", names.toString());
        // its banner: the shop's video, then a picture of each goods below its list price, which opens the goods
        Banner shopBanner = shop.findViewById(R.id.banner);
        assertEquals(server.url() + "/static/upload/shop_video_2.mp4", ((MultiBannerBean) shopBanner.getAdapter().getData(0)).getVideoUrl());
        RecyclerView pages = (RecyclerView) shopBanner.getViewPager2().getChildAt(0);
        assertShows(pages.getChildAt(0).findViewById(R.id.player));
        // a finger turns it to the first picture
        turnPage(shopBanner);
        tap(pages.getLayoutManager().findViewByPosition(shopBanner.getViewPager2().getCurrentItem()));
        Intent goods = nextScreen(shop);
        assertEquals(OrderDetailActivityNewVersion.class.getName(), goods.getComponent().getClassName());
        assertEquals("201", goods.getStringExtra("id"));
        GoodsDetailActivity detail = openDetail(shop, "果切拼盘");
        String shown = shownText(detail.getWindow().getDecorView());
        // on flash sale: the sale price, its own price struck through
        assertTrue(shown, shown.contains("果切拼盘") && shown.contains("12.6\n¥18.0") && shown.contains("已售40份")
                && shown.contains("已选\n大份") && shown.contains("5人已购买"));
        // its carousel: its video, which starts at a tap, then its picture from the stand-in; its video again among its
        // details, and its buyers' pictures with the mark of more after them
        Banner banner = detail.findViewById(R.id.banner);
        assertEquals(server.url() + "/static/upload/goods_video_203.mp4", ((MultiBannerBean) banner.getAdapter().getData(0)).getVideoUrl());
        assertEquals(server.url() + "/static/upload/goods_203.png", ((MultiBannerBean) banner.getAdapter().getData(1)).getImageUrl());
        View player = ((RecyclerView) banner.getViewPager2().getChildAt(0)).getChildAt(0).findViewById(R.id.player);
        assertShows(player);
        tap(((NormalGSYVideoPlayer) player).getStartButton());
        assertEquals(GSYVideoView.CURRENT_STATE_PREPAREING, ((NormalGSYVideoPlayer) player).getCurrentState());
        assertShows(((RecyclerView) detail.findViewById(R.id.rv_detail)).getChildAt(0).findViewById(R.id.player));
        RecyclerView buyers = detail.findViewById(R.id.rv_look_user);
        assertEquals(6, buyers.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertShows(buyers.getChildAt(i));
        }

        // The sheet shows the price of the spec chosen in it (大份, the one on sale, at the sale price).
        assertShows(detail.findViewById(R.id.tv_price));
        tap(detail.findViewById(R.id.tv_add_car));
        settle(500);
        View sheet = shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(shownText(sheet), shownText(sheet).contains("12.6\n/份\n¥18\n") && shownText(sheet).contains("加料\n酸奶\n蜂蜜\n"));
        tap(sheet.findViewById(R.id.tv_unfold));
        tap(viewShowing(sheet, "小份"));
        // folding the choices back shows the attributes again
        tap(sheet.findViewById(R.id.tv_unfold));
        settle(100);
        tap(viewShowing(sheet, "蜂蜜"));
        assertTrue(shownText(sheet), shownText(sheet).contains("12.0") && shownText(sheet).contains("已选:小份"));
        confirmSheet(detail, 2);
        assertEquals(2, server.cartCount("1", "203_22_1_1"));
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_count_car)).getText().toString());
        assertEquals("小份", ((TextView) detail.findViewById(R.id.tv_selected_specifi)).getText().toString());

        // Buy now puts the goods in a line of its own, chooses that line and goes to the checkout, which takes only it.
        addToCart("2", "201", 3);
        detail.findViewById(R.id.tv_buy).performClick();
        confirmSheet(detail, 1);
        assertEquals(2, server.cartCount("1", "203_22_1_1_onegoods"));
        Intent checkout = nextScreen(detail);
        assertEquals(KDSubmitActivityNewVersion.class.getName(), checkout.getComponent().getClassName());
        assertEquals("2", checkout.getStringExtra("store_id"));
        KDSubmitActivityNewVersion submit = launch(KDSubmitActivityNewVersion.class, checkout);
        shown = shownText(submit.getWindow().getDecorView());
        assertTrue(shown, shown.indexOf("果切拼盘") == shown.lastIndexOf("果切拼盘") && !shown.contains("海南香蕉"));
        // the order leaves the goods' other line in the cart
        submit.findViewById(R.id.btn_sure).performClick();
        settle(2000);
        assertEquals(0, server.cartCount("1", "203_22_1_1_onegoods"));
        assertEquals(2, server.cartCount("1", "203_22_1_1"));
    }

    /** A goods taken off the shop while its row still shows: its page loads nothing, and sharing it says so. */
    @Test
    public void sharingAGoodsThatIsGoneSaysSo() throws Exception {
        NewKDOrderActivity_NewVison shop = themedShop();
        tap(inView(near(shop.findViewById(R.id.can_content_view), "海南香蕉", R.id.re_main)));
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, nextScreen(shop).putExtra("id", "299"));
        detail.findViewById(R.id.tv_share).performClick();
        assertEquals("获取分享数据失败！", shownText(ShadowToast.getLatestToast().getView()).trim());
    }

    @Test
    public void buyingLessThanTheMinimumOrderSaysWhatIsMissing() throws Exception {
        login();
        GoodsDetailActivity detail = openDetail(themedShop(), "海南香蕉");
        detail.findViewById(R.id.tv_buy).performClick();
        confirmSheet(detail, 2);
        assertEquals("还差¥1.4可以配送", shownText(ShadowToast.getLatestToast().getView()).trim());
        assertEquals(0, server.cartCount("1", "201"));
        assertNull(nextScreen(detail));
    }
}
