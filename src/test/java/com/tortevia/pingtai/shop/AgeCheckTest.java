package com.tortevia.pingtai.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.dialog.InputAgeDialog;
import com.tortevia.pingtai.dialog.ShowResutlAgeDialog;
import com.tortevia.pingtai.util.UrlUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.PlatformServer;

/** A shop that sells to adults only asks for the user's birthday and says whether they may buy. */
public class AgeCheckTest extends ShopTest {

    private ActivityController<NewKDOrderActivity_NewVison> openShop() {
        ActivityController<NewKDOrderActivity_NewVison> shop = Robolectric.buildActivity(NewKDOrderActivity_NewVison.class,
                new Intent().putExtra("store_id", "3")).setup();
        settle(2000);
        return shop;
    }

    /** The shown dialog of the type, the latest one. */
    private static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                found = type.cast(dialog);
            }
        }
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + " shown");
        }
        return found;
    }

    @Test
    public void birthdayIsAskedAndAnAgeSetOnTheProfilePageLetsTheUserIn() throws Exception {
        server.setAgeLimit("3", 18);
        login();
        ActivityController<NewKDOrderActivity_NewVison> shop = openShop();
        InputAgeDialog input = shown(InputAgeDialog.class);
        assertTrue(shownText(input.getWindow().getDecorView()).contains("本店商品仅售予年满18周岁的用户，请填写您的生日"));

        // The picker opens on today: confirmed as it is, the birthday makes the user 0 years old.
        tap(input.findViewById(R.id.et_age));
        tap(viewShowing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        tap(input.findViewById(R.id.dialog_ok));
        settle(1000);
        ShowResutlAgeDialog result = shown(ShowResutlAgeDialog.class);
        String said = shownText(result.getWindow().getDecorView());
        assertTrue(said, said.contains("暂时无法购买\n本店商品仅售予年满18周岁的用户"));

        tap(result.findViewById(R.id.tv_change_age));
        Intent profile = nextScreen(shop.get());
        assertEquals(WebViewActivity.class.getName(), profile.getComponent().getClassName());
        String url = loaded(launch(WebViewActivity.class, profile));
        assertEquals(UrlUtil.ROOT_URL + "/wap.php?c=My&a=birthday_new", url);

        // the page shows the birthday entered above, and its form sets another
        String form = served(url + "&ticket=" + SHTApp.ticket);
        assertTrue(form, form.contains("生日：" + java.time.LocalDate.now() + "（0岁）"));
        assertTrue(submit(form, "birthday", "1990-05-01").contains("生日已保存"));
        shop.pause().resume();
        settle(1500);
        said = shownText(shown(ShowResutlAgeDialog.class).getWindow().getDecorView());
        assertTrue(said, said.contains("欢迎光临\n您已年满18周岁，可以在本店选购"));
        tap(shown(ShowResutlAgeDialog.class).findViewById(R.id.dialog_ok));
        assertFalse(shop.get().isFinishing());
    }

    @Test
    public void aUserUnderTheAgeLeavesTheShop() throws Exception {
        server.setAgeLimit("3", 18);
        server.setBirthday(PlatformServer.USER_PHONE, java.time.LocalDate.now().minusYears(16).toString());
        login();
        NewKDOrderActivity_NewVison shop = openShop().get();
        ShowResutlAgeDialog result = shown(ShowResutlAgeDialog.class);
        assertTrue(shownText(result.getWindow().getDecorView()).contains("暂时无法购买"));
        assertFalse(shadowOf(result).isCancelable());
        tap(result.findViewById(R.id.dialog_ok));
        assertTrue(shop.isFinishing());
    }
}
