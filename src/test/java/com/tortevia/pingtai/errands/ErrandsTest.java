package com.tortevia.pingtai.errands;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.tortevia.pingtai.AppTest;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.HandChooseAddressActivity_NewVersion;

import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;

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

    /**
     * Runs the address screen the caller has just started for a result: searches the place, picks the first hit,
     * enters the contact and confirms; the caller then gets the screen's result.
     */
    static void enterAddress(Activity caller, String place, String contact, String phone) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        HandChooseAddressActivity_NewVersion screen = launch(HandChooseAddressActivity_NewVersion.class, request.intent);
        ((EditText) screen.findViewById(R.id.et_search)).setText(place);
        settle(1000);
        ListView hits = screen.findViewById(R.id.listview);
        hits.performItemClick(hits.getAdapter().getView(0, null, hits), 0, 0);
        ((EditText) screen.findViewById(R.id.et_name)).setText(contact);
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        screen.findViewById(R.id.btn_sure).performClick();
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle(1000);
    }
}
