package com.tortevia.pingtai.zb.player;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Standard GSY player for the replay screen. adaptToWidth() makes the player as high as the video
 * needs when it is shown across the full width, instead of filling the given height.
 */
public class VideoPlayerView extends StandardGSYVideoPlayer {

    private boolean adaptToWidth;

    public VideoPlayerView(Context context) {
        super(context);
    }

    public VideoPlayerView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * From now on the height follows the video's aspect ratio at the measured width.
     */
    public void adaptToWidth() {
        adaptToWidth = true;
        requestLayout();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (adaptToWidth) {
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int videoWidth = getCurrentVideoWidth();
        int videoHeight = getCurrentVideoHeight();
        if (adaptToWidth && videoWidth > 0 && videoHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) ((long) width * videoHeight / videoWidth);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
