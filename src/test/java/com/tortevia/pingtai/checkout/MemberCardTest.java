package com.tortevia.pingtai.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.alleFen.mvp.activity.MemberCardActivity;
import com.alleFen.mvp.activity.MemberOrderActivity;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.ConfirmOrderActivityNewVersion;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The membership card, reached from the member centre. */
public class MemberCardTest extends CheckoutTest {

    @Test
    public void showsTheCardAndBuysItAtTheCashier() throws Exception {
        ActivityController<MemberCardActivity> controller = Robolectric.buildActivity(MemberCardActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MemberCardActivity.class)).setup();
        settle(2000);
        // the card loads again each time the screen comes back
        List<Throwable> failures = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(failures::add);
        try {
            controller.pause().resume();
            settle(2000);
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(new ArrayList<Throwable>(), failures);
        MemberCardActivity screen = controller.get();
        String shown = shownText(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("平台超级会员\n") && shown.contains("外卖红包\n") && shown.contains("¥25\n"));

        tap(screen.findViewById(R.id.ll_confirm));
        settle(2000);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConfirmOrderActivityNewVersion.class.getName(), next.getComponent().getClassName());
        String orderId = next.getStringExtra("orderId");
        assertEquals("unpaid", server.orderState(orderId));
        // the balance pays it at the web cashier, which goes on to the card's purchase record
        String paid = send(server.url() + "/source/wap.php?c=Pay&a=go_pay", "ticket=" + SHTApp.ticket
                + "&pay_type=&order_type=" + next.getStringExtra("type") + "&order_id=" + orderId + "&use_score=0&use_balance_money=1");
        assertTrue(paid, paid.contains("/wap.php?g=Wap&c=My&a=membership_card_order&order_id=" + orderId + "\""));
    }

    @Test
    public void thePurchaseRecordsListTheCardOncePaid() throws Exception {
        MemberCardActivity screen = launch(MemberCardActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MemberCardActivity.class));
        tap(screen.findViewById(R.id.ll_confirm));
        settle(2000);
        Intent cashier = shadowOf(screen).getNextStartedActivity();
        post("c=Pay&a=go_pay", "order_id=" + cashier.getStringExtra("orderId") + "&order_type="
                + cashier.getStringExtra("type") + "&pay_type=weixin&use_balance_money=0");
        server.weixinNotifiesPaid();
        // the card gives its coupons: an order takes off the best, a 外卖红包
        placeOrder("1", "101", 2);

        MemberOrderActivity records = launch(MemberOrderActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MemberOrderActivity.class));
        String shown = shownText(records.getWindow().getDecorView());
        assertTrue(shown, shown.contains("平台超级会员\n") && shown.contains("生效中\n")
                && shown.contains("赠送5元*4张外卖红包，剩余：3张\n"));
    }
}
