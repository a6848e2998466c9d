package com.tortevia.pingtai.live;

import com.tencent.rtmp.TXLivePlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine of LiteAV's live player, which the JVM lacks (its first native call throws
 * UnsatisfiedLinkError): playing fails at once (-1, as for a stream that can't be opened) and no play event
 * ever comes, so a test sees what the screen does around the player.
 */
@Implements(value = TXLivePlayer.class, isInAndroidSdk = false)
public class ShadowTXLivePlayer {
    @Implementation
    protected int startPlay(String url, int type) {
        return -1;
    }

    @Implementation
    protected int stopPlay(boolean clearLastFrame) {
        return 0;
    }

    @Implementation
    protected boolean isPlaying() {
        return false;
    }

    @Implementation
    protected void pause() {
    }

    @Implementation
    protected void resume() {
    }
}
