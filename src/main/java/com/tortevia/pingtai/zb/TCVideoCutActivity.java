package com.tortevia.pingtai.zb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.liteav.demo.videouploader.common.utils.TCEditerUtil;
import com.tencent.qcloud.ugckit.component.dialogfragment.VideoWorkProgressFragment;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BaseActivity;

/**
 * 裁剪: trims the video given as "key_video_editer_path". Two bars pick the start and the end (at
 * least 3 s apart); the preview loops from the chosen start. Confirm writes the trimmed file and
 * returns its path under the same key with RESULT_OK; cancel returns nothing.
 */
public class TCVideoCutActivity extends BaseActivity implements View.OnClickListener {

    /** Shortest clip, the same floor as the recorder's minimum duration. */
    private static final long MIN_CUT_MS = 3000;

    private String mVideoPath;
    private String mOutputPath;
    private long mDuration;
    private long mStartTime;
    private long mEndTime;

    private TXCloudVideoView mTXCloudVideoView;
    private TXVodPlayer mTXVodPlayer;
    private TXVideoEditer mTXVideoEditer;
    private VideoWorkProgressFragment mWorkLoadingProgress;
    private SeekBar seekStart, seekEnd;
    private TextView tvRange;
    private boolean mGenerating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mVideoPath = getIntent().getStringExtra("key_video_editer_path");
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getConentLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.zb_activity_video_cut;
    }

    @Override
    public void ininlayout() {
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setText(SHTApp.getForeign("取消"));
        tvCancel.setOnClickListener(this);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setText(SHTApp.getForeign("确定"));
        tvConfirm.setOnClickListener(this);
        tvRange = findViewById(R.id.tv_cut_range);
        seekStart = findViewById(R.id.seek_start);
        seekEnd = findViewById(R.id.seek_end);
        mTXCloudVideoView = findViewById(R.id.video_view);

        TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance(this).getVideoFileInfo(mVideoPath);
        mDuration = info == null ? 0 : info.duration;
        mStartTime = 0;
        mEndTime = mDuration;
        seekStart.setMax((int) mDuration);
        seekEnd.setMax((int) mDuration);
        seekStart.setProgress(0);
        seekEnd.setProgress((int) mDuration);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                if (seekBar == seekStart) {
                    // the start stays at least MIN_CUT_MS before the end
                    mStartTime = Math.max(0, Math.min(progress, mEndTime - MIN_CUT_MS));
                    if (mStartTime != progress) {
                        seekStart.setProgress((int) mStartTime);
                    }
                } else {
                    mEndTime = Math.min(mDuration, Math.max(progress, mStartTime + MIN_CUT_MS));
                    if (mEndTime != progress) {
                        seekEnd.setProgress((int) mEndTime);
                    }
                }
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mTXVodPlayer != null) {
                    mTXVodPlayer.seek(mStartTime / 1000f);
                }
            }
        };
        seekStart.setOnSeekBarChangeListener(listener);
        seekEnd.setOnSeekBarChangeListener(listener);
        showRange();

        mTXVodPlayer = new TXVodPlayer(this);
        mTXVodPlayer.setPlayerView(mTXCloudVideoView);
        mTXVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                // keep the preview inside the chosen range
                if (event == com.tencent.rtmp.TXLiveConstants.PLAY_EVT_PLAY_PROGRESS && param != null) {
                    int ms = param.getInt(com.tencent.rtmp.TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                    if (ms > mEndTime || ms < mStartTime) {
                        player.seek(mStartTime / 1000f);
                    }
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle bundle) {
            }
        });
        mTXVodPlayer.setLoop(true);
        mTXVodPlayer.startPlay(mVideoPath);

        mTXVideoEditer = new TXVideoEditer(getApplicationContext());
        int ret = mTXVideoEditer.setVideoPath(mVideoPath);
        if (ret != 0 || info == null) {
            Toast.makeText(this, SHTApp.getForeign("不支持的视频格式"), Toast.LENGTH_SHORT).show();
            tvConfirm.setEnabled(false);
        }
        mTXVideoEditer.setVideoGenerateListener(new TXVideoEditer.TXVideoGenerateListener() {
            @Override
            public void onGenerateProgress(final float progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mWorkLoadingProgress != null) {
                            mWorkLoadingProgress.setProgress((int) (progress * 100));
                        }
                    }
                });
            }

            @Override
            public void onGenerateComplete(final TXVideoEditConstants.TXGenerateResult result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mGenerating = false;
                        if (mWorkLoadingProgress != null && mWorkLoadingProgress.isAdded()) {
                            mWorkLoadingProgress.dismiss();
                        }
                        if (result.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
                            Intent data = new Intent();
                            data.putExtra("key_video_editer_path", mOutputPath);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            Toast.makeText(TCVideoCutActivity.this, result.descMsg, Toast.LENGTH_SHORT).show();
                            if (mTXVodPlayer != null) {
                                mTXVodPlayer.resume();
                            }
                        }
                    }
                });
            }
        });
    }

    private void showRange() {
        // for example 1500 ms to 9000 ms shows "1.5s - 9.0s"
        tvRange.setText(String.format("%.1fs - %.1fs", mStartTime / 1000f, mEndTime / 1000f));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_confirm:
                startCut();
                break;
        }
    }

    private void startCut() {
        if (mGenerating) {
            return;
        }
        mGenerating = true;
        mTXVodPlayer.pause();
        if (mWorkLoadingProgress == null) {
            mWorkLoadingProgress = new VideoWorkProgressFragment();
            mWorkLoadingProgress.setOnClickStopListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // stopping cancels the cut and goes back to the preview
                    mTXVideoEditer.cancel();
                    mGenerating = false;
                    mWorkLoadingProgress.dismiss();
                    mWorkLoadingProgress.setProgress(0);
                    mTXVodPlayer.resume();
                }
            });
        }
        mWorkLoadingProgress.setProgress(0);
        mWorkLoadingProgress.setCancelable(false);
        mWorkLoadingProgress.show(getSupportFragmentManager(), "progress_dialog");

        mOutputPath = TCEditerUtil.generateVideoPath(this);
        mTXVideoEditer.setCutFromTime(mStartTime, mEndTime);
        mTXVideoEditer.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_720P, mOutputPath);
    }

    @Override
    public void onResume() {
        super.onResume();
        mTXCloudVideoView.onResume();
        if (!mGenerating && mTXVodPlayer != null) {
            mTXVodPlayer.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mTXCloudVideoView.onPause();
        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTXVodPlayer != null) {
            mTXVodPlayer.setVodListener(null);
            mTXVodPlayer.stopPlay(true);
            mTXVodPlayer = null;
        }
        if (mTXVideoEditer != null) {
            mTXVideoEditer.setVideoGenerateListener(null);
            mTXVideoEditer.release();
        }
        mTXCloudVideoView.onDestroy();
    }
}
