package com.tortevia.pingtai.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alleFen.mvp.activity.SeckillActivity;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.KDSubmitActivityNewVersion;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.activity.TakeOffFoodActivity;

import org.junit.Test;

/** The daily special (每日特价) of the takeout home opens the flash sale, whose goods open their shop at the sale price. */
public class SeckillTest extends ShopTest {

    @Test
    public void dailySpecialShowsTheSaleAndAGoodsOpensItsShop() throws Exception {
        TakeOffFoodActivity home = launch(TakeOffFoodActivity.class, new Intent());
        View page = home.getSupportFragmentManager().getFragments().get(0).getView();
        View special = page.findViewById(R.id.ll_daily_special);
        String shown = shownText(special);
        assertTrue(shown, shown.contains("每日特价") && shown.contains("招牌牛肉面"));
        special.performClick();
        Intent next = nextScreen(home);
        assertEquals(SeckillActivity.class.getName(), next.getComponent().getClassName());

        SeckillActivity sale = launch(SeckillActivity.class, next);
        View screen = sale.getWindow().getDecorView();
        shown = shownText(screen);
        assertTrue(shown, shown.contains("每日特价") && shown.contains("美食") && shown.contains("日用百货"));
        RecyclerView top = sale.findViewById(R.id.rv_top_menu);
        assertEquals(3, top.getAdapter().getItemCount());
        shown = shownText(row(top, 0));
        assertTrue(shown, shown.contains("果切拼盘") && shown.contains("12.6") && shown.contains("¥18") && shown.contains("7折"));
        assertInWindow(top.getChildAt(0).findViewById(R.id.tv_title));

        RecyclerView food = sale.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.common_recyclerView);
        shown = shownText(row(food, 0));
        assertTrue(shown, shown.contains("湖畔小馆") && shown.contains("招牌牛肉面") && shown.contains("仅剩8份"));
        row(food, 0).findViewById(R.id.btn_at_once).performClick();
        next = nextScreen(sale);
        assertEquals(NewKDOrderActivity_NewVison.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("store_id"));
        assertEquals("101", next.getStringExtra("goods_id"));
        // the shop page offers the goods at its sale price
        NewKDOrderActivity_NewVison saleShop = launch(NewKDOrderActivity_NewVison.class, next);
        RecyclerView menu = saleShop.findViewById(R.id.vRecycler);
        // its row, found by its sales: the cards of 本店推荐 above the rows name it too
        shown = shownText(rowShowing(menu, "已售210碗"));
        assertTrue(shown, shown.contains("¥22\n") && shown.contains("7.2折") && shown.contains("¥15.8"));

        // its spec on sale (大碗) goes into the cart at the sale price too: the server's tip counts from ¥15.8
        login();
        rowShowing(menu, "已售210碗").findViewById(R.id.te_guige).performClick();
        settle(1000);
        android.widget.PopupWindow sheet = shadowOf(saleShop.getApplication()).getLatestPopupWindow();
        tap(viewShowing(sheet.getContentView(), "+加入购物车"));
        settle(1000);
        sheet.dismiss();
        settle(1000);
        shown = shownText(saleShop.findViewById(R.id.laySettle));
        assertTrue(shown, shown.contains("¥15.8\n") && shown.contains("差¥4.2起送") && shown.contains("还差4.2元起送"));

        // a goods on sale without specs (抽纸 ¥9.9, not ¥12.9) goes through the cart to the checkout at its sale price
        top.findViewHolderForAdapterPosition(2).itemView.performClick();
        NewKDOrderActivity_NewVison shop = launch(NewKDOrderActivity_NewVison.class, nextScreen(sale));
        rowShowing(shop.findViewById(R.id.vRecycler), "抽纸").findViewById(R.id.add).performClick();
        settle(1000);
        tap(viewShowing(shop.findViewById(R.id.laySettle), "去结算"));
        settle(500);
        KDSubmitActivityNewVersion checkout = launch(KDSubmitActivityNewVersion.class, nextScreen(shop));
        settle(1000);
        shown = shownText(checkout.getWindow().getDecorView());
        assertTrue(shown, shown.contains("合计¥13.9\n"));
    }
}
