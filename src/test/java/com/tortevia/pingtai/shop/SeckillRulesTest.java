package com.tortevia.pingtai.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alleFen.mvp.activity.SeckillActivity;
import com.tortevia.pingtai.R;

import org.junit.Test;

/** The flash sale's rules: a category's goods load when its tab is chosen; the stock and price labels of a goods on sale. */
public class SeckillRulesTest extends ShopTest {

    @Test
    public void aCategoryTabLoadsItsGoodsWithTheirLabels() {
        SeckillActivity sale = launch(SeckillActivity.class, new Intent());
        ViewPager pages = sale.findViewById(R.id.vp_content);
        assertEquals(3, pages.getAdapter().getCount());
        viewShowing(sale.findViewById(R.id.magic_indicator), "日用百货").performClick();
        settle(1000);
        assertEquals(2, pages.getCurrentItem());

        RecyclerView goods = ((Fragment) pages.getAdapter().instantiateItem(pages, 2)).getView()
                .findViewById(R.id.common_recyclerView);
        View paper = rowShowing(goods, "抽纸");
        String shown = shownText(paper);
        // 3 left (1 to 10 tell how many), a price below the usual one (struck through), and the shop's delivery terms
        assertTrue(shown, shown.contains("邻里便利店\n抽纸\n仅剩3份\n35分钟\n配送¥4\n¥\n9.9\n¥12.9\n马上抢"));
        assertTrue(!shown.contains("招牌牛肉面"));

        RecyclerView top = sale.findViewById(R.id.rv_top_menu);
        // 30 left is not told; the usual price is
        shown = shownText(rowShowing(top, "果切拼盘"));
        assertTrue(shown, !shown.contains("仅剩") && shown.contains("¥18"));
    }
}
