// Stand-in for GSYVideoPlayer's GSYVideoManager: only the members this app and the stand-in call.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

import java.util.Map;

/**
 * The one media player (Android's MediaPlayer) shared by every player view: the view that starts a video
 * becomes its listener and gets its events; the previous listener is told it has completed.
 */
public class GSYVideoManager {
    private static GSYVideoManager sInstance;

    private MediaPlayer mMediaPlayer;
    private GSYMediaPlayerListener mListener;
    private Surface mSurface;
    private String mPlayTag = "";
    private int mPlayPosition = -22;
    private int mBufferPercent;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /** Stops and releases the shared player; its view returns to its normal state. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYMediaPlayerListener listener = manager.mListener;
        manager.mListener = null;
        if (listener != null) {
            listener.onCompletion();
        }
        manager.releaseMediaPlayer();
    }

    public static void onPause() {
        if (instance().mListener != null) {
            instance().mListener.onVideoPause();
        }
    }

    public static void onResume() {
        if (instance().mListener != null) {
            instance().mListener.onVideoResume();
        }
    }

    public GSYMediaPlayerListener listener() {
        return mListener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        mListener = listener;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    /** Starts preparing url in a new player; events go to the listener set at that moment. */
    public void prepare(Context context, String url, Map<String, String> header, boolean looping) {
        releaseMediaPlayer();
        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        mBufferPercent = 0;
        player.setOnPreparedListener(mp -> {
            if (mp == mMediaPlayer && mListener != null) {
                mListener.onPrepared();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mMediaPlayer && mListener != null) {
                mListener.onAutoCompletion();
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (mp == mMediaPlayer) {
                mBufferPercent = percent;
                if (mListener != null) {
                    mListener.onBufferingUpdate(percent);
                }
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            if (mp == mMediaPlayer && mListener != null) {
                mListener.onSeekComplete();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mMediaPlayer && mListener != null) {
                mListener.onError(what, extra);
            }
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (mp == mMediaPlayer && mListener != null) {
                mListener.onInfo(what, extra);
            }
            return false;
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (mp == mMediaPlayer && mListener != null) {
                mListener.onVideoSizeChanged();
            }
        });
        try {
            player.setLooping(looping);
            if (header != null && !header.isEmpty()) {
                player.setDataSource(context, Uri.parse(url), header);
            } else {
                player.setDataSource(context, Uri.parse(url));
            }
            if (mSurface != null && mSurface.isValid()) {
                player.setSurface(mSurface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            if (mListener != null) {
                mListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void setDisplay(Surface surface) {
        mSurface = surface;
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setSurface(surface);
            } catch (IllegalStateException e) {
                // released meanwhile
            }
        }
    }

    public void setLooping(boolean looping) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void start() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.start();
            } catch (IllegalStateException e) {
                // not prepared
            }
        }
    }

    public void pause() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.pause();
            } catch (IllegalStateException e) {
                // not started
            }
        }
    }

    public void seekTo(long time) {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.seekTo((int) time);
            } catch (IllegalStateException e) {
                // not prepared
            }
        }
    }

    public boolean isPlaying() {
        try {
            return mMediaPlayer != null && mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public long getCurrentPosition() {
        try {
            return mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public long getDuration() {
        try {
            return mMediaPlayer == null ? 0 : mMediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public int getBufferedPercentage() {
        return mBufferPercent;
    }

    public int getCurrentVideoWidth() {
        try {
            return mMediaPlayer == null ? 0 : mMediaPlayer.getVideoWidth();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public int getCurrentVideoHeight() {
        try {
            return mMediaPlayer == null ? 0 : mMediaPlayer.getVideoHeight();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void releaseMediaPlayer() {
        MediaPlayer player = mMediaPlayer;
        mMediaPlayer = null;
        mBufferPercent = 0;
        if (player != null) {
            try {
                player.release();
            } catch (RuntimeException e) {
                // already gone
            }
        }
    }
}
