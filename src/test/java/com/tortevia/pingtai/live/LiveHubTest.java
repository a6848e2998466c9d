package com.tortevia.pingtai.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.zb.LiveListPageActivity;
import com.tortevia.pingtai.zb.SimplePlayerActivity;
import com.tortevia.pingtai.zb.TopicDetailActivity;
import com.tortevia.pingtai.zb.WatchLiveActivity;
import com.tortevia.pingtai.zb.ZhuBoMainPageLiveActivity;
import com.tortevia.pingtai.zb.fragment.VideoViewPagerFragment;
import com.tortevia.pingtai.zb.model.ZBHotLiveListModel;
import com.tortevia.pingtai.zb.widget.NewViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LiveHubTest extends LiveTest {

    /**
     * The hub lists the shows, a replay opens in the player and a live show in the mini program at its room
     * (shows watched in the mini program), and the anchor icon opens the anchor centre.
     */
    @Test
    public void recommendedTabListsShowsAndOpensAReplay() throws Exception {
        server.setOpenTxLive(1);
        login();
        loadLiveConfig();
        LiveListPageActivity hub = launch(LiveListPageActivity.class, new Intent());
        RecyclerView list = hub.findViewById(R.id.recyclerView);
        assertTrue(shownText(list).contains("产地直发：海南香蕉和赣南脐橙\n"));

        tap(shownRow(list, "秋季水果怎么挑"));
        Intent player = shadowOf(hub).getNextStartedActivity();
        assertEquals(SimplePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("103", player.getStringExtra("live_id"));
        assertTrue(player.getStringExtra("video_url").endsWith("/replay_103.mp4"));
        List<BaseReq> sent = weChat();
        shownRow(list, "产地直发").performClick();
        assertTrue(((WXLaunchMiniProgram.Req) sent.get(0)).path.endsWith("?live_id=101"));

        tap(hub.findViewById(R.id.imgZhubo));
        assertEquals(ZhuBoMainPageLiveActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /** The following tab lists the shows of followed anchors only; with the app's own player a tap opens the room. */
    @Test
    public void followingTabListsFollowedAnchorsAndOpensTheRoom() throws Exception {
        server.setOpenTxLive(0);
        login();
        loadLiveConfig();
        ask("Live/follow_live", "author_id", "4", "type", "1");
        LiveListPageActivity hub = launch(LiveListPageActivity.class, new Intent());
        ViewPager pages = hub.findViewById(R.id.vp_live);
        pages.setCurrentItem(1);
        drawFor(hub.getWindow().getDecorView(), 1500);
        RecyclerView list = ((Fragment) pages.getAdapter().instantiateItem(pages, 1)).getView().findViewById(R.id.recyclerView);
        String shown = shownText(list);
        assertTrue(shown, shown.contains("周末做一碗雪菜黄鱼面"));
        assertFalse(shown, shown.contains("产地直发"));

        tap(shownRow(list, "周末做一碗雪菜黄鱼面"));
        Intent room = shadowOf(hub).getNextStartedActivity();
        assertEquals(WatchLiveActivity.class.getName(), room.getComponent().getClassName());
        ArrayList<ZBHotLiveListModel> shows = room.getParcelableArrayListExtra("list");
        assertEquals("102", shows.get(room.getIntExtra("postion", -1)).getLive_id());
    }

    /** The short-video tab lists the videos; a topic opens its page. */
    @Test
    public void shortVideoTabListsVideosAndOpensATopic() throws Exception {
        login();
        LiveListPageActivity hub = launch(LiveListPageActivity.class, new Intent());
        ViewPager pages = hub.findViewById(R.id.vp_live);
        pages.setCurrentItem(2);
        drawFor(hub.getWindow().getDecorView(), 1500);
        RecyclerView list = ((Fragment) pages.getAdapter().instantiateItem(pages, 2)).getView().findViewById(R.id.recyclerView);
        View row = shownRow(list, "今天的香蕉到货啦");
        tap(inView(textView(row, "#鲜果日记#")));
        Intent topic = shadowOf(hub).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("1", topic.getStringExtra("category_id"));
    }

    /**
     * The vertical video pager shows its videos; pulled up, it loads more on its last video alone. Closed, it
     * lets go of the shared player.
     */
    @Test
    public void videoPagerLoadsMoreOnItsLastVideo() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoViewPagerFragment videos = new VideoViewPagerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, videos).commitNow();
        settle(1000);
        ViewPager pages = videos.getView().findViewById(R.id.vvp_back_play);
        SmartRefreshLayout refresh = videos.getView().findViewById(R.id.refreshLayout);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2, false);
        drag(refresh, 400);
        assertTrue(refresh.isLoading());
        assertTrue(GSYVideoManager.instance().listener() != null);
        host.getSupportFragmentManager().beginTransaction().remove(videos).commitNow();
        assertEquals(null, GSYVideoManager.instance().listener());
    }

    /** A pager that wraps its pages is as tall as its page, not as the room it is given. */
    @Test
    public void wrappingPagerTakesItsPageHeight() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewViewPager pager = new NewViewPager(host);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(host);
                page.addView(new View(host), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 120));
                container.addView(page);
                return page;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        host.setContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        settle(100);
        assertEquals(120, pager.getHeight());
    }
}
