package com.tortevia.pingtai.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.MyVedioRoomActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyVideosTest extends LiveTest {

    /**
     * The anchor's published videos are listed with their topics and goods; one is deleted from its
     * menu; the liked tab lists the videos the anchor likes.
     */
    @Test
    public void listsMyVideosDeletesOneAndShowsTheLikedOnes() throws Exception {
        login();
        MyVedioRoomActivity room = launch(MyVedioRoomActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MyVedioRoomActivity.class));
        ViewPager pager = room.findViewById(R.id.view_pager);
        RecyclerView released = pager.getChildAt(0).findViewById(R.id.recyclerView);
        View row = shownRow(released, "湖畔小馆后厨探店");
        assertTrue(shownText(row).contains("#家常菜#"));
        assertInWindow(row.findViewById(R.id.name));

        tap(inView(row.findViewById(R.id.price)));
        settle(500);
        assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("招牌牛肉面"));
        ShadowDialog.getLatestDialog().dismiss();

        tap(row.findViewById(R.id.img_three));
        shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shownText(confirm.getWindow().getDecorView()).contains("确定删除该视频吗？"));
        confirm.findViewById(R.id.dialog_ok).performClick();
        settle(1500);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(shownText(released).contains("湖畔小馆后厨探店"));
        assertEquals(0, ask("Live/my_video_list").getJSONObject("result").getJSONArray("live_video_list").length());

        textView(room.findViewById(R.id.mMagicIndicator), "我喜欢的").performClick();
        settle(1000);
        RecyclerView liked = pager.getChildAt(1).findViewById(R.id.recyclerView);
        shownRow(liked, "一碗面的功夫");
    }
    /** Each delete takes the video whose menu was opened last, not the one of an earlier menu. */
    @Test
    public void deletesTheVideoOfTheMenuOpenedLast() throws Exception {
        login();
        ask("Live/create_video", "video_url", "/v/second.mp4", "video_id", "vod-2", "goodids", "101", "desc", "第二条视频",
                "categorys", "2");
        MyVedioRoomActivity room = launch(MyVedioRoomActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MyVedioRoomActivity.class));
        RecyclerView released = ((ViewPager) room.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.recyclerView);
        tap(shownRow(released, "第二条视频").findViewById(R.id.img_three));
        shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().dismiss();
        for (String title : new String[]{"湖畔小馆后厨探店", "第二条视频"}) {
            tap(shownRow(released, title).findViewById(R.id.img_three));
            shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.tv_delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
            settle(1500);
            assertFalse(ask("Live/my_video_list").toString().contains(title));
        }
        assertEquals(0, ask("Live/my_video_list").getJSONObject("result").getJSONArray("live_video_list").length());
    }
}
