package com.tortevia.pingtai.errands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.BuyActivity_NewVersion;
import com.tortevia.pingtai.activity.DelieveActivity_NewVersion;
import com.tortevia.pingtai.activity.ThingsActivity_NewVersion;
import com.tortevia.pingtai.activity.PaoTuiActivity_NewVersion;
import com.tortevia.pingtai.dialog.HelpMeBuyDialog;
import com.tortevia.pingtai.model.SearchAddressModle;
import com.tortevia.pingtai.util.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ErrandHomeTest extends ErrandsTest {

    @Test
    public void errandHomeShowsRidersAndOrdersAPurchase() throws Exception {
        login();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtil.handlerUrl(home, server.url() + "/wap.php?g=Wap&c=Service&a=paotui");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PaoTuiActivity_NewVersion.class.getName(), intent.getComponent().getClassName());

        PaoTuiActivity_NewVersion errands = launch(PaoTuiActivity_NewVersion.class, intent);
        String shown = shownText(errands.getWindow().getDecorView());
        assertTrue(shown, shown.contains("帮我买\n帮我送\n帮我取"));
        assertTrue(shown, shown.contains("附近有3位骑手等待为您服务"));
        assertTrue(shown, shown.contains("翠苑一区\n林小满13800138000"));
        assertEquals("湖畔小馆", ((TextView) errands.findViewById(R.id.tv_chufa_desc)).getText().toString());

        ViewGroup categories = errands.findViewById(R.id.li_cat_add);
        categories.getChildAt(0).performClick();
        settle(500);
        HelpMeBuyDialog sheet = (HelpMeBuyDialog) errands.getSupportFragmentManager().findFragmentByTag("HelpMeBuyDialog");
        ViewGroup tags = sheet.getView().findViewById(R.id.flowlayout);
        assertEquals("奶茶\n咖啡\n煎饼果子\n小龙虾\n", shownText(tags));
        // the last page: the shops near the buyer, each with its delivery fee and month's sales
        ViewPager pages = sheet.getView().findViewById(R.id.view_pager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        settle(500);
        String shops = shownText(pages);
        assertTrue(shops, shops.contains("湖畔小馆\n配送 ¥3 起 | 月售356\n联系商家\n"));
        tags.getChildAt(0).performClick();
        assertEquals("奶茶", ((TextView) errands.findViewById(R.id.tv_buy_desc)).getText().toString());
        assertShows(sheet.getView().findViewById(R.id.re_cha));
        tap(sheet.getView().findViewById(R.id.tv_xiadan));

        Intent buy = shadowOf(errands).getNextStartedActivity();
        assertEquals(BuyActivity_NewVersion.class.getName(), buy.getComponent().getClassName());
        assertEquals("奶茶", buy.getStringExtra("str"));
        assertEquals("1", buy.getStringExtra("cid"));

        tap(errands.findViewById(R.id.re_tt));
        String orders = shadowOf(errands).getNextStartedActivity().getStringExtra("url");
        assertTrue(orders, orders.contains("a=order_list"));
    }

    @Test
    public void deliverOrderWaitsForTheSendersContactAndTakesTheSuggestedAddress() throws Exception {
        login();
        PaoTuiActivity_NewVersion errands = launch(PaoTuiActivity_NewVersion.class, new Intent());
        ((ViewGroup) errands.findViewById(R.id.li_title_add)).getChildAt(1).performClick();
        // the origin is the place at the map's centre, with no contact yet
        assertEquals("湖畔小馆", ((TextView) errands.findViewById(R.id.tv_chufa_desc)).getText().toString());
        errands.findViewById(R.id.tv_song_desc).performClick();
        enterAddress(errands, "杭州东站", "周一", "13900139000");
        errands.findViewById(R.id.tv_wp_type).performClick();
        Intent describing = shadowOf(errands).getNextStartedActivityForResult().intent;
        shadowOf(errands).receiveResult(describing, 666,
                new Intent().putExtra("typeName", "文件").putExtra("kiloIndex", 2).putExtra("defultMin", 5.0));
        assertEquals("文件、小于5.0公斤", ((TextView) errands.findViewById(R.id.tv_wp_type)).getText().toString());
        TextView contact = errands.findViewById(R.id.tv_chufa_desc_sub);
        assertEquals(Color.parseColor("#ff1818"), contact.getCurrentHintTextColor());
        // no order page: the last screen started is still the item screen
        assertEquals(ThingsActivity_NewVersion.class.getName(),
                shadowOf(errands).getNextStartedActivity().getComponent().getClassName());

        assertShows(errands.findViewById(R.id.closePP));
        errands.findViewById(R.id.li_choose_current_address).performClick();
        Intent order = shadowOf(errands).getNextStartedActivity();
        assertEquals(DelieveActivity_NewVersion.class.getName(), order.getComponent().getClassName());
        SearchAddressModle from = (SearchAddressModle) order.getSerializableExtra("model_s");
        assertEquals("翠苑一区", from.name);
        assertEquals("林小满", from.nickName);
        assertEquals("13800138000", from.phone);
        assertEquals("文件", order.getStringExtra("typeName"));
    }
}
