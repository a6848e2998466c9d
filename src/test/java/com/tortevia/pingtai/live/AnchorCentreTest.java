package com.tortevia.pingtai.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.zb.CreateLiveActivity;
import com.tortevia.pingtai.zb.MyLiveRoomActivity;
import com.tortevia.pingtai.zb.MyVedioRoomActivity;
import com.tortevia.pingtai.zb.TCVideoRecordNewActivity;
import com.tortevia.pingtai.zb.ZhuBoMainPageLiveActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AnchorCentreTest extends LiveTest {

    /** A certified anchor sees the centre and reaches going live, shooting, the live room and the videos. */
    @Test
    public void certifiedAnchorReachesEveryEntry() throws Exception {
        login();
        ZhuBoMainPageLiveActivity centre = launch(ZhuBoMainPageLiveActivity.class, new Intent());
        View page = centre.getWindow().getDecorView();
        assertEquals("林小满", textOf(page, R.id.name));
        assertEquals("20", textOf(page, R.id.tv_zan));
        assertEquals(View.GONE, centre.findViewById(R.id.tv_certificate).getVisibility());

        int[] entries = {R.id.re_phone_live, R.id.li_short_video, R.id.re_live_room, R.id.re_sv};
        Class<?>[] screens = {CreateLiveActivity.class, TCVideoRecordNewActivity.class, MyLiveRoomActivity.class,
                MyVedioRoomActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(centre.findViewById(entries[i]));
            assertEquals(screens[i].getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** A user without rights is told so, and the certification notice leads to certifying. */
    @Test
    public void userWithoutRightsIsStopped() throws Exception {
        loginAs("13900139000", "abc123");
        ZhuBoMainPageLiveActivity centre = launch(ZhuBoMainPageLiveActivity.class, new Intent());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.tv_certificate).getVisibility());

        tap(centre.findViewById(R.id.re_phone_live));
        assertEquals("您还没有直播权限，请联系管理员！", ShadowToast.getTextOfLatestToast());
        tap(centre.findViewById(R.id.li_short_video));
        assertEquals("您还没有拍摄视频权限，请联系管理员！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(centre).getNextStartedActivity());

        tap(centre.findViewById(R.id.tv_certificate));
        assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("首次使用直播需要您的实名认证哦！"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        String page = served(loaded(launch(WebViewActivity.class, shadowOf(centre).getNextStartedActivity())) + "&ticket=" + SHTApp.ticket);
        assertTrue(page, page.contains("实名认证：未认证"));
    }
}
