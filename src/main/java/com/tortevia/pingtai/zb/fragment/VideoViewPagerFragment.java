/*
 * Builds a vertical pager of video pages from three VideoInfoModel entries set up in onCreateView
 * and hands them to VerticalViewPagerAdapter through the child fragment manager. Load-more on the
 * surrounding SmartRefreshLayout is turned on only while the last page is selected, so pulling
 * past the end works only there. No load-more listener is set here.
 */
package com.tortevia.pingtai.zb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.adapter.TabPagerAdapter;
import com.tortevia.pingtai.zb.adapter.VerticalViewPagerAdapter;
import com.tortevia.pingtai.zb.model.VideoInfoModel;
import com.tortevia.pingtai.zb.widget.VerticalViewPager2;

import java.util.ArrayList;
import java.util.List;

public class VideoViewPagerFragment extends Fragment {
    private SmartRefreshLayout srlPage;
    private ViewPager viewPager;
    /**
     * Cleared before it is refilled in onCreateView, so recreating the view does not duplicate the
     * entries.
     */
    private List<VideoInfoModel> videoInfoModels = new ArrayList<>();
    public static final String URL = "URL";
    private VerticalViewPagerAdapter pagerAdapter;
    private TabPagerAdapter tabPagerAdapter;
    private VerticalViewPager2 vvpBackPlay;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zb_fragment_video_view_pager,null);
        srlPage = view.findViewById(R.id.refreshLayout);
        vvpBackPlay = view.findViewById(R.id.vvp_back_play);
        //给数据源
        videoInfoModels.clear();
        VideoInfoModel videoInfoModel1 = new VideoInfoModel();
        videoInfoModel1.setVideo_url("http://2449.vod.myqcloud.com/2449_22ca37a6ea9011e5acaaf51d105342e3.f20.mp4");
        videoInfoModels.add(videoInfoModel1);

        VideoInfoModel videoInfoModel2 = new VideoInfoModel();
        videoInfoModel2.setVideo_url("http://hls.open.ys7.com/openlive/ca51847adfe04cd4bb4378d23d5015f8.m3u8");
        videoInfoModels.add(videoInfoModel2);

        VideoInfoModel videoInfoModel3 = new VideoInfoModel();
        videoInfoModel3.setVideo_url("http://2449.vod.myqcloud.com/2449_22ca37a6ea9011e5acaaf51d105342e3.f20.mp4");
        videoInfoModels.add(videoInfoModel3);

        pagerAdapter = new VerticalViewPagerAdapter(getChildFragmentManager());
        // With a limit of 10 and only three entries, no page is farther from the current page than
        // the limit.
        vvpBackPlay.setOffscreenPageLimit(10);
        pagerAdapter.setUrlList(videoInfoModels);
        vvpBackPlay.setAdapter(pagerAdapter);
        vvpBackPlay.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three entries, only position 2 turns load-more on. Moving back to 0 or 1
                // turns it off again.
                if(position == videoInfoModels.size()-1){
                    srlPage.setEnableAutoLoadMore(true);
                    srlPage.setEnableLoadMore(true);
                }else{
                    srlPage.setEnableAutoLoadMore(false);
                    srlPage.setEnableLoadMore(false);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
