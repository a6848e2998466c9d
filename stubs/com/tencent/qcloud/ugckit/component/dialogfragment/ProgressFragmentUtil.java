// Stand-in for Tencent UGCKit's ProgressFragmentUtil (demo source module): only the members this app calls.
package com.tencent.qcloud.ugckit.component.dialogfragment;

import androidx.fragment.app.FragmentActivity;

/** Shows and updates a VideoWorkProgressFragment for an activity. */
public class ProgressFragmentUtil {
    private final FragmentActivity mActivity;
    private VideoWorkProgressFragment mWorkLoadingProgress;

    public ProgressFragmentUtil(FragmentActivity activity) {
        mActivity = activity;
    }

    public void showLoadingProgress(final IProgressListener listener) {
        if (mWorkLoadingProgress == null) {
            mWorkLoadingProgress = new VideoWorkProgressFragment();
            mWorkLoadingProgress.setOnClickStopListener(v -> {
                if (listener != null) {
                    listener.onStop();
                }
            });
        }
        mWorkLoadingProgress.setProgress(0);
        mWorkLoadingProgress.setCancelable(false);
        if (!mWorkLoadingProgress.isAdded() && !mActivity.isFinishing()) {
            mWorkLoadingProgress.show(mActivity.getSupportFragmentManager(), "progress_dialog");
        }
    }

    public void updateGenerateProgress(int progress) {
        if (mWorkLoadingProgress != null) {
            mWorkLoadingProgress.setProgress(progress);
        }
    }

    public void dismissLoadingProgress() {
        if (mWorkLoadingProgress != null && mWorkLoadingProgress.isAdded()) {
            mWorkLoadingProgress.dismissAllowingStateLoss();
        }
    }

    /** Told when the user stops the job. */
    public interface IProgressListener {
        void onStop();
    }
}
