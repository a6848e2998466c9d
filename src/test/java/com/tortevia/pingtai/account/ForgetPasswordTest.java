package com.tortevia.pingtai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.AppTest;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.ForgetPasswordActivity;
import com.tortevia.pingtai.activity.UpdatePasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

/** A forgotten password is reset with an SMS code (ForgetPasswordActivity, then UpdatePasswordActivity). */
public class ForgetPasswordTest extends AppTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    private ForgetPasswordActivity askCode(String phone) {
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class, new Intent(app, ForgetPasswordActivity.class));
        ((EditText) forget.findViewById(R.id.phone)).setText(phone);
        tap(forget.findViewById(R.id.validcode));
        settle(1500);
        return forget;
    }

    @Test
    public void theCheckedCodeSetsANewPassword() {
        ForgetPasswordActivity forget = askCode(PlatformServer.USER_PHONE);
        assertFalse(forget.findViewById(R.id.validcode).isEnabled());
        ((EditText) forget.findViewById(R.id.inputcode)).setText(server.smsCode(PlatformServer.USER_PHONE));
        tap(forget.findViewById(R.id.btn_sure));
        settle(1500);

        Intent next = shadowOf(forget).getNextStartedActivity();
        assertEquals(UpdatePasswordActivity.class.getName(), next.getComponent().getClassName());
        UpdatePasswordActivity update = launch(UpdatePasswordActivity.class, next);
        ((EditText) update.findViewById(R.id.password)).setText("newpass1");
        ((EditText) update.findViewById(R.id.screens_password2)).setText("newpass1");
        tap(update.findViewById(R.id.btn_sure));
        settle(1500);

        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(update.isFinishing());
        assertTrue(forget.isFinishing());
        assertEquals("newpass1", server.account(PlatformServer.USER_PHONE).get("password"));
    }

    @Test
    public void wrongCodeUnknownNumberAndMismatchedPasswordsStop() {
        ForgetPasswordActivity forget = askCode(PlatformServer.USER_PHONE);
        String code = server.smsCode(PlatformServer.USER_PHONE);
        ((EditText) forget.findViewById(R.id.inputcode)).setText(code.equals("000000") ? "111111" : "000000");
        tap(forget.findViewById(R.id.btn_sure));
        settle(1500);
        assertEquals("验证失败!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(forget).getNextStartedActivity());

        askCode("13700137000");
        assertEquals("获得验证码失败!", ShadowToast.getTextOfLatestToast());
        assertNull(server.smsCode("13700137000"));

        Intent next = new Intent(app, UpdatePasswordActivity.class)
                .putExtra("validCode", code).putExtra("phoneString", PlatformServer.USER_PHONE);
        UpdatePasswordActivity update = launch(UpdatePasswordActivity.class, next);
        ((EditText) update.findViewById(R.id.password)).setText("newpass1");
        ((EditText) update.findViewById(R.id.screens_password2)).setText("newpass2");
        tap(update.findViewById(R.id.btn_sure));
        settle(1000);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        ((EditText) update.findViewById(R.id.password)).setText("abc");
        ((EditText) update.findViewById(R.id.screens_password2)).setText("abc");
        tap(update.findViewById(R.id.btn_sure));
        settle(1500);
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        assertEquals(PlatformServer.USER_PASSWORD, server.account(PlatformServer.USER_PHONE).get("password"));
    }
}
