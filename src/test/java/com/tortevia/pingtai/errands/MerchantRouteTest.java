package com.tortevia.pingtai.errands;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.MerchantsActivity;
import com.tortevia.pingtai.activity.StoreActivity_NewVersion;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MerchantRouteTest extends ErrandsTest {

    @Test
    public void routeIsHandedToTheMapAppInItsCoordinates() {
        StoreActivity_NewVersion store = launch(StoreActivity_NewVersion.class, new Intent().putExtra("store_id", "1"));
        store.findViewById(R.id.img_location).performClick();
        Intent intent = shadowOf(store).getNextStartedActivity();
        MerchantsActivity map = launch(MerchantsActivity.class, intent);
        assertEquals(30.2610, intent.getDoubleExtra("lat", 0), 0);
        assertEquals("湖畔小馆", intent.getStringExtra("sjname"));

        tap(map.findViewById(R.id.tv_show_laction));
        assertEquals("你还未安装地图组件！", ShadowToast.getTextOfLatestToast());

        Application app = ApplicationProvider.getApplicationContext();
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        shadowOf(app.getPackageManager()).installPackage(maps);
        tap(map.findViewById(R.id.tv_show_laction));
        settle(1000);
        PopupWindow chooser = shadowOf(app).getLatestPopupWindow();
        ViewGroup apps = chooser.getContentView().findViewById(R.id.li_choosemap);
        tap(apps.getChildAt(0));
        Intent route = shadowOf(map).getNextStartedActivity();
        assertEquals("google.navigation:q=30.254651,120.125573&mode=w", route.getData().toString());
        assertEquals("com.google.android.apps.maps", route.getPackage());
    }

    @Test
    public void routeFallsBackToTheBaiduPointWhenTheConversionFails() {
        Intent intent = new Intent().putExtra("lat", 30.2610).putExtra("lng", 120.1320).putExtra("sjname", "湖畔小馆")
                .putExtra("name", "杭州市西湖区文三路98号");
        MerchantsActivity map = launch(MerchantsActivity.class, intent);
        Application app = ApplicationProvider.getApplicationContext();
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        shadowOf(app.getPackageManager()).installPackage(maps);
        server.stop();
        tap(map.findViewById(R.id.tv_show_laction));
        settle(1000);
        ViewGroup apps = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.li_choosemap);
        tap(apps.getChildAt(0));
        assertEquals("google.navigation:q=30.261,120.132&mode=w", shadowOf(map).getNextStartedActivity().getData().toString());
    }
}
