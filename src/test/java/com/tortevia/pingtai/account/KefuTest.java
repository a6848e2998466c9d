package com.tortevia.pingtai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.alleFen.mvp.activity.MemberCardActivity;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The customer-service sheet offers the service phone (dialled) and the online service. */
public class KefuTest extends StartedAppTest {
    /** The windows the activity has opened over its own: popups. */
    private static List<View> windows(Activity activity) {
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    private static View latestWindow(Activity activity) {
        List<View> windows = windows(activity);
        return windows.get(windows.size() - 1);
    }

    @Test
    public void thePersonalCentresServiceRowDialsThePhone() throws Exception {
        View mine = openMine(true);
        LinearLayout entries = mine.findViewById(R.id.li_main);
        assertEquals("联系客服\n400-000-0000\n", shownText(entries.getChildAt(1)));
        tap(inView(entries.getChildAt(1)));

        View sheet = latestWindow(main);
        assertEquals(View.GONE, sheet.findViewById(R.id.li_kefu).getVisibility());
        settle(100);
        ViewGroup phones = sheet.findViewById(R.id.li_add);
        assertEquals("400-000-0000\n", shownText(phones));
        tap(phones.getChildAt(0));

        assertFalse(windows(main).contains(sheet));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void theMemberCardsServiceOffersPhoneAndOnlineService() throws Exception {
        startApp();
        login();
        MemberCardActivity card = launch(MemberCardActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MemberCardActivity.class));
        tap(card.findViewById(R.id.iv_more));
        settle(500);
        ListView menu = latestWindow(card).findViewById(R.id.lv_other);
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(shownText(sheet.getWindow().getDecorView()).startsWith("在线客服\n400-000-0000\n"));
        settle(100);
        tap(((ViewGroup) sheet.findViewById(R.id.li_add)).getChildAt(0));
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals("tel:4000000000", dial.getDataString());

        tap(sheet.findViewById(R.id.li_kefu));
        assertFalse(sheet.isShowing());
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getStringExtra("url").endsWith("c=My&a=kefu"));
    }
}
