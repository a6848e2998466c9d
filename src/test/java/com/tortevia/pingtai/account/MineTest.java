package com.tortevia.pingtai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alleFen.mvp.activity.MemberCardActivity;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.AccountManagerActivity;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.activity.MyWalletActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.PlatformServer;

/** Job 15: the personal centre tab shows the member and signs in once a day. */
public class MineTest extends StartedAppTest {
    @Test
    public void theMemberSignsInOnceADay() throws Exception {
        View mine = openMine(true);
        String shown = shownText(mine.findViewById(R.id.mainpage));
        assertTrue(shown, shown.startsWith("林小满\n138****8000\n签到\n"));
        assertTrue(shown, shown.contains("88.50\n余额\n120\n积分"));

        mine.findViewById(R.id.tv_qiandao).performClick();
        settle(1000);
        assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("签到成功,已领取5积分"));
        assertEquals("已签到", shownText(mine.findViewById(R.id.tv_qiandao)).trim());
        assertEquals("125", server.account(PlatformServer.USER_PHONE).get("score"));

        mine.findViewById(R.id.tv_qiandao).performClick();
        settle(1000);
        assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您已签到过了，请明天再来！"));
        assertEquals("125", server.account(PlatformServer.USER_PHONE).get("score"));
    }

    @Test
    public void entriesOpenTheAccountAndTheWallet() throws Exception {
        View mine = openMine(true);
        mine.findViewById(R.id.re_new_top).performClick();
        assertEquals(AccountManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        mine.findViewById(R.id.li_qianbao).performClick();
        Intent wallet = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals(0, wallet.getDoubleExtra("frozen_money", -1), 0);
        ((ViewGroup) mine.findViewById(R.id.li_main)).getChildAt(2).performClick();
        assertEquals(MemberCardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestIsAskedToLogIn() throws Exception {
        View mine = openMine(false);
        assertEquals("立即登录", shownText(mine.findViewById(R.id.new_name)).trim());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_qiandao).getVisibility());
        mine.findViewById(R.id.re_new_top).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        mine.findViewById(R.id.li_qianbao).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
