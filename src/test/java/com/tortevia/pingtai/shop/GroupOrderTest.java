package com.tortevia.pingtai.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.KDSubmitActivityNewVersion;
import com.tortevia.pingtai.activity.KDSubpackageActivity;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.activity.SubpackageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A group order (多人拼单/分袋) of a shop: orderers are added, each picks goods, and the cart is locked to settle. */
public class GroupOrderTest extends ShopTest {

    @Test
    public void ordererPicksGoodsAndTheCartIsLockedToSettle() throws Exception {
        login();
        addToCart("1", "102", 1);
        Intent intent = new Intent();
        intent.putExtra("store_id", "1");
        NewKDOrderActivity_NewVison shop = launch(NewKDOrderActivity_NewVison.class, intent);
        viewShowing(shop.getWindow().getDecorView(), "拼单/分袋").performClick();
        Intent next = nextScreen(shop);
        assertEquals(SubpackageActivity.class.getName(), next.getComponent().getClassName());

        SubpackageActivity group = launch(SubpackageActivity.class, next);
        View page = group.getWindow().getDecorView();
        ListView list = group.findViewById(R.id.mlistview);
        String shown = listText(list);
        assertTrue(shown, shown.contains("林小满") && shown.contains("葱油拌面\nx 1\n¥12"));

        group.findViewById(R.id.re_add).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.dialog_ok).performClick();
        settle(1000);
        shown = listText(list);
        assertTrue(shown, shown.contains("订购人2\n") && shown.contains("还没有添加商品"));

        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_add).performClick();
        next = nextScreen(group);
        assertEquals(KDSubpackageActivity.class.getName(), next.getComponent().getClassName());
        KDSubpackageActivity menu = launch(KDSubpackageActivity.class, next);
        RecyclerView goods = menu.findViewById(R.id.vRecycler);
        rowShowing(goods, "卤蛋").findViewById(R.id.add).performClick();
        settle(1000);
        menu.findViewById(R.id.btn_sure).performClick();
        settle(1000);
        assertTrue(menu.isFinishing());
        shown = listText(list);
        assertTrue(shown, shown.contains("卤蛋\nx 1\n¥3"));
        assertTrue(shownText(page), shownText(page).contains("¥15"));

        group.findViewById(R.id.tv_btn_sure).performClick();
        viewShowing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        settle(1500);
        next = nextScreen(group);
        assertEquals(KDSubmitActivityNewVersion.class.getName(), next.getComponent().getClassName());
        assertEquals("7001", next.getStringExtra("cartid"));

        // the submit screen shows each orderer's goods under the orderer's name; 15 of goods and 3 of delivery
        KDSubmitActivityNewVersion submit = launch(KDSubmitActivityNewVersion.class, next);
        shown = shownText(submit.getWindow().getDecorView());
        assertTrue(shown, shown.contains("林小满\nx1\n¥12\n葱油拌面\n订购人2\nx1\n¥3\n卤蛋\n")
                && shown.contains("合计¥18.0\n"));
    }
}
