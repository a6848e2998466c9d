package com.tortevia.pingtai.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stands in for the native engine of LiteAV's video editor. A source is accepted when the media retriever
 * reads it (else -100003, not a supported format); generating takes 200 ms of the main clock, reports half
 * way, then writes the output (the source's bytes, with its duration or the cut range) and reports it done;
 * cancel stops it without a result.
 */
@Implements(value = TXVideoEditer.class, isInAndroidSdk = false)
public class ShadowTXVideoEditer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private TXVideoEditer.TXVideoGenerateListener listener;
    private String source;
    private long duration;
    private long cutStart;
    private long cutEnd;
    private boolean generating;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected int setVideoPath(String path) {
        if (path == null || !new File(path).isFile()) {
            return -100003;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (length == null) {
            return -100003;
        }
        source = path;
        duration = Long.parseLong(length);
        cutStart = 0;
        cutEnd = duration;
        return 0;
    }

    @Implementation
    protected void setVideoGenerateListener(TXVideoEditer.TXVideoGenerateListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void setCutFromTime(long start, long end) {
        cutStart = start;
        cutEnd = end;
    }

    @Implementation
    protected void setVideoBitrate(int bitrate) {
    }

    @Implementation
    protected void setFilter(Bitmap bitmap) {
    }

    @Implementation
    protected void generateVideo(int quality, String outputPath) {
        generating = true;
        main.postDelayed(() -> {
            if (generating && listener != null) {
                listener.onGenerateProgress(0.5f);
            }
        }, 100);
        main.postDelayed(() -> {
            if (!generating) {
                return;
            }
            generating = false;
            TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
            try {
                Files.copy(new File(source).toPath(), new File(outputPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
                ShadowTXUGCRecord.recorded(new File(outputPath), cutEnd - cutStart);
                result.retCode = TXVideoEditConstants.GENERATE_RESULT_OK;
                result.descMsg = "generate success";
            } catch (IOException | RuntimeException e) {
                result.retCode = TXVideoEditConstants.GENERATE_RESULT_FAILED;
                result.descMsg = e.toString();
            }
            if (listener != null) {
                listener.onGenerateComplete(result);
            }
        }, 200);
    }

    @Implementation
    protected void cancel() {
        generating = false;
    }

    @Implementation
    protected void release() {
        generating = false;
    }
}
