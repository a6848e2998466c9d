package com.tortevia.pingtai.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.AllShopCarActivity;
import com.tortevia.pingtai.activity.KDSubmitActivityNewVersion;

import org.junit.Test;

/** The cart of every shop, deleting from it and settling one shop. */
public class AllShopCartTest extends ShopTest {

    @Test
    public void cartListsShopsDeletesAndSettles() throws Exception {
        login();
        addToCart("1", "101", 2);
        addToCart("2", "201", 3);
        AllShopCarActivity activity = launch(AllShopCarActivity.class, new Intent());
        View page = activity.getWindow().getDecorView();
        String shown = shownText(page);
        assertTrue(shown, shown.contains("湖畔小馆") && shown.contains("招牌牛肉面"));
        assertEquals("商品总价\n¥20.4\n去结算\n", shownText(near(page, "鲜果时光", R.id.re_bottom)));

        tap(activity.findViewById(R.id.tv_delete_modify));
        settle(200);
        tap(near(page, "海南香蕉", R.id.fl_check));
        tap(activity.findViewById(R.id.tv_delete_modify));
        settle(1000);
        assertEquals(0, server.cartCount("1", "201"));
        assertEquals(2, server.cartCount("1", "101"));
        assertTrue(shownText(page).contains("湖畔小馆") && !shownText(page).contains("鲜果时光"));

        tap(activity.findViewById(R.id.tv_quxiao));
        settle(200);
        tap(viewShowing(page, "去结算"));
        settle(500);
        Intent next = nextScreen(activity);
        assertEquals(KDSubmitActivityNewVersion.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("store_id"));
        // the shop's minimum order and its extra fee go along with it
        assertEquals(20, next.getDoubleExtra("start_send_money", 0), 0);
        assertEquals(0, Double.parseDouble(next.getStringExtra("extra_price")), 0);
    }
}
