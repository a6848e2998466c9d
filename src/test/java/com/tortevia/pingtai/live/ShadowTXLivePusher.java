package com.tortevia.pingtai.live;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine of LiteAV's pusher, which the JVM lacks (its constructor's first native call
 * throws UnsatisfiedLinkError): the camera shows nothing, pushing fails at once (-1, as for a stream that can't
 * be opened), no push event or snapshot ever comes, and settings are taken without effect.
 */
@Implements(value = TXLivePusher.class, isInAndroidSdk = false)
public class ShadowTXLivePusher {
    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setConfig(TXLivePushConfig config) {
    }

    @Implementation
    protected void setPushListener(ITXLivePushListener listener) {
    }

    @Implementation
    protected void startCameraPreview(TXCloudVideoView view) {
    }

    @Implementation
    protected void stopCameraPreview(boolean clearLastFrame) {
    }

    @Implementation
    protected int startPusher(String url) {
        return -1;
    }

    @Implementation
    protected void stopPusher() {
    }

    @Implementation
    protected void stopScreenCapture() {
    }

    @Implementation
    protected boolean isPushing() {
        return false;
    }

    @Implementation
    protected void switchCamera() {
    }

    @Implementation
    protected boolean setMirror(boolean mirror) {
        return false;
    }

    @Implementation
    protected TXBeautyManager getBeautyManager() {
        return null;
    }

    @Implementation
    protected boolean setBeautyFilter(int style, int beauty, int white, int ruddy) {
        return false;
    }

    @Implementation
    protected void setFilter(Bitmap bitmap) {
    }

    @Implementation
    protected void setSpecialRatio(float ratio) {
    }

    @Implementation
    protected void snapshot(TXLivePusher.ITXSnapshotListener listener) {
    }

    @Implementation
    protected void setVideoProcessListener(TXLivePusher.VideoCustomProcessListener listener) {
    }

    @Implementation
    protected boolean stopBGM() {
        return false;
    }
}
