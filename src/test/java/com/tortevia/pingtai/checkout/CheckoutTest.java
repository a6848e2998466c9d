package com.tortevia.pingtai.checkout;

import com.tortevia.pingtai.AppTest;
import com.tortevia.pingtai.SHTApp;

import org.junit.Before;

/** The state LauncherActivity leaves behind (device id, city, position), with the server's user logged in. */
public abstract class CheckoutTest extends AppTest {
    @Before
    public void startAsTheLauncherLeavesIt() throws Exception {
        SHTApp.deviceUuid = "test-device";
        SHTApp.area_id = "101";
        SHTApp.Lat = 30.2765;
        SHTApp.Log_2 = 120.1245;
        SHTApp.paySuccess();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        login();
    }
}
