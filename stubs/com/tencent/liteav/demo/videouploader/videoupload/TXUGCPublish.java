// Stand-in for the Tencent video-uploader demo's TXUGCPublish (demo source module): only the members this app calls.
package com.tencent.liteav.demo.videouploader.videoupload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Publishes a video to a local store instead of the cloud VOD service: the video (and cover) are copied into
 * the app's files under a new video id, with progress by bytes copied, and the result gives that id and the
 * copies' file URLs. A publish needs a signature and an existing video file; it can be cancelled.
 */
public class TXUGCPublish {
    private static final int BUFFER = 64 * 1024;

    private final Context mContext;
    private final String mCustomKey;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener mListener;
    private volatile boolean mCancelled;
    private Thread mWorker;

    public TXUGCPublish(Context context, String customKey) {
        mContext = context.getApplicationContext();
        mCustomKey = customKey;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        mListener = listener;
    }

    /** Starts the publish; 0 when started, else an error (also reported to the listener). */
    public int publishVideo(final TXUGCPublishTypeDef.TXPublishParam param) {
        if (param == null || param.signature == null || param.signature.isEmpty()) {
            fail(TXUGCPublishTypeDef.PUBLISH_RESULT_FAILED, "invalid signature");
            return TXUGCPublishTypeDef.PUBLISH_RESULT_FAILED;
        }
        final File video = param.videoPath == null ? null : new File(param.videoPath);
        if (video == null || !video.isFile()) {
            fail(TXUGCPublishTypeDef.PUBLISH_RESULT_FAILED, "video file not found: " + param.videoPath);
            return TXUGCPublishTypeDef.PUBLISH_RESULT_FAILED;
        }
        mCancelled = false;
        mWorker = new Thread(() -> upload(param, video), "TXUGCPublish");
        mWorker.start();
        return 0;
    }

    private void upload(TXUGCPublishTypeDef.TXPublishParam param, File video) {
        String videoId = UUID.randomUUID().toString().replace("-", "");
        File dir = new File(new File(mContext.getFilesDir(), "vod"), videoId);
        try {
            if (!dir.mkdirs() && !dir.isDirectory()) {
                throw new IOException("cannot create " + dir);
            }
            final long total = video.length();
            File storedVideo = new File(dir, video.getName());
            copy(video, storedVideo, total);
            File storedCover = null;
            if (param.coverPath != null && new File(param.coverPath).isFile()) {
                File cover = new File(param.coverPath);
                storedCover = new File(dir, cover.getName());
                copy(cover, storedCover, -1);
            }
            if (mCancelled) {
                return;
            }
            final TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
            result.retCode = TXUGCPublishTypeDef.PUBLISH_RESULT_OK;
            result.descMsg = "publish success";
            result.videoId = videoId;
            result.videoURL = Uri.fromFile(storedVideo).toString();
            result.coverURL = storedCover == null ? "" : Uri.fromFile(storedCover).toString();
            mHandler.post(() -> {
                if (!mCancelled && mListener != null) {
                    mListener.onPublishComplete(result);
                }
            });
        } catch (IOException e) {
            if (!mCancelled) {
                fail(TXUGCPublishTypeDef.PUBLISH_RESULT_FAILED, e.toString());
            }
        }
    }

    private void copy(File from, File to, final long progressTotal) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[BUFFER];
            long done = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (mCancelled) {
                    throw new IOException("cancelled");
                }
                out.write(buffer, 0, read);
                done += read;
                if (progressTotal > 0) {
                    final long uploaded = done;
                    mHandler.post(() -> {
                        if (!mCancelled && mListener != null) {
                            mListener.onPublishProgress(uploaded, progressTotal);
                        }
                    });
                }
            }
        }
    }

    private void fail(int code, String message) {
        final TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = code;
        result.descMsg = message;
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onPublishComplete(result);
            }
        });
    }

    /** Stops a publish in progress; no more callbacks come for it. */
    public void canclePublish() {
        mCancelled = true;
        if (mWorker != null) {
            mWorker.interrupt();
            mWorker = null;
        }
    }
}
