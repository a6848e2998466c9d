package com.tortevia.pingtai.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.MainActivity;
import com.tortevia.pingtai.activity.SubpackageActivity;
import com.tortevia.pingtai.store.UserStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The group order's rules: unlocking a locked cart, inviting a friend, giving the group order up, resuming it, a failed start. */
public class GroupOrderRulesTest extends ShopTest {

    /** The group order screen as the shop page's "拼单/分袋" opens it. */
    private static Intent fromShopPage() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SubpackageActivity.class);
        intent.putExtra("orderString", SHTApp.getPayParamaString("1"));
        intent.putExtra("store_id", "1");
        return intent;
    }

    private static String shownList(SubpackageActivity group) {
        return listText(group.findViewById(R.id.mlistview));
    }

    private static void addOrderer(SubpackageActivity group) {
        group.findViewById(R.id.re_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        settle(1000);
    }

    @Test
    public void aLockedCartIsUnlockedAndAFriendInvited() throws Exception {
        login();
        addToCart("1", "103", 2);
        SubpackageActivity group = launch(SubpackageActivity.class, fromShopPage());
        group.findViewById(R.id.tv_btn_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        settle(1500);
        Dialog locked = ShadowDialog.getLatestDialog();
        assertTrue(shownText(locked.getWindow().getDecorView()).contains("购物车已锁定"));
        locked.findViewById(R.id.dialog_ok).performClick();
        viewShowing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "解锁").performClick();
        settle(1000);
        assertEquals("解锁成功,您可以和好友继续点单啦！.", ShadowToast.getTextOfLatestToast());
        assertTrue(!locked.isShowing());
        addOrderer(group);
        assertEquals(Arrays.asList("1:林小满", "2:订购人2"), server.groupOrderers("7001"));

        // WeChat on the phone, as the app's WeChat API reaches it: installed, and it takes the requests sent to it
        List<BaseReq> sent = weChat();
        group.findViewById(R.id.re_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertEquals(1, sent.size());
        SendMessageToWX.Req invite = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, invite.scene);
        assertEquals("有人一起拼单么？", invite.message.title);
        assertEquals("我正在【湖畔小馆】拼单，有一起的么？", invite.message.description);
        assertTrue(((WXWebpageObject) invite.message.mediaObject).webpageUrl.endsWith("cartid=7001"));
    }

    @Test
    public void anOrdererIsDeletedAndLeavingGivesTheCartUp() throws Exception {
        login();
        SubpackageActivity group = launch(SubpackageActivity.class, fromShopPage());
        addOrderer(group);
        ListView list = group.findViewById(R.id.mlistview);
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_detele).performClick();
        viewShowing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        settle(1000);
        assertEquals(Arrays.asList("1:林小满"), server.groupOrderers("7001"));
        assertTrue(!shownList(group).contains("订购人2"));
        // while the dialog is open, a friend's phone removes an orderer above the one to delete
        addOrderer(group);
        addOrderer(group);
        list.getAdapter().getView(2, null, list).findViewById(R.id.tv_detele).performClick();
        post("c=Shop&a=delCart", "store_id=1&cartid=7001&index=3");
        settle(6000);
        viewShowing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        settle(1000);
        assertEquals(Arrays.asList("1:林小满"), server.groupOrderers("7001"));

        tap(group.findViewById(R.id.top_backs));
        viewShowing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        settle(1000);
        assertNull(server.groupOrderers("7001"));
        assertTrue(group.isFinishing());
        assertEquals("", new UserStore(group).getString("cartid", null));
    }

    @Test
    public void aGroupOrderTheSystemClosedResumesFromTheHomeScreen() throws Exception {
        login();
        ActivityController<SubpackageActivity> first = Robolectric.buildActivity(SubpackageActivity.class, fromShopPage()).setup();
        settle(1000);
        addOrderer(first.get());
        first.pause().saveInstanceState(new Bundle()).stop();

        SHTApp.isLaucherActivity = true;
        MainActivity main = launch(MainActivity.class, new Intent());
        Intent next = nextScreen(main);
        assertEquals(SubpackageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7001", next.getStringExtra("cartid"));
        SubpackageActivity group = launch(SubpackageActivity.class, next);
        assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("意外退出"));
        String shown = shownList(group);
        assertTrue(shown, shown.contains("林小满") && shown.contains("订购人2"));
    }

    @Test
    public void aRefusedStartShowsTheServersWordAndCloses() {
        SHTApp.ticket = "expired";
        SubpackageActivity group = launch(SubpackageActivity.class, fromShopPage());
        Dialog refused = ShadowDialog.getLatestDialog();
        String shown = shownText(refused.getWindow().getDecorView());
        assertTrue(shown, shown.contains("温馨提示") && shown.contains("请先登录"));
        viewShowing(refused.getWindow().getDecorView(), "确定").performClick();
        assertTrue(group.isFinishing());
    }
}
