package com.tortevia.pingtai.errands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.activity.PingLunInFoActivity_NewVersion;
import com.tortevia.pingtai.activity.StoreActivity_NewVersion;
import com.tortevia.pingtai.activity.StorePhoneActivity_NewVersion;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StorePageTest extends ErrandsTest {

    @Test
    public void storePageShowsTheStoreAndFollowsIt() throws Exception {
        login();
        StoreActivity_NewVersion store = launch(StoreActivity_NewVersion.class, new Intent().putExtra("store_id", "1"));
        String shown = shownText(store.getWindow().getDecorView());
        assertTrue(shown, shown.contains("湖畔小馆\n23条\n人均¥25 | 美食"));
        assertTrue(shown, shown.contains("杭州市西湖区文三路98号\n228m"));
        assertTrue(shown, shown.contains("招牌菜\n招牌牛肉面\n葱油拌面\n卤蛋"));
        assertTrue(shown, shown.contains("小周\n"));
        assertTrue(shown, shown.contains("查看全部\n查看其他门店(2家)\n猜你喜欢\n鲜果时光"));
        ImageView follow = store.findViewById(R.id.img_shoucang);
        assertEquals(R.drawable.sc1, shadowOf(follow.getBackground()).getCreatedFromResId());

        follow.performClick();
        settle(1000);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.sc2, shadowOf(follow.getBackground()).getCreatedFromResId());

        store.findViewById(R.id.re_check_time).performClick();
        PopupWindow hours = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        assertTrue(shownText(hours.getContentView()).contains("周一至周日 09:00-21:00"));

        store.findViewById(R.id.li_store_main).performClick();
        Intent branches = shadowOf(store).getNextStartedActivity();
        assertEquals(StorePhoneActivity_NewVersion.class.getName(), branches.getComponent().getClassName());
        assertEquals("1", branches.getStringExtra("mer_id"));
        store.findViewById(R.id.tv_check_all_repaly).performClick();
        Intent reviews = shadowOf(store).getNextStartedActivity();
        assertEquals(PingLunInFoActivity_NewVersion.class.getName(), reviews.getComponent().getClassName());
        assertEquals(23, reviews.getIntExtra("reply_count", 0));
    }

    @Test
    public void storeWithoutReviewsBranchesOrPhoneHidesThem() {
        StoreActivity_NewVersion store = launch(StoreActivity_NewVersion.class, new Intent().putExtra("store_id", "3"));
        assertEquals("0条", ((TextView) store.findViewById(R.id.tv_repaly_count)).getText().toString());
        assertFalse(store.findViewById(R.id.tv_repaly_count).hasOnClickListeners());
        assertEquals(View.GONE, store.findViewById(R.id.li_pj_main).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.re3).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.li_store_main).getVisibility());
        tap(inView(store.findViewById(R.id.img_call)));
        assertEquals("商家暂无电话！", ShadowToast.getTextOfLatestToast());

        // following needs a login
        store.findViewById(R.id.img_shoucang).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
    }
}
