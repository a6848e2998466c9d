package com.tortevia.pingtai.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.ShopOrderInfoActivity_NewVersion;
import com.tortevia.pingtai.activity.WebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The order page, reached from my orders (KKDDActivity_NewVersion's row click). */
public class OrderDetailTest extends CheckoutTest {

    static Intent fromOrders(String orderId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShopOrderInfoActivity_NewVersion.class);
        intent.putExtra("order_id", orderId);
        return intent;
    }

    protected String paidOrder() throws Exception {
        return paid(placeOrder("1", "101", 2));
    }

    private String paid(String orderId) throws Exception {
        post("c=Pay&a=go_pay", "order_id=" + orderId + "&order_type=shop&pay_type=weixin&use_balance_money=0");
        server.weixinNotifiesPaid();
        return orderId;
    }

    @Test
    public void showsThePaidOrderOffersItsCouponsAndRemindsTheShop() throws Exception {
        String orderId = paidOrder();
        ShopOrderInfoActivity_NewVersion page = launch(ShopOrderInfoActivity_NewVersion.class, fromOrders(orderId));
        String shown = shownText(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("支付成功，商家已接单\n") && shown.contains("招牌牛肉面\n")
                && shown.contains("微信支付\n") && shown.contains("我要催单\n"));

        // the shop's coupons to share pop up once; closed, 我要发券 offers them again, and 分享 opens the share sheet
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("湖畔小馆送你优惠券\n可分享优惠券 2  已领取 0\n分享\n", shownText(offer.getWindow().getDecorView()));
        offer.onBackPressed();
        settle(100);
        assertEquals("我要\n发券\n", shownText(page.findViewById(R.id.fl_lottery)));
        tap(page.findViewById(R.id.fl_lottery));
        settle(100);
        Dialog coupons = ShadowDialog.getLatestDialog();
        tap(coupons.findViewById(R.id.btn_sure));
        settle(100);
        assertShows(ShadowDialog.getLatestDialog().findViewById(R.id.weixin));
        ShadowDialog.getLatestDialog().dismiss();
        tap(coupons.findViewById(R.id.iv_close));

        press(page, "我要催单");
        String dialog = shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog, dialog.contains("已为您催单"));
    }

    @Test
    public void anUnpaidOrderCanBeCancelled() throws Exception {
        String orderId = placeOrder("1", "101", 2);
        ShopOrderInfoActivity_NewVersion page = launch(ShopOrderInfoActivity_NewVersion.class, fromOrders(orderId));
        String shown = shownText(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("支付订单\n找人付\n取消订单\n") && !shown.contains("我要催单"));

        press(page, "取消订单");

        assertEquals("cancelled", server.orderState(orderId));
        assertTrue(page.isFinishing());
    }

    @Test
    public void confirmingReceiptFinishesTheOrder() throws Exception {
        String orderId = paidOrder();
        ShopOrderInfoActivity_NewVersion page = launch(ShopOrderInfoActivity_NewVersion.class, fromOrders(orderId));
        // the coupons to share that pop up first are closed
        ShadowDialog.getLatestDialog().onBackPressed();

        press(page, "确认收货");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        settle(2000);

        assertEquals("finished", server.orderState(orderId));
        assertEquals("已确认", toast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRiderOnTheWayShowsOnTheMapAndTakesACall() throws Exception {
        String orderId = paid(placeOrder("3", "301", 2));
        server.riderTakes(orderId);
        ShopOrderInfoActivity_NewVersion page = launch(ShopOrderInfoActivity_NewVersion.class, fromOrders(orderId));
        View map = page.findViewById(R.id.bmapView);
        assertShows(map);
        assertTrue(shownText(map), shownText(map).startsWith("距店铺"));
        // the header with the order's status fades in as the page scrolls down
        swipedTo(page.findViewById(R.id.scrollView), page.findViewById(R.id.tv_ddhm));
        assertEquals("骑手张师傅已接单，正在赶往商家", ((TextView) page.findViewById(R.id.tv_top_desc_new)).getText().toString());
        assertShows(page.findViewById(R.id.tv_top_desc_new));

        press(page, "联系骑手");
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(page.getWindowManager())).getViews();
        ViewGroup phones = windows.get(windows.size() - 1).findViewById(R.id.li_add);
        tap(phones.getChildAt(0));
        assertEquals("tel:13600136001", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void anOrderSentByExpressShowsItsParcel() throws Exception {
        server.putInCart("201", 3);
        String orderId = paid(new JSONObject(post("c=Shop&a=save_order", "store_id=2&deliver_type=0&address_id=2"))
                .getJSONObject("result").getString("order_id"));
        server.shipsByExpress(orderId);
        ShopOrderInfoActivity_NewVersion page = launch(ShopOrderInfoActivity_NewVersion.class, fromOrders(orderId));

        TextView status = swipedTo(page.findViewById(R.id.scrollView), page.findViewById(R.id.tv_exp_status));
        String parcel = ((TextView) page.findViewById(R.id.tv_exp_code)).getText().toString();
        assertTrue(parcel, parcel.startsWith("顺丰速运 SF") && shownText(page.findViewById(R.id.re_exp_code)).endsWith("复制\n"));
        tap(status);
        String tracking = served(loaded(launch(WebViewActivity.class, shadowOf(page).getNextStartedActivity())) + "&ticket=" + SHTApp.ticket);
        assertTrue(tracking, tracking.contains(parcel.substring(5)) && tracking.contains("已发货，寄往"));
    }

    @Test
    public void aFinishedOrderDrawsItsLotteryAndTakesAnAfterSaleRequest() throws Exception {
        String orderId = paidOrder();
        post("c=My&a=shop_finishOrder", "order_id=" + orderId);
        ShopOrderInfoActivity_NewVersion page = launch(ShopOrderInfoActivity_NewVersion.class, fromOrders(orderId));

        assertEquals("点击\n抽奖\n", shownText(page.findViewById(R.id.fl_lottery)));
        tap(page.findViewById(R.id.fl_lottery));
        settle(2000);
        String lottery = served(loaded(launch(WebViewActivity.class, shadowOf(page).getNextStartedActivity())) + "&ticket=" + SHTApp.ticket);
        assertTrue(lottery, lottery.contains("平台通用券 满30元可用") && submit(lottery).contains("恭喜抽中："));

        press(page, "申请售后");
        String form = served(loaded(launch(WebViewActivity.class, shadowOf(page).getNextStartedActivity())) + "&ticket=" + SHTApp.ticket);
        assertTrue(form, form.contains("招牌牛肉面 x2"));
        assertTrue(submit(form, "reason", "商品少送").contains("售后申请已提交：商品少送"));
    }

    /** Taps the page's action button of that name, swiped to. */
    private static void press(ShopOrderInfoActivity_NewVersion page, String name) {
        ViewGroup buttons = page.findViewById(R.id.li_add);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView button = buttons.getChildAt(i).findViewById(R.id.tv_name);
            if (name.equals(button.getText().toString())) {
                tap(swipedTo(page.findViewById(R.id.scrollView), button));
            }
        }
        settle(2000);
    }
}
