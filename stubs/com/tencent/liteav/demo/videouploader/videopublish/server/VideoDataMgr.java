// Stand-in for the Tencent video-uploader demo's VideoDataMgr (demo source module): only the members this app calls.
package com.tencent.liteav.demo.videouploader.videopublish.server;

/**
 * Keeps the listeners of the demo's own signature and report requests. This app asks its own server for the
 * signature, so nothing here sends a request and the listeners are only held until cleared.
 */
public final class VideoDataMgr {
    private static VideoDataMgr sInstance;

    private PublishSigListener mPublishSigListener;
    private ReportVideoInfoListener mReportVideoInfoListener;

    private VideoDataMgr() {
    }

    public static synchronized VideoDataMgr getInstance() {
        if (sInstance == null) {
            sInstance = new VideoDataMgr();
        }
        return sInstance;
    }

    public void setPublishSigListener(PublishSigListener listener) {
        mPublishSigListener = listener;
    }

    public void setReportVideoInfoListener(ReportVideoInfoListener listener) {
        mReportVideoInfoListener = listener;
    }
}
