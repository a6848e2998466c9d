package com.tortevia.pingtai.errands;

import com.tortevia.pingtai.AppTest;
import com.tortevia.pingtai.SHTApp;

import org.junit.Before;

/** What the launcher and the location set before these screens open: the device id, the city and a position in Hangzhou (Xihu). */
public abstract class ErrandsTest extends AppTest {
    static final double LAT = 30.2599;
    static final double LNG = 120.1300;

    @Before
    public void startedFromTheLauncher() {
        SHTApp.deviceUuid = "test-device";
        SHTApp.area_id = "101";
        SHTApp.CityName = "杭州市";
        SHTApp.Lat = LAT;
        SHTApp.Log_2 = LNG;
    }
}
