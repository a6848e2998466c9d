package com.tortevia.pingtai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.AccountManagerActivity;
import com.tortevia.pingtai.activity.CheckPhoneActivity;
import com.tortevia.pingtai.activity.ForgetPasswordActivity;
import com.tortevia.pingtai.activity.ModifyNameActivity;
import com.tortevia.pingtai.store.UserStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import server.PlatformServer;

/** The account page lists the account, opens its editors, switches the language, logs out and deletes. */
public class AccountManagerTest extends StartedAppTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    private AccountManagerActivity open() throws Exception {
        startApp();
        login();
        return launch(AccountManagerActivity.class, new Intent(app, AccountManagerActivity.class));
    }

    private static Intent clickRow(AccountManagerActivity page, int position) {
        ListView list = page.findViewById(R.id.mlistview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void rowsShowTheAccountAndOpenTheirEditors() throws Exception {
        AccountManagerActivity page = open();
        String shown = shownText(page.findViewById(R.id.li_main));
        assertTrue(shown, shown.contains("昵称\n林小满\n修改密码\n修改手机号\n138****8000\n收货地址"));

        assertEquals(ModifyNameActivity.class.getName(), clickRow(page, 0).getComponent().getClassName());
        Intent password = clickRow(page, 1);
        assertEquals(ForgetPasswordActivity.class.getName(), password.getComponent().getClassName());
        assertTrue(password.getBooleanExtra("ismodifypassword", false));
        Intent phone = clickRow(page, 2);
        assertEquals(CheckPhoneActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals("138****8000", phone.getStringExtra("name"));
    }

    @Test
    public void logOutForgetsTheTicket() throws Exception {
        AccountManagerActivity page = open();
        tap(inView(page.findViewById(R.id.btn_sure)));
        settle(100);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        settle(1000);

        assertTrue(page.isFinishing());
        assertNull(SHTApp.ticket);
        assertEquals("", new UserStore(app).getString("ticket", null));
    }

    @Test
    public void deletingTheAccountRemovesItFromTheServer() throws Exception {
        AccountManagerActivity page = open();
        tap(page.findViewById(R.id.unbind));
        settle(100);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        settle(1500);

        assertTrue(page.isFinishing());
        assertNull(SHTApp.ticket);
        assertNull(server.account(PlatformServer.USER_PHONE));
    }

    @Test
    public void choosingALanguageLoadsItsTexts() throws Exception {
        try {
            AccountManagerActivity page = open();
            assertEquals("简体中文", shownText(page.findViewById(R.id.tv_text_now)).trim());
            tap(page.findViewById(R.id.rl_many_lang));
            assertEquals(View.VISIBLE, page.findViewById(R.id.ll_choose_lang).getVisibility());
            ListView languages = page.findViewById(R.id.lv_lang);
            languages.performItemClick(languages.getAdapter().getView(1, null, languages), 1, 1);
            settle(1500);

            assertTrue(page.isFinishing());
            assertEquals("en", SHTApp.now_lang_value);
            assertEquals("All", SHTApp.getForeign("全部"));
            assertTrue(new UserStore(app).getBoolean("refreshShouye", false));

            page = launch(AccountManagerActivity.class, new Intent(app, AccountManagerActivity.class));
            tap(page.findViewById(R.id.rl_many_lang));
            languages = page.findViewById(R.id.lv_lang);
            languages.performItemClick(languages.getAdapter().getView(0, null, languages), 0, 0);
            settle(1500);
            assertTrue(page.isFinishing());
            assertEquals("全部", SHTApp.getForeign("全部"));
        } finally {
            SHTApp.now_lang_value = "";
            SHTApp.language_package_map = new HashMap<>();
            SHTApp.language_list.clear();
            SHTApp.open_multilingual = 0;
        }
    }
}
