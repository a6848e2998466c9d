package com.tortevia.pingtai.zb.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tortevia.pingtai.zb.fragment.VideoViewPagerFragment;
import com.tortevia.pingtai.zb.model.VideoInfoModel;
import com.tortevia.pingtai.zb.player.VideoPlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a vertical video pager: one player page per video, its URL handed over in the page's
 * arguments under VideoViewPagerFragment.URL.
 */
public class VerticalViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<VideoInfoModel> urlList = new ArrayList<>();

    public VerticalViewPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setUrlList(List<VideoInfoModel> urlList) {
        this.urlList = urlList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        VideoPageFragment fragment = new VideoPageFragment();
        Bundle args = new Bundle();
        args.putString(VideoViewPagerFragment.URL, urlList.get(position).getVideo_url());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return urlList == null ? 0 : urlList.size();
    }

    /**
     * One full-screen looping player. It plays while resumed and pauses otherwise.
     */
    public static class VideoPageFragment extends Fragment {

        private VideoPlayerView player;

        private boolean started;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            player = new VideoPlayerView(getActivity());
            player.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            String url = getArguments() == null ? null : getArguments().getString(VideoViewPagerFragment.URL);
            player.setUp(url, true, "");
            player.setLooping(true);
            player.getTitleTextView().setVisibility(View.GONE);
            player.getBackButton().setVisibility(View.GONE);
            started = false;
            return player;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (player != null) {
                if (!started) {
                    started = true;
                    player.startPlayLogic();
                } else {
                    player.onVideoResume();
                }
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (player != null) {
                player.onVideoPause();
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (player != null) {
                player.onVideoReset();
                player = null;
            }
        }
    }
}
