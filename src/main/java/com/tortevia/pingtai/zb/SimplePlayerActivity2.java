package com.tortevia.pingtai.zb;

import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.BaseActivity;

/**
 * Plays a shop's live or recorded video full screen: extras "video_url" and "name" (the title).
 * The player's back button closes the page.
 */
public class SimplePlayerActivity2 extends BaseActivity {

    private NormalGSYVideoPlayer videoPlayer;

    @Override
    public int getConentLayout() {
        return R.layout.activity_simple_player2;
    }

    @Override
    public void ininlayout() {
        String video_url = getIntent().getStringExtra("video_url");
        String name = getIntent().getStringExtra("name");
        videoPlayer = findViewById(R.id.player);
        videoPlayer.setUp(video_url, true, name);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        videoPlayer.startPlayLogic();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }
}
