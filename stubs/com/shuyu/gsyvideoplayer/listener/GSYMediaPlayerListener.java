// Stand-in for GSYVideoPlayer's GSYMediaPlayerListener: what the shared player reports to the view that owns it.
package com.shuyu.gsyvideoplayer.listener;

/** Events of the shared media player, delivered to the player view now using it. */
public interface GSYMediaPlayerListener {
    void onPrepared();

    void onAutoCompletion();

    void onCompletion();

    void onBufferingUpdate(int percent);

    void onSeekComplete();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onVideoSizeChanged();

    void onVideoPause();

    void onVideoResume();
}
