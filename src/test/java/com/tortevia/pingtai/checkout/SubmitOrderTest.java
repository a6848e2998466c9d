package com.tortevia.pingtai.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.ConfirmOrderActivityNewVersion;
import com.tortevia.pingtai.activity.DiscountCardActivity;
import com.tortevia.pingtai.activity.KDTipsActivity;
import com.tortevia.pingtai.activity.SHAddressManagerActivity;
import com.tortevia.pingtai.activity.ShopOrderInfoActivity_NewVersion;
import com.tortevia.pingtai.model.GroupAddress;
import com.tortevia.pingtai.model.KDGoodsModel;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.activity.KDSubmitActivityNewVersion;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The order submit screen, reached from a shop's settle button. */
public class SubmitOrderTest extends CheckoutTest {

    /** The intent the shop page's settle button builds (ContentLayoutHandler, message 13). */
    static Intent fromShop(String storeId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), KDSubmitActivityNewVersion.class);
        intent.putExtra("orderString", SHTApp.getPayParamaString(storeId));
        intent.putExtra("store_id", storeId);
        intent.putExtra("deliverExtraPrice", 0);
        intent.putExtra("start_send_money", 20.0);
        intent.putExtra("extra_price", "0");
        return intent;
    }

    @Test
    public void submitsTheCartAsAnOrderAndOpensTheCashier() throws Exception {
        server.putInCart("101", 2);
        post("c=Cart&a=add", "store_id=1&product=[{\"productId\":\"101\",\"count\":1,\"uid\":\"101_s12\",\"spec\":[{\"id\":\"12\",\"name\":\"小碗\"}]}]");
        KDSubmitActivityNewVersion activity = launch(KDSubmitActivityNewVersion.class, fromShop("1"));
        // the local cart also holds goods of another shop
        SHTApp.kdList.add(SHTApp.gson.fromJson("{\"store_id\":\"2\",\"product_id\":\"201\",\"counts\":1}", KDGoodsModel.class));
        SHTApp.storeGoodsCount.put("2", 1);
        String shown = shownText(activity.getWindow().getDecorView());
        // 2 x 15.8 (on flash sale) and a 小碗 at 18, 5 off (满30减5), 3 delivery fee
        assertTrue(shown, shown.contains("招牌牛肉面\n") && shown.contains("x2\n") && shown.contains("合计¥47.6\n")
                && shown.contains("小碗\n"));

        tap(activity.findViewById(R.id.btn_sure));
        settle(2000);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivityNewVersion.class.getName(), next.getComponent().getClassName());
        assertEquals("unpaid", server.orderState(next.getStringExtra("orderId")));
        // the cashier spends this shop's cart only: the other shop's goods and count stay, saved as well
        launch(ConfirmOrderActivityNewVersion.class, next);
        assertEquals(1, SHTApp.kdList.size());
        assertEquals("2", SHTApp.kdList.get(0).getStore_id());
        assertTrue(new UserStore(ApplicationProvider.getApplicationContext()).getString("storeGoodsCountString", "").contains("\"2\":1"));
        // the order keeps the spec of its line
        shown = shownText(launch(ShopOrderInfoActivity_NewVersion.class, OrderDetailTest.fromOrders(next.getStringExtra("orderId")))
                .getWindow().getDecorView());
        assertTrue(shown, shown.contains("小碗\n"));
    }

    @Test
    public void anEmptyCartIsToldAndNothingIsShown() throws Exception {
        KDSubmitActivityNewVersion activity = launch(KDSubmitActivityNewVersion.class, fromShop("1"));

        assertEquals(View.GONE, activity.findViewById(R.id.re_main).getVisibility());
        String dialog = shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog, dialog.contains("购物车是空的"));
    }

    @Test
    public void pickUpLeavesOutTheDeliveryFee() throws Exception {
        server.putInCart("101", 2);
        KDSubmitActivityNewVersion activity = launch(KDSubmitActivityNewVersion.class, fromShop("1"));

        // back up from the page's foot to its top, where the address bar lies over nothing
        inView(activity.findViewById(R.id.dd_bz));
        tap(inView(activity.findViewById(R.id.te_ziti)));
        settle(2000);

        String shown = shownText(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("合计¥26.6\n"));
        ((EditText) activity.findViewById(R.id.et_choosepickphone)).setText("13912345678");
        tap(activity.findViewById(R.id.btn_sure));
        settle(2000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("unpaid", server.orderState(next.getStringExtra("orderId")));
        // the order page's 预留电话 is the phone the order was placed with
        shown = shownText(launch(ShopOrderInfoActivity_NewVersion.class, OrderDetailTest.fromOrders(next.getStringExtra("orderId")))
                .getWindow().getDecorView());
        assertTrue(shown, shown.contains("13912345678\n"));
    }

    @Test
    public void anAddressOutOfTheShopsRangeIsRefused() throws Exception {
        // the user's addresses are in Hangzhou, the shop in Ningbo
        server.putInCart("401", 1);
        KDSubmitActivityNewVersion activity = launch(KDSubmitActivityNewVersion.class, fromShop("4"));
        String shown = shownText(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("已有地址均不在配送范围\n"));

        tap(activity.findViewById(R.id.btn_sure));
        settle(2000);

        assertEquals("该地址不在商家配送范围内", toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(server.orderState("1"));
    }

    @Test
    public void claimedCouponsAreTakenOffAndCanBeLeftUnused() throws Exception {
        post("c=Home&a=getCoupon", "activity_id=1");
        server.putInCart("101", 2);
        KDSubmitActivityNewVersion activity = launch(KDSubmitActivityNewVersion.class, fromShop("1"));
        String shown = shownText(activity.getWindow().getDecorView());
        // 31.6 + 3, less 5 (满30减5), 5 (platform coupon) and 3.16 (the shop's 9折 coupon)
        assertTrue(shown, shown.contains("合计¥21.44\n") && shown.contains("湖畔小馆折扣券\n"));

        tap(inView(activity.findViewById(R.id.re_ptyhq)));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        DiscountCardActivity coupons = launch(DiscountCardActivity.class, picker);
        assertTrue(rows(coupons.findViewById(R.id.listview)).contains("平台通用券"));
        tap(coupons.findViewById(R.id.btn_sure));
        shadowOf(activity).receiveResult(picker, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        settle(2000);

        shown = shownText(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("合计¥26.44\n"));
    }

    @Test
    public void aCouponTheOrderIsTooSmallForSaysWhatItNeeds() throws Exception {
        post("c=Home&a=getCoupon", "activity_id=1");
        // 邻里便利店: 2 x 6.5 is under the platform coupon's 30
        server.putInCart("302", 2);
        KDSubmitActivityNewVersion activity = launch(KDSubmitActivityNewVersion.class, fromShop("3"));

        tap(inView(activity.findViewById(R.id.re_ptyhq)));
        DiscountCardActivity coupons = launch(DiscountCardActivity.class, shadowOf(activity).getNextStartedActivity());
        View coupon = ((ListView) coupons.findViewById(R.id.listview)).getChildAt(0);
        String shown = shownText(coupon);
        assertTrue(shown, shown.startsWith("0\n平台通用券 满30元可用\n") && shown.endsWith("¥\n满30元可用\n"));
        assertShows(coupon.findViewById(R.id.img));
    }

    @Test
    public void aNoteAndAnotherAddressGoWithTheOrder() throws Exception {
        server.putInCart("101", 2);
        KDSubmitActivityNewVersion activity = launch(KDSubmitActivityNewVersion.class, fromShop("1"));

        tap(inView(activity.findViewById(R.id.dd_bz)));
        Intent noteIntent = shadowOf(activity).getNextStartedActivity();
        KDTipsActivity note = launch(KDTipsActivity.class, noteIntent);
        ((EditText) note.findViewById(R.id.ed_main)).setText("少放辣");
        tap(note.findViewById(R.id.btn_sure));
        shadowOf(activity).receiveResult(noteIntent, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        assertEquals("少放辣", ((TextView) activity.findViewById(R.id.bz_content)).getText().toString());

        // scrolled back up past the address, the page shows the address bar, whose 更改配送地址 picks an address, as
        // the address row does once scrolled to
        inView(activity.findViewById(R.id.store_name));
        tap(activity.findViewById(R.id.tv_choose_address2));
        assertEquals(SHAddressManagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(inView(activity.findViewById(R.id.re_peisong)));
        Intent pickIntent = shadowOf(activity).getNextStartedActivity();
        SHAddressManagerActivity addresses = launch(SHAddressManagerActivity.class, pickIntent);
        ListView list = addresses.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        shadowOf(activity).receiveResult(pickIntent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        settle(2000);
        tap(activity.findViewById(R.id.btn_sure));
        settle(2000);

        String orderId = shadowOf(activity).getNextStartedActivity().getStringExtra("orderId");
        JSONObject order = new JSONObject(post("c=My&a=shop_order_detail", "order_id=" + orderId))
                .getJSONObject("result").getJSONObject("order");
        assertEquals("少放辣", order.getString("desc"));
        GroupAddress picked = (GroupAddress) shadowOf(addresses).getResultIntent().getSerializableExtra("model");
        assertEquals("2", picked.adress_id);
        assertTrue(order.getString("address"), order.getString("address").contains("解放路18号"));
    }

    @Test
    public void theChosenDeliveryTimeGoesWithTheOrder() throws Exception {
        server.putInCart("101", 2);
        KDSubmitActivityNewVersion activity = launch(KDSubmitActivityNewVersion.class, fromShop("1"));

        tap(activity.findViewById(R.id.rl_now_pick_time));
        ListView slots = ShadowDialog.getLatestDialog().findViewById(R.id.list_right);
        // the second slot: "HH:mm  (配送费¥3.0)"
        String later = rows(slots).split("\n")[1].split(" ")[0];
        shadowOf(slots).performItemClick(1);
        settle(2000);
        assertTrue(shownText(activity.getWindow().getDecorView()).contains("今天 " + later + "\n"));
        tap(activity.findViewById(R.id.btn_sure));
        settle(2000);

        String orderId = shadowOf(activity).getNextStartedActivity().getStringExtra("orderId");
        JSONObject order = new JSONObject(post("c=My&a=shop_order_detail", "order_id=" + orderId))
                .getJSONObject("result").getJSONObject("order");
        assertTrue(order.getString("expect_use_time"), order.getString("expect_use_time").endsWith(" " + later));
    }
}
