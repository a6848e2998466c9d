package com.tortevia.pingtai.errands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.MealSearchActivity;
import com.tortevia.pingtai.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MealSearchTest extends ErrandsTest {

    @Test
    public void typingSearchesTheFoodShopsAndOpensOne() {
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
    }
}
