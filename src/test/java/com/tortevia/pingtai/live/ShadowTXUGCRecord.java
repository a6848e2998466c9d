package com.tortevia.pingtai.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.PartInfo;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCPartsManager;
import com.tencent.ugc.TXUGCRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stands in for the native engine of LiteAV's short-video recorder, which the JVM lacks (its constructor's
 * first native call throws UnsatisfiedLinkError). The camera records while the main clock moves: progress
 * comes every 100 ms, a pause closes the clip as a part file (kept by the SDK's own parts manager, which is
 * plain Java), and stopping joins the parts into one video with a cover, reported through
 * onRecordComplete. Recorded files are readable by the info-reader shadow (their duration and first frame
 * are the media retriever's).
 */
@Implements(value = TXUGCRecord.class, isInAndroidSdk = false)
public class ShadowTXUGCRecord {
    private static final long TICK = 100;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private TXUGCPartsManager parts;
    private TXRecordCommon.ITXVideoRecordListener listener;
    private int maxDuration = 60000;
    private int minDuration = 5000;
    private boolean recording;
    private long clip;
    private int nextFile;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            clip += TICK;
            if (listener != null) {
                listener.onRecordProgress(parts.getDuration() + clip);
            }
            if (parts.getDuration() + clip >= maxDuration) {
                stopRecord();
            } else {
                main.postDelayed(this, TICK);
            }
        }
    };

    /** The recorder of the app's process starts anew in each test. */
    public static void reset() {
        ReflectionHelpers.setStaticField(TXUGCRecord.class, "instance", null);
    }

    @Implementation
    protected void __constructor__(Context context) {
        this.context = context.getApplicationContext();
        this.parts = new TXUGCPartsManager(this.context);
    }

    @Implementation
    protected void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
        minDuration = config.minDuration;
        maxDuration = config.maxDuration;
        return 0;
    }

    @Implementation
    protected void stopCameraPreview() {
    }

    @Implementation
    protected TXUGCPartsManager getPartsManager() {
        return parts;
    }

    @Implementation
    protected int startRecord() {
        if (recording) {
            return TXRecordCommon.START_RECORD_ERR_IS_IN_RECORDING;
        }
        recording = true;
        clip = 0;
        main.postDelayed(tick, TICK);
        return TXRecordCommon.START_RECORD_OK;
    }

    @Implementation
    protected int resumeRecord() {
        return startRecord();
    }

    @Implementation
    protected int pauseRecord() {
        if (recording) {
            closeClip();
            if (listener != null) {
                listener.onRecordEvent(TXRecordCommon.EVT_ID_PAUSE, null);
            }
        }
        return 0;
    }

    @Implementation
    protected int stopRecord() {
        if (recording) {
            closeClip();
        }
        TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        if (parts.getPartsPathList().isEmpty()) {
            result.retCode = TXRecordCommon.RECORD_RESULT_SUSPEND_FOR_NO_TASK;
        } else {
            int duration = parts.getDuration();
            File video = file("record_", ".mp4");
            try (OutputStream out = new FileOutputStream(video)) {
                for (String part : parts.getPartsPathList()) {
                    try (InputStream in = new FileInputStream(part)) {
                        in.transferTo(out);
                    }
                }
                File cover = file("cover_", ".jpg");
                try (OutputStream coverOut = new FileOutputStream(cover)) {
                    frame().compress(Bitmap.CompressFormat.JPEG, 80, coverOut);
                }
                recorded(video, duration);
                result.retCode = duration < minDuration ? TXRecordCommon.RECORD_RESULT_OK_LESS_THAN_MINDURATION
                        : duration >= maxDuration ? TXRecordCommon.RECORD_RESULT_OK_REACHED_MAXDURATION
                        : TXRecordCommon.RECORD_RESULT_OK;
                result.videoPath = video.getPath();
                result.coverPath = cover.getPath();
            } catch (IOException e) {
                result.retCode = TXRecordCommon.RECORD_RESULT_FILE_ERR;
                result.descMsg = e.toString();
            }
        }
        if (listener != null) {
            TXRecordCommon.ITXVideoRecordListener to = listener;
            main.post(() -> to.onRecordComplete(result));
        }
        return 0;
    }

    @Implementation
    protected void release() {
        recording = false;
        main.removeCallbacks(tick);
    }

    @Implementation
    protected boolean switchCamera(boolean front) {
        return true;
    }

    @Implementation
    protected boolean toggleTorch(boolean on) {
        return true;
    }

    @Implementation
    protected void setAspectRatio(int ratio) {
    }

    @Implementation
    protected void setFilter(Bitmap bitmap) {
    }

    private void closeClip() {
        recording = false;
        main.removeCallbacks(tick);
        File part = file("part_", ".mp4");
        try (OutputStream out = new FileOutputStream(part)) {
            out.write(new byte[(int) clip]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        recorded(part, clip);
        PartInfo info = new PartInfo();
        info.setPath(part.getPath());
        info.setDuration(clip);
        parts.addClipInfo(info);
        clip = 0;
    }

    private File file(String prefix, String suffix) {
        File dir = new File(context.getCacheDir(), "TXUGC");
        dir.mkdirs();
        return new File(dir, prefix + (++nextFile) + suffix);
    }

    /** The camera's picture: a plain frame. */
    static Bitmap frame() {
        return Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
    }

    /** What a media reader finds in a video file the engine wrote: its duration and first frame. */
    static void recorded(File video, long duration) {
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(duration));
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, frame());
    }
}
