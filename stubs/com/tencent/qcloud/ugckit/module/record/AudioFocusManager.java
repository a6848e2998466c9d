// Stand-in for Tencent UGCKit's AudioFocusManager (demo source module): only the members this app calls.
package com.tencent.qcloud.ugckit.module.record;

import android.content.Context;
import android.media.AudioManager;

import com.tencent.qcloud.ugckit.UGCKit;

/** Takes the audio focus for recording and says when another app takes it away. */
public final class AudioFocusManager {
    private static AudioFocusManager sInstance;

    private OnAudioFocusListener mListener;
    private AudioManager.OnAudioFocusChangeListener mFocusChangeListener;

    private AudioFocusManager() {
    }

    public static synchronized AudioFocusManager getInstance() {
        if (sInstance == null) {
            sInstance = new AudioFocusManager();
        }
        return sInstance;
    }

    public void setAudioFocusListener(OnAudioFocusListener listener) {
        mListener = listener;
    }

    private AudioManager audioManager() {
        Context context = UGCKit.getAppContext();
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void requestAudioFocus() {
        AudioManager manager = audioManager();
        if (manager == null) {
            return;
        }
        if (mFocusChangeListener == null) {
            mFocusChangeListener = focusChange -> {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                        || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    if (mListener != null) {
                        mListener.onAudioFocusChange();
                    }
                }
            };
        }
        manager.requestAudioFocus(mFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void abandonAudioFocus() {
        AudioManager manager = audioManager();
        if (manager != null && mFocusChangeListener != null) {
            manager.abandonAudioFocus(mFocusChangeListener);
        }
    }

    /** Told when recording loses the audio focus. */
    public interface OnAudioFocusListener {
        void onAudioFocusChange();
    }
}
