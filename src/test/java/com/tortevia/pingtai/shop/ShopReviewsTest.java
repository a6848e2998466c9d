package com.tortevia.pingtai.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.example.learn.business.MerchantCommentLayout;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.business.MerchantPageLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The shop page's reviews tab: the shop's scores, the counts of each kind of review, the reviews with the shop's answers and those of one kind. */
public class ShopReviewsTest extends ShopTest {

    /** On a phone of common height: on Robolectric's 470 dp default the shop's header leaves the tabs no room. */
    @Test
    @Config(qualifiers = "h640dp")
    public void reviewsTabShowsScoresCountsAndReviews() {
        NewKDOrderActivity_NewVison shop = launch(NewKDOrderActivity_NewVison.class, new Intent().putExtra("store_id", "1"));
        tap(((ViewGroup) shop.findViewById(R.id.vSmartTab)).getChildAt(1));
        MerchantCommentLayout reviews = ((MerchantPageLayout) shop.findViewById(R.id.layPage)).getLayInfo();
        String shown = shownText(reviews);
        assertTrue(shown, shown.contains("全部(3)\n满意(2)\n不满意(1)") && shown.contains("3.7\n店铺综合评分 共3人评价\n4.0"));
        assertTrue(shown, !shown.contains("暂时还没有人评论呦"));
        RecyclerView list = reviews.findViewById(R.id.can_content_view);
        String first = shownText(row(list, 0));
        assertTrue(first, first.contains("小周") && first.contains("面很筋道，汤头浓") && first.contains("谢谢喜欢，欢迎常来"));
        assertEquals("商品\n评价 3\n商家\n资讯\n", shownText(shop.findViewById(R.id.vSmartTab)));

        reviews.findViewById(R.id.te_bmy).performClick();
        settle(1000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(shownText(row(list, 0)).contains("送到有点凉了"));

        // a refresh that fails ends its spinner, so the next tab tapped loads again
        server.stop();
        reviews.findViewById(R.id.te_my).performClick();
        settle(1000);
        assertFalse(((CanRefreshLayout) reviews.findViewById(R.id.can_refresh_header)).isRefreshing());
    }
}
