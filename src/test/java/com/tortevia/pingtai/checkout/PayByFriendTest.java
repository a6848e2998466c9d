package com.tortevia.pingtai.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.ZRFActivityNewVersion;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** Asking a friend to pay, reached from the submit screen's "找人付". */
public class PayByFriendTest extends CheckoutTest {

    @Test
    public void showsTheOrderAndTellsWhenTheFriendHasPaid() throws Exception {
        String orderId = placeOrder("1", "101", 2);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ZRFActivityNewVersion.class);
        intent.putExtra("type", "shop");
        intent.putExtra("orderId", orderId);
        ZRFActivityNewVersion screen = launch(ZRFActivityNewVersion.class, intent);
        String shown = shownText(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("林小满\n发起了订单代付请求~\n") && shown.contains("¥29.6\n")
                && shown.contains("招牌牛肉面\nx2\n"));

        View share = screen.findViewById(R.id.btn_sure);
        assertTrue(share.getHeight() + " px", share.getHeight() >= share.getMinimumHeight() && share.getMinimumHeight() > 0);
        List<BaseReq> sent = weChat();
        tap(share);
        settle(1000);
        String link = ((WXWebpageObject) ((SendMessageToWX.Req) sent.get(0)).message.mediaObject).webpageUrl;
        String page = served(link);
        assertTrue(page, page.contains("招牌牛肉面 x2") && page.contains("需付 ¥29.6") && page.contains("/source/wap.php?c=Pay&a=go_pay"));
        String friend = new JSONObject(post("c=Login&a=login", "phone=13900139000&passwd=abc123"))
                .getJSONObject("result").getString("ticket");
        post("c=Pay&a=go_pay", "order_id=" + orderId + "&order_type=shop&pay_type=weixin&use_balance_money=0", friend);
        server.weixinNotifiesPaid();
        settle(6000);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.li_pay_success).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_sure).getVisibility());
        assertEquals("¥29.6", ((android.widget.TextView) screen.findViewById(R.id.tv_success_price)).getText().toString());
        assertEquals("paid", server.orderState(orderId));
    }
}
