package com.tortevia.pingtai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.MyWalletActivity;
import com.tortevia.pingtai.activity.RechargeActivity;
import com.tortevia.pingtai.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The wallet shows the balance and the record pages the server offers. */
public class WalletTest extends StartedAppTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    /** What the personal centre's wallet entry starts. */
    private MyWalletActivity open(double frozen, String reason) throws Exception {
        startApp();
        login();
        return launch(MyWalletActivity.class, new Intent(app, MyWalletActivity.class)
                .putExtra("frozen_money", frozen).putExtra("frozen_reason", reason).putExtra("frozen_time", (String) null));
    }

    @Test
    public void balanceAndRecordPagesAreShown() throws Exception {
        MyWalletActivity wallet = open(0, null);

        assertEquals("88.50", shownText(wallet.findViewById(R.id.te_yue)).trim());
        assertEquals("白银会员", shownText(wallet.findViewById(R.id.te_dengji)).trim());
        assertEquals(View.GONE, wallet.findViewById(R.id.tv_dongjie).getVisibility());
        tap(wallet.findViewById(R.id.re_yue));
        Intent records = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), records.getComponent().getClassName());
        assertTrue(records.getStringExtra("url").endsWith("c=My&a=transaction"));
        tap(wallet.findViewById(R.id.chongzhi));
        Intent recharge = shadowOf(wallet).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        String page = served(loaded(launch(RechargeActivity.class, recharge)) + "&ticket=" + SHTApp.ticket);
        assertTrue(page, page.contains("余额 ¥88.50"));
    }

    @Test
    public void frozenMoneyIsNotedAndExplained() throws Exception {
        MyWalletActivity wallet = open(12.5, "订单纠纷处理中");

        assertEquals("（冻结：12.5）", shownText(wallet.findViewById(R.id.tv_dongjie)).trim());
        tap(wallet.findViewById(R.id.li_dongjie));
        assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("冻结原因: 订单纠纷处理中"));
    }
}
