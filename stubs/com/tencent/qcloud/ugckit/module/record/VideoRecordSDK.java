// Stand-in for Tencent UGCKit's VideoRecordSDK (demo source module), over LiteAV's TXUGCRecord.
package com.tencent.qcloud.ugckit.module.record;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCPartsManager;
import com.tencent.ugc.TXUGCRecord;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The recording state around the shared TXUGCRecord: start/resume, pause, stop, the recorded parts, the
 * aspect ratio, and a draft box that keeps the recorded part files (in shared preferences) when recording
 * pauses, so a later session can restore them.
 */
public final class VideoRecordSDK {
    public static final int STATE_START = 1;
    public static final int STATE_STOP = 2;
    public static final int STATE_RESUME = 3;
    public static final int STATE_PAUSE = 4;

    private static final String DRAFT_PREFS = "ugckit_record_draft";
    private static final String DRAFT_PARTS = "parts";
    private static final String DRAFT_DURATION = "duration";

    private static VideoRecordSDK sInstance;

    private TXUGCRecord mRecordSDK;
    private int mCurrentState = STATE_STOP;
    private Context mDraftContext;
    private OnRestoreDraftListener mOnRestoreDraftListener;

    private VideoRecordSDK() {
    }

    public static synchronized VideoRecordSDK getInstance() {
        if (sInstance == null) {
            sInstance = new VideoRecordSDK();
        }
        return sInstance;
    }

    public void initSDK() {
        if (mRecordSDK == null) {
            mRecordSDK = TXUGCRecord.getInstance(UGCKit.getAppContext());
        }
        mCurrentState = STATE_STOP;
    }

    public TXUGCRecord getRecorder() {
        return mRecordSDK;
    }

    public TXUGCPartsManager getPartManager() {
        return mRecordSDK == null ? null : mRecordSDK.getPartsManager();
    }

    public List<String> getPartsPathList() {
        TXUGCPartsManager manager = getPartManager();
        return manager == null ? new ArrayList<String>() : manager.getPartsPathList();
    }

    /** Recorded time in ms. */
    public long getDuration() {
        TXUGCPartsManager manager = getPartManager();
        return manager == null ? 0 : manager.getDuration();
    }

    public int getRecordState() {
        return mCurrentState;
    }

    /** Events of the recorder, forwarded to listener (null removes the recorder's listener). */
    public void setVideoRecordListener(final OnVideoRecordListener listener) {
        if (mRecordSDK == null) {
            return;
        }
        if (listener == null) {
            mRecordSDK.setVideoRecordListener(null);
            return;
        }
        mRecordSDK.setVideoRecordListener(new TXRecordCommon.ITXVideoRecordListener() {
            @Override
            public void onRecordEvent(int event, Bundle param) {
                listener.onRecordEvent(event);
            }

            @Override
            public void onRecordProgress(long milliSecond) {
                listener.onRecordProgress(milliSecond);
            }

            @Override
            public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
                mCurrentState = STATE_STOP;
                listener.onRecordComplete(result);
            }
        });
    }

    public void updateAspectRatio() {
        if (mRecordSDK != null) {
            mRecordSDK.setAspectRatio(UGCKitRecordConfig.getInstance().mAspectRatio);
        }
    }

    /** Starts recording, or resumes a paused recording. */
    public int startRecord() {
        if (mRecordSDK == null) {
            return TXRecordCommon.START_RECORD_ERR_NOT_INIT;
        }
        int result;
        if (mCurrentState == STATE_PAUSE) {
            result = mRecordSDK.resumeRecord();
            mCurrentState = STATE_RESUME;
        } else {
            result = mRecordSDK.startRecord();
            if (result == TXRecordCommon.START_RECORD_OK) {
                mCurrentState = STATE_START;
            }
        }
        return result;
    }

    /** Pauses; the parts so far go into the draft box. */
    public void pauseRecord() {
        if (mRecordSDK != null && (mCurrentState == STATE_START || mCurrentState == STATE_RESUME)) {
            mRecordSDK.pauseRecord();
            mCurrentState = STATE_PAUSE;
            saveDraft();
        }
    }

    public void stopRecord() {
        if (mRecordSDK != null && mCurrentState != STATE_STOP) {
            mRecordSDK.stopRecord();
        }
        mCurrentState = STATE_STOP;
    }

    public void releaseRecord() {
        if (mRecordSDK != null) {
            mRecordSDK.stopCameraPreview();
            mRecordSDK.setVideoRecordListener(null);
            mRecordSDK.release();
            mRecordSDK = null;
        }
        mCurrentState = STATE_STOP;
    }

    public void deleteLastPart() {
        TXUGCPartsManager manager = getPartManager();
        if (manager != null) {
            manager.deleteLastPart();
            saveDraft();
        }
    }

    /** Deletes every part and empties the draft box. */
    public void deleteAllParts() {
        TXUGCPartsManager manager = getPartManager();
        if (manager != null) {
            manager.deleteAllParts();
        }
        clearDraft();
    }

    // ---- draft box ----

    public void initRecordDraft(Context context) {
        mDraftContext = context.getApplicationContext();
    }

    /** Restores the draft (if its files are still there) into the recorder's parts and reports it. */
    public void setOnRestoreDraftListener(OnRestoreDraftListener listener) {
        mOnRestoreDraftListener = listener;
        restoreDraft();
    }

    private SharedPreferences draftPrefs() {
        return mDraftContext == null ? null : mDraftContext.getSharedPreferences(DRAFT_PREFS, Context.MODE_PRIVATE);
    }

    private void saveDraft() {
        SharedPreferences prefs = draftPrefs();
        if (prefs == null) {
            return;
        }
        JSONArray parts = new JSONArray();
        for (String path : getPartsPathList()) {
            parts.put(path);
        }
        prefs.edit().putString(DRAFT_PARTS, parts.toString()).putLong(DRAFT_DURATION, getDuration()).apply();
    }

    private void clearDraft() {
        SharedPreferences prefs = draftPrefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }

    private void restoreDraft() {
        SharedPreferences prefs = draftPrefs();
        TXUGCPartsManager manager = getPartManager();
        if (prefs == null || manager == null || mOnRestoreDraftListener == null) {
            return;
        }
        List<String> paths = new ArrayList<>();
        try {
            JSONArray parts = new JSONArray(prefs.getString(DRAFT_PARTS, "[]"));
            for (int i = 0; i < parts.length(); i++) {
                String path = parts.optString(i);
                if (new File(path).exists()) {
                    paths.add(path);
                }
            }
        } catch (JSONException e) {
            clearDraft();
            return;
        }
        if (paths.isEmpty() || !manager.getPartsPathList().isEmpty()) {
            return;
        }
        for (int i = 0; i < paths.size(); i++) {
            manager.insertPart(paths.get(i), i);
        }
        long duration = prefs.getLong(DRAFT_DURATION, 0);
        mOnRestoreDraftListener.onDraftProgress(duration);
        mOnRestoreDraftListener.onDraftTotal(duration);
    }

    /** Events of a recording. */
    public interface OnVideoRecordListener {
        void onRecordProgress(long milliSecond);

        void onRecordEvent(int event);

        void onRecordComplete(TXRecordCommon.TXRecordResult result);
    }

    /** Told about a restored draft: its recorded time, then its total. */
    public interface OnRestoreDraftListener {
        void onDraftProgress(long progress);

        void onDraftTotal(long duration);
    }
}
