package com.tortevia.pingtai.errands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.GroupInFoActivity;
import com.tortevia.pingtai.activity.MealSearchActivity;
import com.tortevia.pingtai.activity.PGrounpActivity;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.activity.YHMDActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MealSearchTest extends ErrandsTest {

    @Test
    public void typingSearchesTheFoodShopsAndOpensOne() throws Exception {
        login();
        MealSearchActivity search = launch(MealSearchActivity.class, new Intent());
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.edit_main)).setText("面");
        settle(1000);
        ListView results = search.findViewById(R.id.listview);
        assertEquals(2, results.getAdapter().getCount());
        String first = shownText(results.getAdapter().getView(0, null, results));
        assertEquals("湖畔小馆\n228m\n招牌牛肉面  ¥22\n葱油拌面  ¥12\n", first);
        assertTrue(shownText(results.getAdapter().getView(1, null, results)).startsWith("海曙面馆\n"));
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/wap.php?c=Foodshop&a=shop&store_id=1", page.getStringExtra("url"));
        String shop = served(page.getStringExtra("url"));
        assertTrue(shop, shop.contains("<h1>湖畔小馆</h1>") && shop.contains(">招牌牛肉面</a> ¥22/碗") && shop.contains(">卤蛋</a> ¥3/个"));

        View row = results.getChildAt(0);
        tap(((ViewGroup) row.findViewById(R.id.li_group)).getChildAt(0));
        String deal = served(launch(GroupInFoActivity.class, shadowOf(search).getNextStartedActivity()).getIntent().getStringExtra("url"));
        assertTrue(deal, deal.contains("<h1>招牌牛肉面</h1><p>¥22/碗 原价¥26"));
        // the 拼团 deal opens the group's page with its group size
        tap(((ViewGroup) row.findViewById(R.id.li_group)).getChildAt(1));
        String group = served(launch(PGrounpActivity.class, shadowOf(search).getNextStartedActivity()).getIntent().getStringExtra("url"));
        assertTrue(group, group.contains("<h1>葱油拌面</h1>") && group.contains("<p>2人团，邀请好友拼团</p>"));
        tap(row.findViewById(R.id.name));
        String pay = served(launch(YHMDActivity.class, shadowOf(search).getNextStartedActivity()).getIntent().getStringExtra("url"));
        assertTrue(pay, pay.contains("<h1>湖畔小馆</h1>") && pay.contains("<li>满30减5</li>"));
    }
}
