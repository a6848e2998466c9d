// Stand-in for Tencent UGCKit's Edit (demo source module): the cut listener this app implements.
package com.tencent.qcloud.ugckit.module.effect.utils;

/** Editing callbacks. */
public final class Edit {
    private Edit() {
    }

    /** Told about the cut range being picked. */
    public interface OnCutChangeListener {
        void onCutClick();

        void onCutChangeKeyDown();

        void onCutChangeKeyUp(long startTime, long endTime, int type);
    }
}
