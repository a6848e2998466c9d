package com.tortevia.pingtai.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.KKDDActivity_NewVersion;
import com.tortevia.pingtai.activity.ShopOrderInfoActivity_NewVersion;
import com.tortevia.pingtai.model.AllOrderModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** My orders, reached from the member centre's order entry. */
public class OrderListTest extends CheckoutTest {

    @Test
    public void listsTheOrdersByTabAndOpensOne() throws Exception {
        String unpaid = placeOrder("1", "101", 2);
        String paid = placeOrder("1", "102", 3);
        post("c=Pay&a=go_pay", "order_id=" + paid + "&order_type=shop&pay_type=weixin&use_balance_money=0");
        server.weixinNotifiesPaid();

        KKDDActivity_NewVersion screen = launch(KKDDActivity_NewVersion.class,
                new Intent(ApplicationProvider.getApplicationContext(), KKDDActivity_NewVersion.class));
        ListView list = screen.findViewById(R.id.refresh_content);
        String shown = rows(list);
        assertEquals(shown, 2, list.getAdapter().getCount());
        assertTrue(shown, shown.contains("商家已接单\n共3件\n¥34\n") && shown.contains("去支付\n待付款\n共2件\n¥29.6\n"));

        ViewGroup tabs = screen.findViewById(R.id.li_title_add);
        tap(tabs.getChildAt(1));
        settle(2000);
        assertEquals(1, list.getAdapter().getCount());

        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShopOrderInfoActivity_NewVersion.class.getName(), next.getComponent().getClassName());
        assertEquals(unpaid, next.getStringExtra("order_id"));
    }

    @Test
    public void aFinishedOrderCanBeDeleted() throws Exception {
        String orderId = placeOrder("1", "101", 2);
        post("c=Pay&a=go_pay", "order_id=" + orderId + "&order_type=shop&pay_type=weixin&use_balance_money=0");
        server.weixinNotifiesPaid();
        post("c=My&a=shop_finishOrder", "order_id=" + orderId);
        KKDDActivity_NewVersion screen = launch(KKDDActivity_NewVersion.class,
                new Intent(ApplicationProvider.getApplicationContext(), KKDDActivity_NewVersion.class));
        ListView list = screen.findViewById(R.id.refresh_content);

        tap(inView(list.getChildAt(0).findViewById(R.id.img_delete)));
        settle(100);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        settle(2000);

        assertEquals(0, list.getAdapter().getCount());
        assertEquals("deleted", server.orderState(orderId));
    }

    @Test
    public void theDrawerFiltersByBusiness() throws Exception {
        placeOrder("1", "101", 2);
        JSONObject card = new JSONObject(postV20("common/api.MembershipCard/saveOrder")).getJSONObject("data");
        KKDDActivity_NewVersion screen = launch(KKDDActivity_NewVersion.class,
                new Intent(ApplicationProvider.getApplicationContext(), KKDDActivity_NewVersion.class));
        ListView list = screen.findViewById(R.id.refresh_content);
        assertEquals(2, list.getAdapter().getCount());

        tap(screen.findViewById(R.id.tv_choose_note));
        drawFrames(screen);
        GridView types = screen.findViewById(R.id.gv_business_type);
        shadowOf(types).performItemClick(1);
        tap(screen.findViewById(R.id.btn_confirm));
        drawFrames(screen);

        assertEquals(1, list.getAdapter().getCount());
        assertTrue(rows(list), rows(list).contains("平台超级会员\n"));
        assertEquals(card.getString("order_id"), ((AllOrderModel) list.getAdapter().getItem(0)).getOrder_id());
    }

    /** Draws the screen frame by frame for a second: the drawer slides as it draws. */
    private static void drawFrames(KKDDActivity_NewVersion screen) {
        View root = screen.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            root.draw(canvas);
            settle(100);
        }
        settle(2000);
    }
}
