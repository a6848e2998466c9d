package com.tortevia.pingtai.live;

import com.tencent.rtmp.TXVodPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine of LiteAV's on-demand player, which the JVM lacks (starting to play first
 * calls native reporting): a file starts playing (0) but shows nothing and sends no play event.
 */
@Implements(value = TXVodPlayer.class, isInAndroidSdk = false)
public class ShadowTXVodPlayer {
    private boolean playing;

    @Implementation
    protected int startPlay(String url) {
        playing = true;
        return 0;
    }

    @Implementation
    protected int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }

    @Implementation
    protected boolean isPlaying() {
        return playing;
    }

    @Implementation
    protected void pause() {
        playing = false;
    }

    @Implementation
    protected void resume() {
        playing = true;
    }

    @Implementation
    protected void seek(float time) {
    }
}
