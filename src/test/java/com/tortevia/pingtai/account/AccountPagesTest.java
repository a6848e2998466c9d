package com.tortevia.pingtai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.AboutUsActivity;
import com.tortevia.pingtai.activity.AccountManagerActivity;
import com.tortevia.pingtai.activity.SHAddressManagerActivity;
import com.tortevia.pingtai.activity.SetUpActivity;
import com.tortevia.pingtai.activity.SetUpPswActivity;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The settings, about-us, password and address pages the account page opens. */
public class AccountPagesTest extends StartedAppTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    private static Intent clickRow(Activity page, int position) {
        ListView list = page.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void settingsOpenAboutUsAndLogOut() throws Exception {
        login();
        SetUpActivity setUp = launch(SetUpActivity.class, new Intent(app, SetUpActivity.class));
        assertTrue(shownText(setUp.findViewById(R.id.listview)).startsWith("关于我们\n清除缓存\n当前版本"));
        Intent about = clickRow(setUp, 0);
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());

        AboutUsActivity aboutUs = launch(AboutUsActivity.class, about);
        assertEquals("平台介绍\n用户协议\n隐私政策\n", shownText(aboutUs.findViewById(R.id.listview)));
        Intent page = clickRow(aboutUs, 1);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("c=Article&a=register_agreement"));

        tap(setUp.findViewById(R.id.btn_sure));
        assertTrue(setUp.isFinishing());
        assertNull(SHTApp.ticket);
    }

    @Test
    public void anAccountSignedUpByCodeSetsAPassword() throws Exception {
        startApp();
        String phone = "13700137000";
        DataUtil.getInstance().GetVaildCode(phone, "0");
        SHTApp.storeUser(DataUtil.getInstance().getLogin(phone, server.smsCode(phone), null, false, null));
        AccountManagerActivity account = launch(AccountManagerActivity.class, new Intent(app, AccountManagerActivity.class));
        ListView rows = account.findViewById(R.id.mlistview);
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(SetUpPswActivity.class.getName(), next.getComponent().getClassName());

        SetUpPswActivity setPassword = launch(SetUpPswActivity.class, next);
        ((EditText) setPassword.findViewById(R.id.password)).setText("abc12345");
        ((EditText) setPassword.findViewById(R.id.screens_password2)).setText("abc12345");
        tap(setPassword.findViewById(R.id.btn_sure));
        settle(1500);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(setPassword.isFinishing());
        assertEquals("abc12345", server.account(phone).get("password"));
    }

    @Test
    public void addressesAreListedAndDeleted() throws Exception {
        login();
        ActivityController<SHAddressManagerActivity> screen = Robolectric.buildActivity(SHAddressManagerActivity.class,
                new Intent(app, SHAddressManagerActivity.class).putExtra("hitNoResponse", true)).setup();
        settle(2000);
        SHAddressManagerActivity page = screen.get();
        ListView list = page.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(shownText(list).contains("杭州市西湖区文三路90号 东部软件园3号楼"));
        assertFalse(shownText(list).contains("不属于配送范围"));

        tap(list.getChildAt(0).findViewById(R.id.delete));
        settle(1500);
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(shownText(list).contains("文三路90号"));
        assertEquals(1, DataUtil.getInstance().getAddress(null).size());
        assertNull(clickRow(page, 0));
        assertFalse(page.isFinishing());

        // 编辑 and 新增地址 open the address form, whose submit the list shows on return
        tap(list.getChildAt(0).findViewById(R.id.bianji));
        String form = served(loaded(launch(WebViewActivity.class, shadowOf(page).getNextStartedActivity())) + "&ticket=" + SHTApp.ticket);
        assertTrue(form, form.contains("value=\"解放路18号\"") && form.contains("<option value=\"1012\" selected>"));
        assertTrue(submit(form, "detail", "3单元502").contains("地址已保存"));
        tap(page.findViewById(R.id.btn_sure));
        form = served(loaded(launch(WebViewActivity.class, shadowOf(page).getNextStartedActivity())) + "&ticket=" + SHTApp.ticket);
        assertTrue(submit(form, "area_id", "1013", "adress", "莫干山路1号").contains("地址已保存"));
        screen.pause().resume();
        settle(1500);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(shownText(list), shownText(list).contains("解放路18号 3单元502") && shownText(list).contains("拱墅区莫干山路1号"));
    }
}
