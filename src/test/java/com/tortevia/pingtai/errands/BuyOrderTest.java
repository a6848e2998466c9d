package com.tortevia.pingtai.errands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BuyActivity_NewVersion;
import com.tortevia.pingtai.activity.ConfirmOrderActivityNewVersion;
import com.tortevia.pingtai.activity.HandChooseAddressActivity_NewVersion;
import com.tortevia.pingtai.activity.PaoTuiActivity_NewVersion;
import com.tortevia.pingtai.activity.ThingsActivity_NewVersion;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class BuyOrderTest extends ErrandsTest {

    @Test
    public void helpMeBuyOrderIsPricedAndPlaced() throws Exception {
        login();
        Intent intent = new Intent().putExtra("str", "奶茶").putExtra("cid", "1").putExtra("hide_purchase_nearby", 0);
        BuyActivity_NewVersion buy = launch(BuyActivity_NewVersion.class, intent);
        // the last slot of tomorrow, a night slot (from 21:00 the base fee is 8)
        buy.findViewById(R.id.tv_choose_time).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        AdapterView<?> days = times.findViewById(R.id.list_left);
        click(days, days.getAdapter().getCount() - 1);
        AdapterView<?> slots = times.findViewById(R.id.list_right);
        click(slots, slots.getAdapter().getCount() - 1);
        assertTrue(text(buy, R.id.tv_choose_time), text(buy, R.id.tv_choose_time).matches("明天 \\d\\d-\\d\\d 22:00\\(¥8.0基础配送费\\)"));
        buy.findViewById(R.id.tv_choose_buy_address).performClick();
        enterAddress(buy, "西湖文化", "店员", "13700000001");
        buy.findViewById(R.id.tv_song_where).performClick();
        enterAddress(buy, "翠苑", "林小满", "13800138000");
        // 3.22 km: the base fee for the first 3 km, 2 for each km (or part) beyond
        assertEquals("¥10.0", text(buy, R.id.tv_zj));

        buy.findViewById(R.id.tv_choose_weight).performClick();
        ShadowActivity.IntentForResult weighing = shadowOf(buy).getNextStartedActivityForResult();
        ThingsActivity_NewVersion things = launch(ThingsActivity_NewVersion.class, weighing.intent);
        ((SeekBar) things.findViewById(R.id.seekBar)).setProgress(8);
        things.findViewById(R.id.btn_sure).performClick();
        shadowOf(buy).receiveResult(weighing.intent, shadowOf(things).getResultCode(), shadowOf(things).getResultIntent());
        settle(1000);
        // 8 kg: 2 for each kg beyond 5
        assertEquals("8公斤", text(buy, R.id.tv_choose_weight));
        assertEquals("¥16.0", text(buy, R.id.tv_zj));

        buy.findViewById(R.id.tv_yuce_pay).performClick();
        Dialog predict = ShadowDialog.getLatestDialog();
        ((EditText) predict.findViewById(R.id.et_price)).setText("30");
        predict.findViewById(R.id.tv_sure).performClick();
        assertEquals("¥30.0", text(buy, R.id.tv_yuce_pay));

        buy.findViewById(R.id.tv_choose_tips).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        click(tips.findViewById(R.id.gridview), 2);
        tips.findViewById(R.id.tv_sure).performClick();
        settle(1000);
        // the night slot's 8, the distance's 2, the weight's 6 and the tip's 5
        assertEquals("¥21.0", text(buy, R.id.tv_zj));

        tap(buy.findViewById(R.id.tv_zj_new));
        settle(100);
        Dialog detail = ShadowDialog.getLatestDialog();
        String breakdown = shownText(detail.getWindow().getDecorView());
        assertTrue(breakdown, breakdown.contains("¥8.0\n3公里内"));
        assertTrue(breakdown, breakdown.contains("¥2.0\n超出0.22公里"));
        assertTrue(breakdown, breakdown.contains("¥6.0\n超出3公斤"));
        // its 计费规则 names the rules the fee is computed by
        tap(detail.findViewById(R.id.tv_rule));
        String rules = served(shadowOf(buy).getNextStartedActivity().getStringExtra("url"));
        assertTrue(rules, rules.contains("基础配送费¥5（21:00起¥8），含3公里") && rules.contains("5-10公斤每公斤加2元"));
        tap(detail.findViewById(R.id.btn_sure));
        settle(1000);

        Intent confirm = shadowOf(buy).getNextStartedActivity();
        assertEquals(ConfirmOrderActivityNewVersion.class.getName(), confirm.getComponent().getClassName());
        Map<String, String> order = server.errandOrders().get(0);
        assertEquals(order.get("order_id"), confirm.getStringExtra("orderId"));
        assertEquals("service", confirm.getStringExtra("type"));
        assertEquals("奶茶", order.get("goods_remarks"));
        assertEquals("30.0", order.get("estimate_goods_price"));
        assertEquals("西湖文化广场", order.get("start_adress_detail"));
        assertEquals("21.0", order.get("total_price"));
        // the cashier takes the order at the fee it was placed at
        ConfirmOrderActivityNewVersion cashier = launch(ConfirmOrderActivityNewVersion.class, confirm);
        String shown = shownText(cashier.getWindow().getDecorView());
        assertTrue(shown, shown.contains("微信支付") && shown.contains("去支付 ¥21"));
        // paying opens a WeChat payment of the fee, which pays the order once WeChat reports it paid
        cashier.findViewById(R.id.comfirm).performClick();
        settle(2000);
        server.weixinNotifiesPaid();
        assertEquals("1", server.errandOrders().get(0).get("paid"));
        // the errand home's 我的订单 lists it, paid
        PaoTuiActivity_NewVersion home = launch(PaoTuiActivity_NewVersion.class, new Intent());
        tap(home.findViewById(R.id.re_tt));
        String orders = served(shadowOf(home).getNextStartedActivity().getStringExtra("url") + "&ticket=" + SHTApp.ticket);
        assertTrue(orders, orders.contains("帮我买") && orders.contains("¥21 已支付（微信支付）"));
    }

    /** The web page at the address. */
    @Test
    public void submitChecksTheFormAndShowsTheServersRefusal() throws Exception {
        login();
        Intent intent = new Intent().putExtra("str", "").putExtra("cid", "1").putExtra("hide_purchase_nearby", 0);
        BuyActivity_NewVersion buy = launch(BuyActivity_NewVersion.class, intent);
        View submit = buy.findViewById(R.id.btn_sure);
        submit.performClick();
        assertEquals("请输入商品需求", ShadowToast.getTextOfLatestToast());
        ((EditText) buy.findViewById(R.id.et_goods_name)).setText("一盒感冒药");
        submit.performClick();
        // the server asks for the weight (service_weight_multilevel_switch 1)
        assertEquals("请选择物品重量", ShadowToast.getTextOfLatestToast());

        buy.findViewById(R.id.tv_choose_weight).performClick();
        Intent weighing = shadowOf(buy).getNextStartedActivityForResult().intent;
        shadowOf(buy).receiveResult(weighing, 666, new Intent().putExtra("kiloIndex", 3).putExtra("defultMin", 5.0));
        assertEquals("小于5公斤", text(buy, R.id.tv_choose_weight));
        submit.performClick();
        assertEquals("请预估商品价格", ShadowToast.getTextOfLatestToast());
        buy.findViewById(R.id.tv_yuce_pay).performClick();
        Dialog predict = ShadowDialog.getLatestDialog();
        ((EditText) predict.findViewById(R.id.et_price)).setText("25");
        predict.findViewById(R.id.tv_sure).performClick();
        submit.performClick();
        assertEquals("请选择购买地址", ShadowToast.getTextOfLatestToast());

        // bought near the buyer: no buy address, only the delivery address
        buy.findViewById(R.id.tv_near).performClick();
        assertEquals(View.GONE, buy.findViewById(R.id.re_zhiding_address).getVisibility());
        submit.performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        buy.findViewById(R.id.tv_jinzhun).performClick();
        buy.findViewById(R.id.tv_choose_buy_address).performClick();
        enterAddress(buy, "西湖文化", "店员", "13700000001");
        SHTApp.CityName = "宁波市";
        buy.findViewById(R.id.tv_song_where).performClick();
        enterAddress(buy, "天一广场", "林小满", "13800138000");
        // 145 km apart: the fee is refused and no total shows
        assertEquals("", text(buy, R.id.tv_zj));
        submit.performClick();
        settle(1000);
        assertEquals("超出配送范围（20公里）", ShadowToast.getTextOfLatestToast());
        // no order screen: the last screen started is still the address screen
        assertEquals(HandChooseAddressActivity_NewVersion.class.getName(),
                shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.errandOrders().isEmpty());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }
}
