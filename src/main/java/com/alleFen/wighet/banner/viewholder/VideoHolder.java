package com.alleFen.wighet.banner.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.tortevia.pingtai.R;

/**
 * A video page of the banner; the pages' owners take the player to pause or reset it.
 */
public class VideoHolder extends RecyclerView.ViewHolder {

    public NormalGSYVideoPlayer player;

    public VideoHolder(View view) {
        super(view);
        player = view.findViewById(R.id.player);
    }
}
