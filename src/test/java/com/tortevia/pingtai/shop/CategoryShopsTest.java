package com.tortevia.pingtai.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;

import com.tortevia.pingtai.activity.NewKDInfoActivity;

import org.junit.Test;

/** Job 19: the shops of one category. */
public class CategoryShopsTest extends ShopTest {

    @Test
    public void categoryLinkListsItsShops() {
        takeoutHomeLocated();
        Intent intent = new Intent();
        intent.putExtra("cat_url", "food");
        intent.putExtra("name", "美食");
        NewKDInfoActivity activity = launch(NewKDInfoActivity.class, intent);
        String shown = shownText(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("湖畔小馆") && !shown.contains("鲜果时光"));

        ListView list = activity.findViewById(R.id.mlistview);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = nextScreen(activity);
        assertEquals(NewKDOrderActivity_NewVison.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("store_id"));
    }
}
