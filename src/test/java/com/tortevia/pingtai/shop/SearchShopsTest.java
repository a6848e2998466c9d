package com.tortevia.pingtai.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.KDSearchActivity;
import com.tortevia.pingtai.activity.KDSearchActivity_DIANWAI;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.activity.SearchInFoActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** Searching the platform's shops and goods. */
public class SearchShopsTest extends ShopTest {

    @Test
    public void searchFindsShopsByGoodsName() {
        takeoutHomeLocated();
        Intent intent = new Intent();
        intent.putExtra("hot_keywords", new ArrayList<>(Arrays.asList("矿泉水", "卤蛋")));
        intent.putExtra("hot_keywords_time", "2024-06-01 10:00:00");
        KDSearchActivity_DIANWAI activity = launch(KDSearchActivity_DIANWAI.class, intent);
        assertShows(viewShowing(activity.getWindow().getDecorView(), "矿泉水"));

        ((EditText) activity.findViewById(R.id.edit_top)).setText("香蕉");
        settle(1000);
        activity.findViewById(R.id.btn_search).performClick();
        settle(1500);
        String shown = shownText(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("鲜果时光") && !shown.contains("湖畔小馆"));
        tap(activity.findViewById(R.id.top_backs));
        assertTrue(activity.isFinishing());

        // opened again, the page lists the search under the past ones, and its clear icon clears them
        KDSearchActivity_DIANWAI again = launch(KDSearchActivity_DIANWAI.class, intent);
        View history = again.findViewById(R.id.li_search_history);
        assertTrue(shownText(history), shownText(history).contains("香蕉\n"));
        tap(again.findViewById(R.id.img_delete));
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void olderSearchListsMatchingShopsAndOpensOne() {
        KDSearchActivity activity = launch(KDSearchActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.edit_main)).setText("便利");
        tap(activity.findViewById(R.id.btn_search));
        settle(1500);
        ListView list = activity.findViewById(R.id.finalsf_lv);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(shownText(row), shownText(row).contains("邻里便利店"));
        list.performItemClick(row, 0, 0);
        Intent next = nextScreen(activity);
        assertEquals(NewKDOrderActivity_NewVison.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("store_id"));
    }

    /** The results' pull-to-refresh says 下拉刷新 from the first pull on, and again after a refresh has ended. */
    @Test
    public void pullingTheResultsDownSaysPullToRefresh() {
        takeoutHomeLocated();
        SearchInFoActivity activity = launch(SearchInFoActivity.class, new Intent().putExtra("name", "香蕉"));
        ListView list = activity.findViewById(R.id.mylist);
        assertTrue(listText(list), listText(list).contains("鲜果时光"));
        TextView header = (TextView) ((ViewGroup) activity.findViewById(R.id.refresh_view)).getChildAt(0);
        drag(list, -80);
        assertEquals("下拉刷新", header.getText().toString());
        settle(300);
        drag(list, -300);
        settle(1000);
        assertEquals("刷新成功", header.getText().toString());
        settle(500);
        drag(list, -80);
        assertEquals("下拉刷新", header.getText().toString());
    }
}
