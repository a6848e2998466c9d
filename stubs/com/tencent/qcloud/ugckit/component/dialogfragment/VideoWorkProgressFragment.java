// Stand-in for Tencent UGCKit's VideoWorkProgressFragment (demo source module): only the members this app calls.
package com.tencent.qcloud.ugckit.component.dialogfragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/** A dialog with a title, a percent progress bar and a stop button (which calls the stop listener). */
public class VideoWorkProgressFragment extends DialogFragment {
    protected static final String KEY_TITLE = "title";

    private ProgressBar mProgressBar;
    private TextView mPercent;
    private View.OnClickListener mStopListener;
    private int mProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(0xCC000000);
        TextView title = new TextView(inflater.getContext());
        title.setTextColor(Color.WHITE);
        Bundle args = getArguments();
        title.setText(args != null && args.getString(KEY_TITLE) != null ? args.getString(KEY_TITLE) : "正在处理...");
        layout.addView(title);
        mProgressBar = new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        layout.addView(mProgressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mPercent = new TextView(inflater.getContext());
        mPercent.setTextColor(Color.WHITE);
        layout.addView(mPercent);
        Button stop = new Button(inflater.getContext());
        stop.setText("停止");
        stop.setOnClickListener(v -> {
            if (mStopListener != null) {
                mStopListener.onClick(v);
            }
        });
        layout.addView(stop);
        showProgress();
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mProgressBar = null;
        mPercent = null;
    }

    public void setOnClickStopListener(View.OnClickListener listener) {
        mStopListener = listener;
    }

    /** Percent done, 0 to 100. */
    public void setProgress(int progress) {
        mProgress = progress;
        showProgress();
    }

    private void showProgress() {
        if (mProgressBar != null) {
            mProgressBar.setProgress(mProgress);
        }
        if (mPercent != null) {
            mPercent.setText(mProgress + "%");
        }
    }
}
