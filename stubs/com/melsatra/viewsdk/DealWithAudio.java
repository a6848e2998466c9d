// Stand-in for the door-intercom SDK's DealWithAudio: echo cancelling on an audio session (Android's AcousticEchoCanceler).
package com.melsatra.viewsdk;

import android.media.audiofx.AcousticEchoCanceler;

import com.gViewerX.util.LogUtils;

/** Turns the platform echo canceller on for a recording session, and releases it. */
public class DealWithAudio {
    private AcousticEchoCanceler mCanceler;

    public static boolean isDeviceSupportAEC() {
        try {
            return AcousticEchoCanceler.isAvailable();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Attaches an enabled echo canceller to the audio session; false when the platform gives none. */
    public boolean initAEC(int audioSession) {
        release();
        try {
            mCanceler = AcousticEchoCanceler.create(audioSession);
        } catch (RuntimeException e) {
            mCanceler = null;
        }
        if (mCanceler == null) {
            LogUtils.e("DealWithAudio.class->initAEC no canceler for session " + audioSession);
            return false;
        }
        mCanceler.setEnabled(true);
        return mCanceler.getEnabled();
    }

    public void release() {
        if (mCanceler != null) {
            mCanceler.setEnabled(false);
            mCanceler.release();
            mCanceler = null;
        }
    }
}
