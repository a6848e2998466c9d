package com.tortevia.pingtai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alleFen.mvp.activity.MemberCardActivity;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.AccountManagerActivity;
import com.tortevia.pingtai.activity.KKDDActivity_NewVersion;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.activity.MyWalletActivity;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.activity.SetUpActivity;
import com.tortevia.pingtai.util.NetUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import server.PlatformServer;

/** The personal centre tab shows the member and signs in once a day. */
public class MineTest extends StartedAppTest {
    @Test
    public void theMemberSignsInOnceADay() throws Exception {
        View mine = openMine(true);
        String shown = shownText(mine.findViewById(R.id.mainpage));
        assertTrue(shown, shown.startsWith("林小满\n138****8000\n签到\n"));
        assertTrue(shown, shown.contains("88.50\n余额\n120\n积分"));

        tap(mine.findViewById(R.id.tv_qiandao));
        settle(1000);
        assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("签到成功,已领取5积分"));
        assertEquals("已签到", shownText(mine.findViewById(R.id.tv_qiandao)).trim());
        assertEquals("125", server.account(PlatformServer.USER_PHONE).get("score"));

        tap(mine.findViewById(R.id.tv_qiandao));
        settle(1000);
        assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您已签到过了，请明天再来！"));
        assertEquals("125", server.account(PlatformServer.USER_PHONE).get("score"));

        // 积分商城: the gifts, and which of them the points redeem
        tap(inView(mine.findViewById(R.id.lilp)));
        String gifts = served(shadowOf(main).getNextStartedActivity().getStringExtra("url") + "&ticket=" + SHTApp.ticket);
        assertTrue(gifts, gifts.contains("积分 125") && gifts.contains("保温杯 100积分 可兑换") && gifts.contains("蓝牙音箱 500积分 积分不足"));
    }

    @Test
    public void entriesOpenTheAccountAndTheWallet() throws Exception {
        login();
        server.putInCart("101", 2);
        Map<String, String> order = new HashMap<>();
        order.put("ticket", SHTApp.ticket);
        order.put("store_id", "1");
        order.put("address_id", "1");
        new NetUtil().executePost(server.url() + "/appapi.php?c=Shop&a=save_order", order);
        // the shop page's star follows the shop, and 我的 counts it
        startApp();
        tap(launch(NewKDOrderActivity_NewVison.class, new Intent().putExtra("store_id", "1")).findViewById(R.id.img_shoucang));
        settle(1000);
        View mine = openMine(true);
        assertEquals("1\n收藏的店铺\n", shownText(mine.findViewById(R.id.new_collectiongrid)));
        tap(mine.findViewById(R.id.re_new_top));
        assertEquals(AccountManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(mine.findViewById(R.id.li_qianbao));
        Intent wallet = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals(0, wallet.getDoubleExtra("frozen_money", -1), 0);
        tap(mine.findViewById(R.id.mine_set));
        assertEquals(SetUpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(inView(((ViewGroup) mine.findViewById(R.id.li_main)).getChildAt(2)));
        assertEquals(MemberCardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the order grid: the order centre's tabs but the first (all), with the open orders counted
        GridView orders = mine.findViewById(R.id.new_ordergridnew);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < orders.getAdapter().getCount(); i++) {
            shown.append(shownText(orders.getAdapter().getView(i, null, orders)));
        }
        assertEquals("1\n待付款\n进行中\n已完成\n已取消\n", shown.toString());
        orders.performItemClick(orders.getAdapter().getView(0, null, orders), 0, 0);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(KKDDActivity_NewVersion.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("position", -1));
        assertEquals(1, list.getIntExtra("status", -1));

        // the scrolling notice tells of the order still to pay
        View notice = swipedTo(mine.findViewById(R.id.mScrollview), mine.findViewById(R.id.tv_pmd));
        assertShows(notice);
        assertEquals("您在湖畔小馆的订单待付款", shownText(notice).trim());
    }

    @Test
    public void aGuestIsAskedToLogIn() throws Exception {
        View mine = openMine(false);
        assertEquals("立即登录", shownText(mine.findViewById(R.id.new_name)).trim());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_qiandao).getVisibility());
        tap(mine.findViewById(R.id.re_new_top));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(mine.findViewById(R.id.li_qianbao));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
