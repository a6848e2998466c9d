package com.tortevia.pingtai.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alleFen.ui.videorelease.topic.SelectVideoTopicActivity;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.zb.MyVedioRoomActivity;
import com.tortevia.pingtai.zb.VideoRecordUploadActivity;
import com.tortevia.pingtai.zb.model.ZBGoodsModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class PublishVideoTest extends LiveTest {

    /**
     * The made video gets its words, a topic and the picked goods; publishing signs, uploads and
     * registers it, and the anchor's videos open.
     */
    @Test
    public void publishesTheVideoWithTopicAndGoods() throws Exception {
        login();
        pickGoods("102");
        VideoRecordUploadActivity publish = launch(VideoRecordUploadActivity.class, madeVideo());
        View screen = publish.getWindow().getDecorView();
        assertEquals("已添加1个宝贝", textOf(screen, R.id.tv_add_goods));
        ((EditText) publish.findViewById(R.id.ed_text)).setText("湖畔小馆的葱油拌面");
        assertEquals("9/30", textOf(screen, R.id.tv_count));

        tap(publish.findViewById(R.id.tv_xuanze));
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(SelectVideoTopicActivity.class.getName(), pick.intent.getComponent().getClassName());
        SelectVideoTopicActivity topics = launch(SelectVideoTopicActivity.class, pick.intent);
        shownRow(topics.findViewById(R.id.recyclerView), "#家常菜#").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(topics).getResultCode());
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(topics).getResultIntent());
        settle(200);
        RecyclerView strip = publish.findViewById(R.id.recycler_view);
        assertEquals("家常菜\n", shownText(strip));

        tap(publish.findViewById(R.id.btn_sure));
        settle(1500);
        JSONObject mine = ask("Live/my_video_list").getJSONObject("result").getJSONArray("live_video_list").getJSONObject(0);
        assertEquals("湖畔小馆的葱油拌面", mine.getString("title"));
        assertEquals("家常菜", mine.getJSONArray("cate_list").getJSONObject(0).getString("name"));
        assertEquals("102", mine.getJSONArray("goods_list").getJSONObject(0).getJSONObject("shop_redirect_info").getString("goods_id"));
        assertTrue(mine.getString("play_url").startsWith("file:"));
        assertTrue(mine.getString("img").startsWith("file:"));
        settle(3000);
        Intent next = shadowOf(publish).getNextStartedActivity();
        assertEquals(MyVedioRoomActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(publish.isFinishing());
    }

    /** Publishing asks for goods first; the server's refusal (a user who may not shoot) is shown, and the screen stays. */
    @Test
    public void needsGoodsAndShowsTheServersRefusal() throws Exception {
        loginAs("13900139000", "abc123");
        VideoRecordUploadActivity publish = launch(VideoRecordUploadActivity.class, madeVideo());
        tap(publish.findViewById(R.id.btn_sure));
        assertEquals("请添加商品", ShadowToast.getTextOfLatestToast());

        pickGoods("102");
        tap(publish.findViewById(R.id.btn_sure));
        settle(1500);
        assertEquals("没有拍摄视频权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(publish).getNextStartedActivity());
        assertFalse(publish.isFinishing());
    }

    /** The goods picker's choice, as it leaves it for the publish screen. */
    private static void pickGoods(String id) {
        ZBGoodsModel goods = new ZBGoodsModel();
        goods.setGoods_id(id);
        SHTApp.zbGoodsList.add(goods);
    }

    /** The preview's intent for the video it made. */
    private static Intent madeVideo() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File video = new File(context.getCacheDir(), "made.mp4");
        Files.write(video.toPath(), new byte[4096]);
        ShadowTXUGCRecord.recorded(video, 8000);
        return new Intent(context, VideoRecordUploadActivity.class).putExtra("key_video_editer_path", video.getPath());
    }
}
