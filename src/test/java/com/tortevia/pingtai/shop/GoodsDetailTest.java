package com.tortevia.pingtai.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alleFen.ui.business.GoodsDetailActivity;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;

import org.junit.Test;

/** Job 24: the goods detail page, opened from a themed shop page's goods list. */
public class GoodsDetailTest extends ShopTest {

    @Test
    public void detailShowsGoodsAndAddsToCart() throws Exception {
        login();
        NewKDOrderActivity_NewVison shop = launch(NewKDOrderActivity_NewVison.class, new Intent().putExtra("store_id", "2"));
        RecyclerView goods = shop.findViewById(R.id.can_content_view);
        rowShowing(goods, "果切拼盘").findViewById(R.id.re_main).performClick();
        Intent next = nextScreen(shop);
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());

        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, next);
        String shown = shownText(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("果切拼盘") && shown.contains("已售40份"));
        detail.findViewById(R.id.tv_add_car).performClick();
        settle(500);
        PopupWindow popup = shadowOf(detail.getApplication()).getLatestPopupWindow();
        View sheet = popup.getContentView();
        sheet.findViewById(R.id.tv_add).performClick();
        sheet.findViewById(R.id.tv_comfirm).performClick();
        settle(1500);
        assertEquals(2, server.cartCount("1", "203"));
        assertEquals("2", ((android.widget.TextView) detail.findViewById(R.id.tv_count_car)).getText().toString());
    }
}
