package com.tortevia.pingtai.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.TopicDetailActivity;
import com.tortevia.pingtai.zb.VideoListScrollActivity;

import org.junit.Test;

public class TopicTest extends LiveTest {

    /** Job 64: a topic page (as the short-video lists open it) shows the topic and its videos; a video opens. */
    @Test
    public void topicPageListsItsVideos() throws Exception {
        login();
        TopicDetailActivity topic = launch(TopicDetailActivity.class, new Intent().putExtra("category_id", "2"));
        String shown = shownText(topic.getWindow().getDecorView());
        assertTrue(shown, shown.contains("#家常菜#\n家的味道\n"));
        RecyclerView videos = topic.findViewById(R.id.recyclerView);
        rowShowing(videos, "湖畔小馆后厨探店");
        rowShowing(videos, "一碗面的功夫").performClick();
        Intent video = shadowOf(topic).getNextStartedActivity();
        assertEquals(VideoListScrollActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("202", video.getStringExtra("video_id"));
    }
}
