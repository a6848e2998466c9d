// Stand-in for the Tencent video-uploader demo's VideoWorkProgressFragment (demo source module): only the members this app calls.
package com.tencent.liteav.demo.videouploader.common.view;

import android.os.Bundle;

/** The kit's progress dialog, with a title of its own. */
public class VideoWorkProgressFragment extends com.tencent.qcloud.ugckit.component.dialogfragment.VideoWorkProgressFragment {

    public static VideoWorkProgressFragment newInstance(String title) {
        VideoWorkProgressFragment fragment = new VideoWorkProgressFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }
}
