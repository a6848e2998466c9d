package com.tortevia.pingtai.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.alleFen.mvp.activity.MemberCardActivity;
import com.alleFen.mvp.activity.MemberOrderActivity;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.ConfirmOrderActivityNewVersion;

import org.junit.Test;

/** Job 35: the membership card, reached from the member centre. */
public class MemberCardTest extends CheckoutTest {

    @Test
    public void showsTheCardAndBuysItAtTheCashier() throws Exception {
        MemberCardActivity screen = launch(MemberCardActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MemberCardActivity.class));
        String shown = shownText(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("平台超级会员\n") && shown.contains("外卖红包\n") && shown.contains("¥25\n"));

        screen.findViewById(R.id.ll_confirm).performClick();
        settle(2000);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConfirmOrderActivityNewVersion.class.getName(), next.getComponent().getClassName());
        assertEquals("unpaid", server.orderState(next.getStringExtra("orderId")));
    }

    @Test
    public void thePurchaseRecordsListTheCardOncePaid() throws Exception {
        MemberCardActivity screen = launch(MemberCardActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MemberCardActivity.class));
        screen.findViewById(R.id.ll_confirm).performClick();
        settle(2000);
        Intent cashier = shadowOf(screen).getNextStartedActivity();
        post("c=Pay&a=go_pay", "order_id=" + cashier.getStringExtra("orderId") + "&order_type="
                + cashier.getStringExtra("type") + "&pay_type=weixin&use_balance_money=0");
        server.weixinNotifiesPaid();

        MemberOrderActivity records = launch(MemberOrderActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MemberOrderActivity.class));
        String shown = shownText(records.getWindow().getDecorView());
        assertTrue(shown, shown.contains("平台超级会员\n") && shown.contains("生效中\n"));
    }
}
