package com.tortevia.pingtai.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.TopicDetailActivity;
import com.tortevia.pingtai.zb.VideoListScrollActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class TopicTest extends LiveTest {

    /**
     * A topic page (as the short-video lists open it) shows the topic and its videos; a video opens at that
     * video with its counts, its like is taken back, and it is commented on and the comment answered; once the comments
     * close, the video counts them. On a phone of common height: Robolectric's lines of text are taller than a
     * phone's, and on its 470 dp default the topic's header leaves a card's title below the list.
     */
    @Test
    @Config(qualifiers = "h640dp")
    public void topicPageListsItsVideos() throws Exception {
        login();
        TopicDetailActivity topic = launch(TopicDetailActivity.class, new Intent().putExtra("category_id", "2"));
        String shown = shownText(topic.getWindow().getDecorView());
        assertTrue(shown, shown.contains("#家常菜#\n家的味道\n"));
        RecyclerView videos = topic.findViewById(R.id.recyclerView);
        shownRow(videos, "湖畔小馆后厨探店");
        // a card shows its goods, their price and its title on screen with the card
        View card = inView(shownRow(videos, "一碗面的功夫"));
        assertTrue(shownText(card), shownText(card).contains("雪菜黄鱼面\n¥28"));
        for (int id : new int[]{R.id.tv_goods_name, R.id.tv_goods_price, R.id.tv_title}) {
            assertInWindow(card.findViewById(id));
        }
        tap(card);
        Intent video = shadowOf(topic).getNextStartedActivity();
        assertEquals(VideoListScrollActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("202", video.getStringExtra("video_id"));

        VideoListScrollActivity player = launch(VideoListScrollActivity.class, video);
        View row = ((RecyclerView) player.findViewById(R.id.rv_video_list)).getChildAt(0);
        assertTrue(shownText(row), shownText(row).contains("一碗面的功夫"));
        assertEquals("16", textOf(row, R.id.tv_share_count));
        tap(row.findViewById(R.id.imgZan));
        settle(1000);
        assertEquals("30", textOf(row, R.id.tv_zan));
        tap(row.findViewById(R.id.imgPL));
        settle(1000);
        Dialog comments = ShadowDialog.getLatestDialog();
        comments.findViewById(R.id.viewAddcomment).performClick();
        send("看饿了");
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        shownRow(list, "看饿了").findViewById(R.id.tv_content).performClick();
        send("周末去店里吃");
        assertTrue(shownText(list), shownText(list).contains("林小满 回复 林小满\n周末去店里吃"));
        tap(comments.findViewById(R.id.iv_back));
        settle(1000);
        assertEquals("2", textOf(row, R.id.tv_pj));

        tap(topic.findViewById(R.id.top_share));
        settle(1000);
        assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("朋友圈"));
        tap(topic.findViewById(R.id.top_backs));
        assertTrue(topic.isFinishing());
    }

    /** A topic the server no longer has: pulled down, its page stops refreshing once the server answers. */
    @Test
    public void goneTopicStopsRefreshing() throws Exception {
        TopicDetailActivity topic = launch(TopicDetailActivity.class, new Intent().putExtra("category_id", "99"));
        SmartRefreshLayout refresh = topic.findViewById(R.id.refreshLayout);
        drag(refresh, -400);
        settle(1000);
        assertFalse(refresh.isRefreshing());
    }

    /**
     * A video's comments come ten at a time, each shown as written; reading on past the last one keeps them
     * shown, and a comment on the second page is answered.
     */
    @Test
    @Config(qualifiers = "h640dp")
    public void commentsPageOnAndALaterOneIsAnswered() throws Exception {
        login();
        for (int i = 1; i <= 10; i++) {
            ask("Live/comment_submit", "video_id", "202", "comment", "第" + i + "条");
        }
        VideoListScrollActivity player = launch(VideoListScrollActivity.class, new Intent().putExtra("video_id", "202"));
        tap(((RecyclerView) player.findViewById(R.id.rv_video_list)).getChildAt(0).findViewById(R.id.imgPL));
        settle(1000);
        Dialog comments = ShadowDialog.getLatestDialog();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        shownRow(list, "第1条");
        drag(list, 300);
        settle(1000);
        assertTrue(shownText(comments.getWindow().getDecorView()).contains("第1条"));

        comments.findViewById(R.id.viewAddcomment).performClick();
        send("第11条 推荐<雪菜黄鱼面>");
        shownRow(list, "第2条");
        drag(list, 300);
        settle(1000);
        shownRow(list, "第1条").findViewById(R.id.tv_content).performClick();
        send("同意");
        String first = shownText(shownRow(list, "第11条"));
        assertTrue(first, first.contains("第11条 推荐<雪菜黄鱼面>"));
    }

    /** Types a comment into the comment box that opened and sends it. */
    private static void send(String text) {
        EditText box = ShadowDialog.getLatestDialog().findViewById(R.id.edit_publishContent);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle(1000);
    }
}
