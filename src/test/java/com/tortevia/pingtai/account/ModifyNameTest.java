package com.tortevia.pingtai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.AppTest;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.ModifyNameActivity;
import com.tortevia.pingtai.store.UserStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

/** The nickname is changed on the server and then in the stored copy. */
public class ModifyNameTest extends AppTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    @Test
    public void aNewNicknameIsSavedOnBothSides() throws Exception {
        login();
        ModifyNameActivity page = launch(ModifyNameActivity.class, new Intent(app, ModifyNameActivity.class));
        EditText name = page.findViewById(R.id.ed_main);
        assertEquals("林小满", name.getText().toString());
        name.setText("小满同学");
        tap(page.findViewById(R.id.btn_sure));
        settle(1500);

        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertEquals("小满同学", new UserStore(app).getString("nickname", null));
        assertEquals("小满同学", server.account(PlatformServer.USER_PHONE).get("nickname"));
    }

    @Test
    public void aTooShortOrUnchangedNameIsNotSent() throws Exception {
        login();
        ModifyNameActivity page = launch(ModifyNameActivity.class, new Intent(app, ModifyNameActivity.class));
        EditText name = page.findViewById(R.id.ed_main);
        name.setText("满");
        tap(page.findViewById(R.id.btn_sure));
        assertEquals("昵称限2-16个字符", ShadowToast.getTextOfLatestToast());
        name.setText("林小满");
        tap(page.findViewById(R.id.btn_sure));
        settle(1000);
        assertEquals("名称未做修改！", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertEquals("林小满", server.account(PlatformServer.USER_PHONE).get("nickname"));
    }
}
