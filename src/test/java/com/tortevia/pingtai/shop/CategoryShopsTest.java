package com.tortevia.pingtai.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.KDSearchActivity_DIANWAI;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;

import com.tortevia.pingtai.activity.NewKDInfoActivity;
import com.tortevia.pingtai.adapter.KDSJNewAdapter;
import com.tortevia.pingtai.model.KDSJModel;
import com.tortevia.pingtai.model.NextDateModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The shops of one category. */
public class CategoryShopsTest extends ShopTest {

    /** The content of the pop-up the last click opened. */
    private static View popup(Activity activity) {
        return Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void categoryLinkListsItsShops() {
        takeoutHomeLocated();
        Intent intent = new Intent();
        intent.putExtra("cat_url", "food");
        intent.putExtra("name", "美食");
        NewKDInfoActivity activity = launch(NewKDInfoActivity.class, intent);
        ListView list = activity.findViewById(R.id.mlistview);
        String shown = listText(list);
        assertTrue(shown, shown.contains("湖畔小馆") && !shown.contains("鲜果时光") && !shown.contains("接受预订")
                && !shown.contains("直播中"));

        // another category from the screen's pop-up
        tap(activity.findViewById(R.id.re_fenlei));
        ListView categories = popup(activity).findViewById(R.id.listView);
        assertEquals("全部\n美食\n水果生鲜\n超市便利\n", listText(categories));
        categories.getAdapter().getView(2, null, categories).performClick();
        settle(1000);
        assertEquals("鲜果时光", listText(list).split("\n")[1]);

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = nextScreen(activity);
        assertEquals(NewKDOrderActivity_NewVison.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("store_id"));

        // scan-to-buy: the code on a pack finds the shops that sell the goods; a code that names none says so
        tap(activity.findViewById(R.id.li_saomago));
        Intent scan = nextScreen(activity);
        Shadows.shadowOf(activity).receiveResult(scan, 88, new Intent().putExtra("Code", "6901000003036"));
        settle(1000);
        next = nextScreen(activity);
        assertEquals("抽纸", next.getStringExtra("name"));
        shown = shownText(launch(KDSearchActivity_DIANWAI.class, next).getWindow().getDecorView());
        assertTrue(shown, shown.contains("邻里便利店") && !shown.contains("湖畔小馆"));
        Shadows.shadowOf(activity).receiveResult(scan, 88, new Intent().putExtra("Code", "6900000000000"));
        settle(1000);
        assertEquals("没有搜索到商品", ShadowToast.getTextOfLatestToast());
    }

    /** A closed shop that takes bookings shows when it opens next, also in the row a resting shop had. */
    @Test
    public void aClosedShopTakingBookingsShowsItsNextOpening() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KDSJModel resting = new KDSJModel();
        resting.setIs_close(1);
        KDSJModel booking = new KDSJModel();
        booking.setIs_close(1);
        booking.setIs_advance(true);
        NextDateModel next = new NextDateModel();
        next.setDate("明天");
        next.setTime("09:00");
        booking.setNext_date(next);
        KDSJNewAdapter adapter = new KDSJNewAdapter(activity);
        adapter.setList(Arrays.asList(resting, booking));
        ListView list = new ListView(activity);
        String shown = shownText(adapter.getView(1, adapter.getView(0, null, list), list));
        assertTrue(shown, shown.contains("接受预订\n明天09:00") && !shown.contains("休息中"));
    }

    /** Several delivery types find the shops of any of them; several specials, the shops that have them all. */
    @Test
    @Config(qualifiers = "h640dp")
    public void filtersOfSeveralChoices() {
        takeoutHomeLocated();
        NewKDInfoActivity activity = launch(NewKDInfoActivity.class, new Intent().putExtra("cat_url", "all"));
        ListView list = activity.findViewById(R.id.mlistview);
        tap(activity.findViewById(R.id.re_sendtype));
        settle(500);
        View filters = popup(activity);
        viewShowing(filters, "平台配送").performClick();
        viewShowing(filters, "商家配送").performClick();
        viewShowing(filters, "有优惠").performClick();
        tap(filters.findViewById(R.id.re_com));
        settle(1000);
        String shown = listText(list);
        assertTrue(shown, shown.contains("湖畔小馆") && shown.contains("鲜果时光") && !shown.contains("邻里便利店"));

        tap(activity.findViewById(R.id.re_sendtype));
        settle(500);
        viewShowing(filters, "新店").performClick();
        tap(filters.findViewById(R.id.re_com));
        settle(1000);
        shown = listText(list);
        assertTrue(shown, shown.contains("鲜果时光") && !shown.contains("湖畔小馆"));
    }
}
