package com.tortevia.pingtai.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.ConfirmOrderActivityNewVersion;
import com.tortevia.pingtai.activity.MainActivity;
import com.tortevia.pingtai.dialog.ShowCodeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.PlatformServer;

/** The pay code, shown from the home page's pay-code entry to a logged-in user, until a merchant scans it. */
public class PayCodeTest extends ShellTest {

    @Test
    public void payCodeIsShownAndItsScanOpensTheOrder() throws Exception {
        login();
        MainActivity main = startMain();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        tap(swipedTo(home.getView().findViewById(R.id.hvp), home.getView().findViewById(R.id.li_new_fkm)));
        settle(1000);
        ShowCodeDialog dialog = (ShowCodeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shownText(dialog.getWindow().getDecorView()).contains("向商家付款"));

        // A connection lost over a poll and the minute's refresh: the code and the polls go on once it is back.
        String address = server.url();
        server.stop();
        settle(60000);
        server = PlatformServer.start(Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
        login();
        settle(61000);
        String code = server.latestPayCode();

        settle(4000);
        assertNull(nextScreen(main));
        String order = server.scanPayCode(code, "1", 36.5);
        settle(3000);
        Intent confirm = nextScreen(main);
        assertEquals(ConfirmOrderActivityNewVersion.class.getName(), confirm.getComponent().getClassName());
        assertEquals(order, confirm.getStringExtra("orderId"));
        assertEquals("store", confirm.getStringExtra("type"));
        assertFalse(dialog.isShowing());

        ConfirmOrderActivityNewVersion cashier = launch(ConfirmOrderActivityNewVersion.class, confirm);
        String shown = shownText(cashier.getWindow().getDecorView());
        assertTrue(shown, shown.contains("去支付 ¥36.5"));
    }
}
