// Stand-in for Tencent UGCKit's OnUpdateUIListener (demo source module): only the members this app overrides.
package com.tencent.qcloud.ugckit.basic;

/** Progress, end and cancel of a kit job, for the UI. */
public interface OnUpdateUIListener {
    void onUIProgress(float progress);

    void onUIComplete(int errorCode, String desc);

    void onUICancel();
}
