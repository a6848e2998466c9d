package com.tortevia.pingtai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.AppTest;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BindPhoneActivity;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.util.ActionUtil;
import com.tortevia.pingtai.util.UmengThird;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A Weibo account the server doesn't know is bound to a phone proved by an SMS code. */
public class BindPhoneTest extends AppTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    /** What UmengThird does with a Weibo authorization: the server answers 1001 and the binding screen opens. */
    private Intent weiboLoginAsksForAPhone(LoginActivity login) {
        UmengThird third = new UmengThird(login, new Handler(Looper.getMainLooper()));
        ActionUtil.getInstance().thirdLogin(SHTApp.platformWB, "", "", "wb-2001", "微博用户", "", "", "", "");
        third.loginCallBack(SHTApp.platformWB, "", "", "wb-2001", "微博用户", "");
        settle(1500);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(SHTApp.platformWB, bind.getStringExtra("paltform"));
        return bind;
    }

    @Test
    public void bindingAPhoneFinishesTheWeiboLogin() {
        LoginActivity login = launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        BindPhoneActivity bind = launch(BindPhoneActivity.class, weiboLoginAsksForAPhone(login));
        String phone = "13600136000";
        ((EditText) bind.findViewById(R.id.phone)).setText(phone);
        tap(bind.findViewById(R.id.validcode));
        settle(1500);
        assertEquals("获得验证码成功!", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.code)).setText(server.smsCode(phone));
        tap(bind.findViewById(R.id.btn_sure));
        settle(1500);

        assertTrue(bind.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals(phone, SHTApp.phone);
        assertEquals("微博用户", server.account(phone).get("nickname"));
    }

    @Test
    public void aWrongCodeBindsNothing() {
        LoginActivity login = launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        BindPhoneActivity bind = launch(BindPhoneActivity.class, weiboLoginAsksForAPhone(login));
        String phone = "13600136000";
        ((EditText) bind.findViewById(R.id.phone)).setText(phone);
        tap(bind.findViewById(R.id.validcode));
        settle(1500);
        ((EditText) bind.findViewById(R.id.code)).setText(server.smsCode(phone).equals("000000") ? "111111" : "000000");
        tap(bind.findViewById(R.id.btn_sure));
        settle(1500);

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        assertNull(SHTApp.ticket);
        assertNull(server.account(phone));
    }
}
