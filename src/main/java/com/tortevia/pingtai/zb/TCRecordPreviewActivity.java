/*
 * Shows a just-recorded video in a looping preview and lets the user crop, filter, delete or
 * compress it before moving on to upload. The video path, bitrate and resolution arrive as intent
 * extras in onCreate. ininlayout then builds a TXVideoEditer on that path, a TXVodPlayer for the
 * preview and a 60-step progress bar for the clip length. The next-step button pauses playback,
 * shows a progress fragment and runs generateVideo into mOutputPath; the editer listener drives
 * that fragment and, on success, opens VideoRecordUploadActivity with the output path. Cropping
 * returns a new path through onActivityResult, which stops playback and reruns ininlayout so the
 * editer, player and output path are rebuilt for it.
 */
package com.tortevia.pingtai.zb;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tencent.liteav.demo.videouploader.common.utils.TCEditerUtil;
import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.UGCKitImpl;
import com.tencent.qcloud.ugckit.basic.JumpActivityMgr;
import com.tencent.qcloud.ugckit.component.dialogfragment.VideoWorkProgressFragment;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.module.effect.utils.Edit;
import com.tencent.qcloud.ugckit.utils.DialogUtil;
import com.tencent.qcloud.ugckit.utils.FileUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BaseActivity;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.zb.dialog.VideoCaiJianDialog;
import com.tortevia.pingtai.zb.dialog.ZBChooseFilterDialog;

public class TCRecordPreviewActivity extends BaseActivity implements TXVideoEditer.TXVideoGenerateListener, Edit.OnCutChangeListener, View.OnClickListener {
    private ProgressBar myProgressBar;
    private TXCloudVideoView mTXCloudVideoView;
    private ZBChooseFilterDialog openFilterDialog;
    private VideoCaiJianDialog videoCaiJianDialog;
    private TXVideoEditer.TXVideoGenerateListener mTXVideoGenerateListener;
    private TextView tv_time;
    private TXVodPlayer mTXVodPlayer = null;
    private TXVodPlayConfig mTXPlayConfig = null;
    /**
     * True from startPlay until stopPlay; onPause and onResume only touch the player while this is
     * set.
     */
    private boolean mVideoPlay       = false;
    private boolean mVideoPause      = false;
    /**
     * Marks a pause caused by onPause rather than by the user, so onResume resumes only those.
     */
    private boolean mAutoPause       = false;
    private String  mVideoPath;
    private String mCoverImagePath;
    /**
     * Defaults to 9600 when the extra is missing; startCompressVideo applies it only on the
     * default resolution path and only when non-zero.
     */
    private int mCustomBitrate;
    private long mVideoDuration;
    /**
     * -1 when the extra is missing; 0, 1 and 2 select 360P, 540P and 720P output in
     * startCompressVideo.
     */
    private int mVideoResolution;
    private InteractiveDialog getUpDialog;
    private String mInputSource;
    /**
     * Regenerated on every ininlayout call, so a rerun after cropping writes to a fresh file.
     */
    private String mOutputPath;
    private long mTrackingTouchTS    = 0;
    private boolean mCompressing;
    private TXVideoEditConstants.TXVideoInfo info;
    private TXVideoEditer mTXVideoEditer;
    private TXVideoEditConstants.TXVideoInfo mTXVideoInfo;

    private VideoWorkProgressFragment mWorkLoadingProgress;
    /**
     * The only message sent here is 2, posted one second after the give-up dialog opens the record
     * screen; it finishes this activity. Message 1 would also dismiss the progress fragment first,
     * which requires initWorkLoadingProgress to have run.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    mWorkLoadingProgress.dismiss();
                    finish();
                    break;
                case 2:

                    finish();
                    break;
            }
        }
    };

    @Override
    public void onGenerateProgress(float progress) {

    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {

    }

    @Override
    public void onResume() {
        super.onResume();

        mTXCloudVideoView.onResume();
        if (mVideoPlay && mAutoPause) {
            mTXVodPlayer.resume();
            mAutoPause = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the fields already hold them during anything
        // the base class runs in that call.
        mVideoPath = getIntent().getStringExtra("key_video_editer_path");
        mCoverImagePath = getIntent().getStringExtra("coverpath");
        mCustomBitrate = getIntent().getIntExtra("record_config_bite_rate", 9600);
        mVideoDuration = getIntent().getLongExtra("duration", 0);
        // A missing extra gives -1, which startCompressVideo treats as the default 720P path.
        mVideoResolution = getIntent().getIntExtra("resolution", -1);

        super.onCreate(savedInstanceState);

    }

    @Override
    public void ininlayout() {
        // On a rerun from onActivityResult the previous editer still exists; its listener is
        // cleared before release so it cannot call back into this activity afterwards.
        if (mTXVideoEditer != null) {
            mTXVideoEditer.setVideoGenerateListener(null);
            mTXVideoEditer.release();
        }
        mTXVideoEditer = new TXVideoEditer(getApplicationContext());
        mTXCloudVideoView = findViewById(R.id.video_view);
        // A new player is created on each call; onActivityResult stops the old one with stopPlay
        // before calling this again.
        mTXVodPlayer = new TXVodPlayer(TCRecordPreviewActivity.this);
        mTXPlayConfig = new TXVodPlayConfig();

        info = TXVideoInfoReader.getInstance(UGCKit.getAppContext()).getVideoFileInfo(mVideoPath);
        // A null info means the file could not be read; a dialog is shown, but setup continues and
        // setVideoPath below decides whether to stop.
        if (info == null) {
            DialogUtil.showDialog(UGCKitImpl.getAppContext(), getResources().getString(R.string.tc_video_cutter_activity_video_main_handler_edit_failed), getResources().getString(R.string.ugckit_does_not_support_android_version_below_4_3), null);
        } else {
            VideoEditerSDK.getInstance().setTXVideoInfo(info);
        }
        mInputSource= mVideoPath;
        mOutputPath = TCEditerUtil.generateVideoPath(this);
        myProgressBar = findViewById(R.id.myProgressBar);
        // Despite its name, this background layer is filled with the transparent colour, so only
        // the red clipped part is visible.
        GradientDrawable grayDrawable = new GradientDrawable();
        grayDrawable.setCornerRadius(15);
        grayDrawable.setColor(getResources().getColor(R.color.transparent));

        tv_time = findViewById(R.id.tv_time);

        // The bar counts seconds up to 60, matching the seconds value set from the clip duration
        // below.
        myProgressBar.setMax(60);
        // 创建一个红色的形状用于进度部分
        GradientDrawable greenDrawable = new GradientDrawable();
        greenDrawable.setCornerRadius(15);
        greenDrawable.setColor(getResources().getColor(R.color.red));
        // ClipDrawable shows a left-anchored horizontal slice sized by its level, which
        // ProgressBar sets from progress relative to max.
        ClipDrawable clipDrawable = new ClipDrawable(greenDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);


        // 创建一个LayerDrawable来合并这两个形状
        Drawable[] layers = new Drawable[2];
        layers[0] = grayDrawable;
        layers[1] = clipDrawable;
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        // 指定背景层和进度层
        layerDrawable.setId(0, android.R.id.background);
        // These ids let ProgressBar find the track layer and the layer whose level it drives.
        layerDrawable.setId(1, android.R.id.progress);

        // 将LayerDrawable设置为ProgressBar的进度样式
        myProgressBar.setProgressDrawable(layerDrawable);

        // 设置初始进度
        if (info != null) {
            // info.duration is in milliseconds and integer division truncates: 12500 ms gives 12,
            // so the bar fills 12 of 60 and the label reads "12s". Clips longer than 60 s leave
            // the bar full, since ProgressBar clamps progress to max.
            int progress = (int) (info.duration / 1000);
            myProgressBar.setProgress(progress);


            tv_time.setText(progress + "s");
        }
        ((TextView)findViewById(R.id.tv_next_step)).setText(SHTApp.getForeign("下一步"));
        ((TextView)findViewById(R.id.tv_lj)).setText(SHTApp.getForeign("滤镜"));
        ((TextView)findViewById(R.id.tv_cj)).setText(SHTApp.getForeign("裁剪"));
        ((TextView)findViewById(R.id.tv_hs)).setText(SHTApp.getForeign("删除"));

        findViewById(R.id.ll_cj).setOnClickListener(this);
        findViewById(R.id.ll_lj).setOnClickListener(this);
        findViewById(R.id.li_next_step).setOnClickListener(this);

        // Playback starts before setVideoPath is checked, so the preview runs even if the editer
        // later rejects the file.
        startPlay();
        initWorkLoadingProgress();


        findViewById(R.id.li_hs).setOnClickListener(this);


        // Each of the two handled error codes shows its own dialog whose button finishes the
        // activity. For any non-zero code the method returns here without calling initListener.
        int retCode = mTXVideoEditer.setVideoPath(mInputSource);
        if (retCode != 0) {
            if (retCode == -100003) {
                com.tencent.liteav.demo.videouploader.common.utils.DialogUtil.showDialog(this,
                        "视频处理失败",
                        "不支持的视频格式",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
            } else if (retCode == -1004) {
                com.tencent.liteav.demo.videouploader.common.utils.DialogUtil.showDialog(this,
                        "视频处理失败",
                        "暂不支持非单双声道的视频格式",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
            }
            return;
        }

        // Reads the same file info again with this activity as context and keeps it in a separate
        // field from info.
        mTXVideoInfo = TXVideoInfoReader.getInstance(this).getVideoFileInfo(mInputSource);
        initListener();
    }


    private void initListener() {
        // The editer may report from a non-UI thread, so both callbacks post their view work
        // through runOnUiThread.
        mTXVideoGenerateListener = new TXVideoEditer.TXVideoGenerateListener() {
            @Override
            public void onGenerateProgress(final float progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress arrives as a fraction: 0.375 becomes 37 on the fragment.
                        mWorkLoadingProgress.setProgress((int) (progress * 100));
                    }
                });
            }

            @Override
            public void onGenerateComplete(final TXVideoEditConstants.TXGenerateResult result) {
                // Cleared on the callback thread before the UI work is posted.
                mCompressing = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //隐藏loading
                        if (mWorkLoadingProgress != null && mWorkLoadingProgress.isAdded()) {
                            mWorkLoadingProgress.dismiss();
                        }
                        if (result.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
                            //跳转发布
                            if (!TextUtils.isEmpty(mOutputPath)) {
                                startPublishActivity(mOutputPath);
                            }
                        } else {
                            // On failure the editer's descMsg is shown and the user stays on this
                            // screen; mOutputPath is not regenerated.
                            Toast.makeText(TCRecordPreviewActivity.this, result.descMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };
        mTXVideoEditer.setVideoGenerateListener(mTXVideoGenerateListener);
    }


    /**
     * Finishes this activity so back from the upload screen does not return to the preview.
     */
    private void startPublishActivity(String path) {
        Intent editIntent = new Intent(this, VideoRecordUploadActivity.class);
        editIntent.putExtra("key_video_editer_path", path);
        startActivity(editIntent);
        finish();
    }


    private boolean startPlay() {
        mTXVodPlayer.setPlayerView(mTXCloudVideoView);
        mTXVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
        // Software decoding is forced, and looping is enabled right after startPlay so the preview
        // repeats.
        mTXVodPlayer.enableHardwareDecode(false);
        mTXVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        mTXVodPlayer.setConfig(mTXPlayConfig);
        mTXVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mTXVodPlayer.startPlay(mVideoPath);
        mTXVodPlayer.setLoop(true);

        mVideoPlay = true;
        return true;
    }

    /**
     * Stops playback and clears the last frame before deleting the source file, then closes the
     * screen.
     */
    private void deleteVideo() {
        stopPlay(true);
        FileUtils.deleteFile(mVideoPath);
        finish();
    }


    @Override
    public void onPause() {
        super.onPause();

        mTXCloudVideoView.onPause();
        // Pauses only a running player that the user has not paused, and records that the pause
        // came from here.
        if (mVideoPlay && !mVideoPause) {
            mTXVodPlayer.pause();
            mAutoPause = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Messages are removed so a pending finish from the give-up dialog does not fire on a
        // destroyed activity.
        mTXCloudVideoView.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (mTXVideoEditer != null) {
            // Any running generation is cancelled before release, and the listener is cleared so
            // no completion arrives after destroy.
            mTXVideoEditer.cancel();
            mTXVideoEditer.setVideoGenerateListener(null);
            mTXVideoEditer.release();
            mTXVideoEditer = null;
        }
        // Player fields are nulled after stopPlay, which is why stopPlay checks for a null player.
        stopPlay(true);
        mTXVodPlayer = null;
        mTXPlayConfig = null;
        mTXCloudVideoView = null;
    }

    /**
     * Detaches the listener before stopping; clearLastFrame decides whether the view keeps showing
     * the final frame.
     */
    protected void stopPlay(boolean clearLastFrame) {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.setVodListener(null);
            mTXVodPlayer.stopPlay(clearLastFrame);
            mVideoPlay = false;
        }
    }

    @Override
    public int getConentLayout() {
        // requestWindowFeature must run before the content view is set, so it is done here before
        // the layout id is returned. The flags keep the screen on while the preview is up.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.zb_activity_sv_preview;
    }

    /**
     * Creates the fragment only once; later calls just reset its progress to 0, so the stop
     * listener set here persists across reruns of ininlayout.
     */
    private void initWorkLoadingProgress() {
        if (mWorkLoadingProgress == null) {
            mWorkLoadingProgress = new VideoWorkProgressFragment();
            mWorkLoadingProgress.setOnClickStopListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stopping cancels generation, hides the fragment and resumes the preview that
                    // startCompressVideo paused.
                    if (mTXVideoEditer != null) {
                        mTXVideoEditer.cancel();
                        mWorkLoadingProgress.dismiss();
                        mWorkLoadingProgress.setProgress(0);
                    }
                    mTXVodPlayer.resume();
                }
            });
        }
        mWorkLoadingProgress.setProgress(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.li_hs:
                showGiveupRecordDialog();
                break;
            case R.id.ll_cj:
                // Request code 111 is matched in onActivityResult to pick up the cropped video
                // path.
                JumpActivityMgr.getInstance().setEditFlagFromCut(false);
                Intent intent = new Intent(this, TCVideoCutActivity.class);
                intent.putExtra("key_video_editer_path", mVideoPath);
                startActivityForResult(intent, 111);
                break;
            case R.id.li_next_step:
                startCompressVideo();
                break;
            case R.id.ll_lj:
                openFilterDialog();
                break;
        }
    }

    private void openCjDialog(){
        if(videoCaiJianDialog == null){
            videoCaiJianDialog = new VideoCaiJianDialog(this);
        }
        if(!videoCaiJianDialog.isShowing()){
            videoCaiJianDialog.show();
        }
    }
    /**
     * The dialog is built once and reused. A chosen bitmap is set on the editer, so it affects the
     * generated output; the preview player plays the file unfiltered.
     */
    private void openFilterDialog(){
        if(openFilterDialog == null){
            openFilterDialog = new ZBChooseFilterDialog(this);
            openFilterDialog.setCancelable(true);
            openFilterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            openFilterDialog.setChooseFilter(new ZBChooseFilterDialog.chooseItemFilter() {
                @Override
                public void chooseFiler(Bitmap bitmap) {
                    if(mTXVideoEditer != null){
                        mTXVideoEditer.setFilter(bitmap);
                    }
                }
            });
        }
        if(!openFilterDialog.isShowing()){
            openFilterDialog.show();

        }
    }


    /**
     * The preview is paused and the fragment shown non-cancelable before generation starts;
     * onGenerateComplete or the stop button hides it again.
     */
    private void startCompressVideo() {
        mTXVodPlayer.pause();
        if (mWorkLoadingProgress == null) {
            initWorkLoadingProgress();
        }
        mWorkLoadingProgress.setProgress(0);
        mWorkLoadingProgress.setCancelable(false);
        mWorkLoadingProgress.show(getSupportFragmentManager(), "progress_dialog");


        // Only the default -1 case applies the custom bitrate; explicit resolutions 0, 1 and 2 use
        // the editer's own bitrate for 360P, 540P and 720P.
        if (mVideoResolution == -1) {
            if (mCustomBitrate != 0) {
                mTXVideoEditer.setVideoBitrate(mCustomBitrate);
            }
            mTXVideoEditer.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_720P, mOutputPath);
        } else if (mVideoResolution == 0) {
            mTXVideoEditer.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_360P, mOutputPath);
        } else if (mVideoResolution == 1) {
            mTXVideoEditer.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_540P, mOutputPath);
        } else if (mVideoResolution == 2) {
            mTXVideoEditer.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_720P, mOutputPath);
        }
        mCompressing = true;

    }


    /**
     * Back goes through the same confirmation as the delete button instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        showGiveupRecordDialog();
    }

    /**
     * The dialog is built once. Confirming opens the record screen and finishes this one a second
     * later through handler message 2; cancelling does nothing.
     */
    private void showGiveupRecordDialog() {
        if(getUpDialog == null){
            getUpDialog = new InteractiveDialog(this);
            getUpDialog.setTitle(SHTApp.getForeign("提示"));
            getUpDialog.setSummary(SHTApp.getForeign("确认放弃当前拍摄的内容？"));
            getUpDialog.setOkTitle(SHTApp.getForeign("放弃"));
            getUpDialog.setCancelTitle(SHTApp.getForeign("点错了"));
            getUpDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    Intent intent = new Intent(TCRecordPreviewActivity.this, TCVideoRecordNewActivity.class);
                    startActivity(intent);
                    handler.sendEmptyMessageDelayed(2,1000);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        if(!getUpDialog.isShowing()){
            getUpDialog.show();
        }
    }

    @Override
    public void onCutClick() {

    }

    @Override
    public void onCutChangeKeyUp(long startTime, long endTime, int viewIndex) {

    }

    @Override
    public void onCutChangeKeyDown() {

    }

    /**
     * Only a successful result for request 111 is handled: the new path replaces mVideoPath,
     * playback stops, and ininlayout rebuilds the editer, player and output path for the cropped
     * file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 111) {
            mVideoPath = data.getStringExtra("key_video_editer_path");
            stopPlay(true);
            ininlayout();
        }
    }
}
