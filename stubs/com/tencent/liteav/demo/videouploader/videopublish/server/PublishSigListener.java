// Stand-in for the Tencent video-uploader demo's PublishSigListener (demo source module): only the members this app overrides.
package com.tencent.liteav.demo.videouploader.videopublish.server;

/** Gets an upload signature, or the error of asking for one. */
public interface PublishSigListener {
    void onSuccess(String signature);

    void onFail(int errCode);
}
