// Stand-in for the Tencent video-uploader demo's ReportVideoInfoListener (demo source module): only the members this app overrides.
package com.tencent.liteav.demo.videouploader.videopublish.server;

/** The outcome of reporting an uploaded video. */
public interface ReportVideoInfoListener {
    void onFail(int errCode);

    void onSuccess();
}
