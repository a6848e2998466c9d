package com.tortevia.pingtai.errands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.activity.ThingsActivity_NewVersion;
import com.tortevia.pingtai.activity.UniversalPapTuiActivity;
import com.tortevia.pingtai.util.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ErrandItemTest extends ErrandsTest {

    @Test
    public void itemScreenTakesTheServersWeightRangeAndNeedsAType() {
        Intent intent = new Intent().putExtra("typeName", (String) null).putExtra("kiloIndex", 0).putExtra("type", "3");
        ThingsActivity_NewVersion things = launch(ThingsActivity_NewVersion.class, intent);
        // service_weight_info: tiers ending at 5, 10 and 20 kg
        assertEquals(20, ((SeekBar) things.findViewById(R.id.seekBar)).getMax());
        assertEquals("小于5公斤", text(things, R.id.tv1));
        assertEquals("20公斤", text(things, R.id.tv2));
        SeekBar seekBar = things.findViewById(R.id.seekBar);
        seekBar.setProgress(3);
        assertEquals("小于5公斤", text(things, R.id.tv_zl));

        tap(things.findViewById(R.id.btn_sure));
        assertEquals("请选择物品类型", ShadowToast.getTextOfLatestToast());
        assertFalse(things.isFinishing());

        AdapterView<?> types = things.findViewById(R.id.gridview);
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 0);
        things.findViewById(R.id.btn_sure).performClick();
        assertEquals(666, shadowOf(things).getResultCode());
        Intent result = shadowOf(things).getResultIntent();
        assertEquals("餐饮", result.getStringExtra("typeName"));
        assertEquals(3, result.getIntExtra("kiloIndex", -1));
        assertEquals(5.0, result.getDoubleExtra("defultMin", 0), 0);
    }

    @Test
    public void itemScreenTakesTheWeightWhenTheServerHasNoRange() {
        // no errand type: the server answers an error and the default range stays
        Intent intent = new Intent().putExtra("kiloIndex", 0).putExtra("type", "");
        ThingsActivity_NewVersion things = launch(ThingsActivity_NewVersion.class, intent);
        ((SeekBar) things.findViewById(R.id.seekBar)).setProgress(8);
        assertEquals("8公斤", text(things, R.id.tv_zl));
    }

    @Test
    public void generalErrandLinkNeedsALogin() throws Exception {
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        String link = server.url() + "/wap.php?g=Wap&c=Service&a=publish_detail&type=2";
        CommonUtil.handlerUrl(web, link);
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        login();
        CommonUtil.handlerUrl(web, link);
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(UniversalPapTuiActivity.class.getName(), intent.getComponent().getClassName());
        UniversalPapTuiActivity errand = launch(UniversalPapTuiActivity.class, intent);
        WebView page = (WebView) ((ViewGroup) errand.findViewById(R.id.li_webview)).getChildAt(0);
        assertEquals(server.url() + "/wap.php?g=Wap&c=Service&type=3&a=publish_detail", shadowOf(page).getLastLoadedUrl());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
