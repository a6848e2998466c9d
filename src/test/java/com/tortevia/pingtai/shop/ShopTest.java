package com.tortevia.pingtai.shop;

import android.app.Activity;
import android.content.Intent;

import com.tortevia.pingtai.AppTest;
import com.tortevia.pingtai.SHTApp;

import org.junit.Before;
import org.robolectric.Shadows;

/** The shop screens' tests: the app state that LauncherActivity sets before any of them opens. */
public abstract class ShopTest extends AppTest {

    @Before
    public void startedByLauncher() {
        SHTApp.deviceUuid = "test-device";
        SHTApp.area_id = "101";
        SHTApp.ticket = null;
        SHTApp.kdList.clear();
        SHTApp.storeGoodsCount.clear();
        SHTApp.LatKD = 0;
        SHTApp.LogKD = 0;
        SHTApp.now_shop_city = null;
    }

    /** The next screen the activity started, passing over the system's permission requests. */
    protected static Intent nextScreen(Activity activity) {
        Intent intent;
        do {
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }
}
