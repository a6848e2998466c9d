package com.tortevia.pingtai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.ChooseAreaActivity;
import com.tortevia.pingtai.activity.InputCodeActivity;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.store.UserStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

/**
 * Logging in by password, by SMS code (with the country code), and the one-tap and third-party ways the
 * stand-ins turn down.
 */
public class LoginTest extends StartedAppTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    private LoginActivity open(String phone) {
        LoginActivity login = launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((CheckBox) login.findViewById(R.id.cb_policy)).setChecked(true);
        return login;
    }

    @Test
    public void passwordLoginStoresTheTicketAndAnswers120() {
        LoginActivity login = open(PlatformServer.USER_PHONE);
        ((EditText) login.findViewById(R.id.password)).setText(PlatformServer.USER_PASSWORD);
        tap(login.findViewById(R.id.btn_sure));
        settle(2000);

        assertTrue(login.isFinishing());
        assertEquals(120, shadowOf(login).getResultCode());
        String ticket = new UserStore(app).getString("ticket", "");
        assertFalse(ticket.isEmpty());
        assertEquals(ticket, shadowOf(login).getResultIntent().getStringExtra("ticket"));
        assertEquals(PlatformServer.USER_PHONE, SHTApp.phone);
    }

    @Test
    public void smsCodeLoginSignsANewNumberUp() {
        String phone = "13700137000";
        LoginActivity login = open(phone);
        // the forgotten-password help leads to the code login
        tap(login.findViewById(R.id.login_register));
        settle(500);
        View help = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shownText(help), shownText(help).startsWith("忘记密码\n如忘记密码"));
        tap(help.findViewById(R.id.tv_login));
        tap(login.findViewById(R.id.btn_sure));
        settle(1500);

        Intent codeStep = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(InputCodeActivity.class.getName(), codeStep.getComponent().getClassName());
        assertEquals(phone, codeStep.getStringExtra("phone"));
        InputCodeActivity input = launch(InputCodeActivity.class, codeStep);
        ((EditText) input.findViewById(R.id.code)).setText(server.smsCode(phone));
        tap(input.findViewById(R.id.btn_sure));
        settle(1500);

        assertEquals(999, shadowOf(input).getResultCode());
        shadowOf(login).receiveResult(codeStep, 999, null);
        assertTrue(login.isFinishing());
        assertEquals(120, shadowOf(login).getResultCode());
        assertNotNull(server.account(phone));
        assertEquals(phone, SHTApp.phone);
    }

    @Test
    public void wrongPasswordAndWrongCodeShowTheServersMessage() {
        LoginActivity login = open(PlatformServer.USER_PHONE);
        ((EditText) login.findViewById(R.id.password)).setText("654321");
        tap(login.findViewById(R.id.btn_sure));
        settle(1500);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        tap(login.findViewById(R.id.tv_choose_longin_type));
        tap(login.findViewById(R.id.btn_sure));
        settle(1500);
        Intent codeStep = shadowOf(login).getNextStartedActivityForResult().intent;
        InputCodeActivity input = launch(InputCodeActivity.class, codeStep);
        String wrong = server.smsCode(PlatformServer.USER_PHONE).equals("000000") ? "111111" : "000000";
        ((EditText) input.findViewById(R.id.code)).setText(wrong);
        tap(input.findViewById(R.id.btn_sure));
        settle(1500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        assertNull(SHTApp.ticket);
    }

    @Test
    public void theCountryCodeIsPickedFromTheServersList() {
        ChooseAreaActivity choose = launch(ChooseAreaActivity.class, new Intent(app, ChooseAreaActivity.class));
        ListView areas = choose.findViewById(R.id.listview);
        assertEquals("中国 +86\n中国香港 +852\n中国澳门 +853\n中国台湾 +886\n", shownText(areas));
        areas.performItemClick(areas.getAdapter().getView(1, null, areas), 1, 1);
        assertEquals(999, shadowOf(choose).getResultCode());
        assertEquals("852", SHTApp.user_area_code);

        LoginActivity login = open(PlatformServer.USER_PHONE);
        assertEquals("+852", ((TextView) login.findViewById(R.id.tv_area_code)).getText().toString());
    }

    @Test
    public void oneTapAndThirdPartyLoginsFallBackToTheForm() {
        startApp();
        LoginActivity login = open(PlatformServer.USER_PHONE);
        // the server's configuration offers Weibo and Facebook
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_wb).getVisibility());
        assertEquals("Facebook\n", shownText(login.findViewById(R.id.login_fb)));
        tap(login.findViewById(R.id.login_phone));
        assertEquals("当前网络不支持一键登录，请开启移动数据网络后重试~", ShadowToast.getTextOfLatestToast());

        SHTApp.WEIXINAPPID = "wx0000000000000000";
        SHTApp.initApi();
        tap(inView(login.findViewById(R.id.login_wx)));
        SHTApp.WEIXINAPPID = null;
        SHTApp.api = null;
        SHTApp.loginSupportWX = false;
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        tap(inView(login.findViewById(R.id.login_wb)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settle(1500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertNull(SHTApp.ticket);
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }
}
