package com.tortevia.pingtai.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BindPhoneActivity;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.recevier.AppRegister;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.wxapi.WXEntryActivity;
import com.tortevia.pingtai.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.PlatformServer;

/**
 * What WeChat hands back to the app. The WeChat SDK calls onResp of the callback screens with
 * WeChat's answer; here the test does, as WeChat is not on the device.
 */
public class WeChatCallbackTest extends ShellTest {

    private static Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent intent : shadowOf(SHTApp.getInstance()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    private static <T extends android.app.Activity> T screen(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent()).setup().get();
    }

    @Test
    public void weChatRefreshReachesTheRegistration() {
        List<BroadcastReceiver> receivers = shadowOf(SHTApp.getInstance())
                .getReceiversForIntent(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof AppRegister);
    }

    @Test
    public void sharedPageIsToldTheShareSucceeded() {
        Intent open = new Intent(SHTApp.getInstance(), WebViewActivity.class).putExtra("url", UrlUtil.getGroupBuy());
        WebViewActivity page = launch(WebViewActivity.class, open);
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        WXEntryActivity callback = screen(WXEntryActivity.class);
        callback.onResp(shared);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(callback.isFinishing());
        assertEquals("javascript:call_back()", loaded(page));
    }

    @Test
    public void cancelledLoginIsReportedAsFailed() {
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        screen(WXEntryActivity.class).onResp(cancelled);
        assertFalse(lastBroadcast("com.weixin.huidiao").getBooleanExtra("isLoginStatus", true));
    }

    @Test
    public void failedLoginIsReportedAsFailed() {
        SendAuth.Resp failed = new SendAuth.Resp();
        failed.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        WXEntryActivity callback = screen(WXEntryActivity.class);
        callback.onResp(failed);
        assertFalse(lastBroadcast("com.weixin.huidiao").getBooleanExtra("isLoginStatus", true));
        assertTrue(callback.isFinishing());
    }

    @Test
    public void loginLogsAKnownWeChatUserInAndSendsANewOneToBindAPhone() {
        // the app as it starts: the launcher loads the platform's WeChat app id
        startMain();
        SendAuth.Resp agreed = new SendAuth.Resp();
        agreed.errCode = BaseResp.ErrCode.ERR_OK;
        agreed.code = server.weixinAuthorizes(PlatformServer.WEIXIN_NEW_OPENID);
        WXEntryActivity callback = screen(WXEntryActivity.class);
        callback.onResp(agreed);
        settle(1500);
        Intent bind = shadowOf(callback).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(PlatformServer.WEIXIN_NEW_OPENID, bind.getStringExtra("wxopenid"));
        assertEquals("阿远", bind.getStringExtra("name"));
        // an openid that happens to hold the digits 40003 is no error from WeChat
        agreed.code = server.weixinAuthorizes(PlatformServer.WEIXIN_DIGITS_OPENID);
        WXEntryActivity digits = screen(WXEntryActivity.class);
        digits.onResp(agreed);
        settle(1500);
        assertEquals(PlatformServer.WEIXIN_DIGITS_OPENID, shadowOf(digits).getNextStartedActivity().getStringExtra("wxopenid"));

        agreed.code = server.weixinAuthorizes(PlatformServer.WEIXIN_OPENID);
        screen(WXEntryActivity.class).onResp(agreed);
        settle(1500);
        assertEquals(PlatformServer.USER_PHONE, SHTApp.phone);
        assertTrue(lastBroadcast("com.weixin.loginhuidiao").getBooleanExtra("isLoginStatus", false));
    }

    @Test
    public void miniProgramPaymentShowsItsResultThenReportsIt() {
        WXLaunchMiniProgram.Resp paid = new WXLaunchMiniProgram.Resp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        paid.extMsg = "{\"errStr\":\"支付成功\"}";
        WXEntryActivity callback = screen(WXEntryActivity.class);
        callback.onResp(paid);
        String shown = shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("支付结果") && shown.contains("支付成功"));
        settle(100);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        assertEquals(0, lastBroadcast("com.weixin.pay").getIntExtra("weixinpaycode", -9));
        assertTrue(callback.isFinishing());
    }

    @Test
    public void appPaymentResultGoesToTheCashier() {
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXPayEntryActivity callback = screen(WXPayEntryActivity.class);
        callback.onResp(cancelled);
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, lastBroadcast("com.weixin.pay").getIntExtra("weixinpaycode", 0));
        assertTrue(callback.isFinishing());
    }
}
