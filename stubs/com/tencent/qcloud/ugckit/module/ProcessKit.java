// Stand-in for Tencent UGCKit's ProcessKit (demo source module): video pre-processing over LiteAV's TXVideoEditer.
package com.tencent.qcloud.ugckit.module;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.ugckit.basic.OnUpdateUIListener;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

/**
 * Runs the editor's pre-processing of the current video (VideoEditerSDK) and reports its progress, end and
 * cancel to the UI listener on the main thread. When the editor cannot run, the end is reported with an
 * error code.
 */
public final class ProcessKit {
    private static ProcessKit sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnUpdateUIListener mListener;
    private boolean mProcessing;

    private ProcessKit() {
    }

    public static synchronized ProcessKit getInstance() {
        if (sInstance == null) {
            sInstance = new ProcessKit();
        }
        return sInstance;
    }

    public void setOnUpdateUIListener(OnUpdateUIListener listener) {
        mListener = listener;
    }

    public void startProcess() {
        mProcessing = true;
        final TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
        if (editer == null) {
            complete(-1, "editor not initialised");
            return;
        }
        editer.setVideoProcessListener(new TXVideoEditer.TXVideoProcessListener() {
            @Override
            public void onProcessProgress(final float progress) {
                mHandler.post(() -> {
                    if (mProcessing && mListener != null) {
                        mListener.onUIProgress(progress);
                    }
                });
            }

            @Override
            public void onProcessComplete(final TXVideoEditConstants.TXGenerateResult result) {
                complete(result.retCode, result.descMsg);
            }
        });
        try {
            editer.processVideo();
        } catch (UnsatisfiedLinkError | RuntimeException e) {
            complete(-1, "video processing is not available: " + e);
        }
    }

    private void complete(final int errorCode, final String desc) {
        mHandler.post(() -> {
            if (!mProcessing) {
                return;
            }
            mProcessing = false;
            if (mListener != null) {
                mListener.onUIComplete(errorCode, desc);
            }
        });
    }

    public void stopProcess() {
        TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
        if (mProcessing && editer != null) {
            try {
                editer.cancel();
            } catch (UnsatisfiedLinkError | RuntimeException e) {
                // nothing was running
            }
        }
        mProcessing = false;
        if (mListener != null) {
            mListener.onUICancel();
        }
    }
}
