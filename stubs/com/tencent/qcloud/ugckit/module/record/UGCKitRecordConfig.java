// Stand-in for Tencent UGCKit's UGCKitRecordConfig (demo source module): only the members this app uses.
package com.tencent.qcloud.ugckit.module.record;

import com.tencent.ugc.TXRecordCommon;

/** Shared recording settings. */
public final class UGCKitRecordConfig {
    private static UGCKitRecordConfig sInstance;

    /** One of TXRecordCommon.VIDEO_ASPECT_RATIO_*. */
    public int mAspectRatio = TXRecordCommon.VIDEO_ASPECT_RATIO_9_16;
    public int mMinDuration = 2 * 1000;
    public int mMaxDuration = 60 * 1000;

    private UGCKitRecordConfig() {
    }

    public static synchronized UGCKitRecordConfig getInstance() {
        if (sInstance == null) {
            sInstance = new UGCKitRecordConfig();
        }
        return sInstance;
    }

    /** Back to the defaults. */
    public void clear() {
        mAspectRatio = TXRecordCommon.VIDEO_ASPECT_RATIO_9_16;
        mMinDuration = 2 * 1000;
        mMaxDuration = 60 * 1000;
    }
}
