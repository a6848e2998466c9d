package com.tortevia.pingtai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.AppTest;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.CheckPhoneActivity;
import com.tortevia.pingtai.activity.ModifyPhoneActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

/** The bound phone is proved by a code (CheckPhoneActivity), then a new one is bound (ModifyPhoneActivity). */
public class ModifyPhoneTest extends AppTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    /** The account page's row opens the check; the current number's code opens the change. */
    private ModifyPhoneActivity checkCurrentPhone() throws Exception {
        login();
        CheckPhoneActivity check = launch(CheckPhoneActivity.class,
                new Intent(app, CheckPhoneActivity.class).putExtra("name", "138****8000"));
        tap(check.findViewById(R.id.validcode));
        settle(1500);
        ((EditText) check.findViewById(R.id.code)).setText(server.smsCode(PlatformServer.USER_PHONE));
        tap(check.findViewById(R.id.btn_sure));
        settle(1500);
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(ModifyPhoneActivity.class.getName(), next.getComponent().getClassName());
        return launch(ModifyPhoneActivity.class, next);
    }

    private static void bind(ModifyPhoneActivity modify, PlatformServer server, String phone) {
        ((EditText) modify.findViewById(R.id.phone)).setText(phone);
        assertEquals("获取验证码", ((TextView) modify.findViewById(R.id.validcode)).getText().toString());
        tap(modify.findViewById(R.id.validcode));
        settle(1500);
        ((EditText) modify.findViewById(R.id.inputcode)).setText(server.smsCode(phone));
        tap(modify.findViewById(R.id.btn_sure));
        settle(1500);
    }

    @Test
    public void theNewPhoneReplacesTheOldAndTheUserLogsInAgain() throws Exception {
        ModifyPhoneActivity modify = checkCurrentPhone();
        bind(modify, server, "13500135000");

        assertEquals("修改手机号成功,请重新登录！", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing());
        assertNull(SHTApp.ticket);
        assertNotNull(server.account("13500135000"));
        assertNull(server.account(PlatformServer.USER_PHONE));
    }

    @Test
    public void aPhoneOfAnotherAccountIsRefused() throws Exception {
        ModifyPhoneActivity modify = checkCurrentPhone();
        bind(modify, server, "13900139000");

        assertEquals("该手机号已绑定其他账号", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
        assertNotNull(SHTApp.ticket);
        assertNotNull(server.account(PlatformServer.USER_PHONE));
    }
}
