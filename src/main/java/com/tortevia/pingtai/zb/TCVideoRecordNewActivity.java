/*
 * Records short videos in clips with the Tencent UGC recorder and hands the finished file on to
 * TCRecordPreviewActivity. ininlayout binds the views and calls permissionCheck, which either
 * requests camera and microphone access or calls initLiveTencentPlay; that method attaches the
 * recorder callbacks, starts the camera preview and loads a gallery thumbnail. The recorder
 * callbacks and the click handlers share mIsRecording, isTimeFull, mFrontCamera and
 * mIsTorchOpenFlag. A session runs in order: start with imgRecordBtn, pause with mRecordButton
 * once at least 3 seconds are recorded, optionally delete the last clip, then press next step.
 * Next step stops the recorder, and its completion callback opens the preview screen.
 */
package com.tortevia.pingtai.zb;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.UGCKitImpl;
import com.tencent.qcloud.ugckit.basic.OnUpdateUIListener;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.component.dialogfragment.ProgressFragmentUtil;
import com.tencent.qcloud.ugckit.module.ProcessKit;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.module.record.AudioFocusManager;
import com.tencent.qcloud.ugckit.module.record.RecordProgressView;
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig;
import com.tencent.qcloud.ugckit.module.record.VideoRecordSDK;
import com.tencent.qcloud.ugckit.utils.DialogUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BaseActivity;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.util.ListUtil;
import com.tortevia.pingtai.zb.widget.MyRecordButton;
import com.vincent.filepicker.filter.FileFilter;
import com.vincent.filepicker.filter.callback.FilterResultCallback;
import com.vincent.filepicker.filter.entity.Directory;
import com.vincent.filepicker.filter.entity.VideoFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TCVideoRecordNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Aspect ratio written into UGCKitRecordConfig when the recorder is initialised; it starts at
     * 0 and nothing shown here changes it.
     */
    public int mAspectRatio = 0;

    public static final int RECORD_MODE_TAKE_PHOTO  = 1;
    public static final int RECORD_MODE_CLICK       = 2;
    public static final int RECORD_MODE_LONG_TOUCH  = 3;

    private View li_next_step;
    private TXCloudVideoView videoView;
    private RecordProgressView mRecordProgressView;

    /**
     * Set to true by onRecordProgress, and set to false by the pause event and by a mRecordButton
     * click. While it is true, clicks on imgRecordBtn are ignored.
     */
    private boolean mIsRecording;
    private ImageView imgRecordBtn;//录制按钮
    private ImageView img_switch_camera;//摄像头切换
    private ImageView mIvTorch;//闪光灯

    private ImageView imgBl;
    private ImageView imgUpload;
    private boolean     mIsTorchOpenFlag;
    private Drawable    mTorchOnImage;
    private Drawable    mTorchOffImage;
    private Drawable    mTorchDisableImage;
    private MyRecordButton mRecordButton;
    private ProgressFragmentUtil mProgressFragmentUtil;

    private View img_finish;
    private View li_hs;
    private View li_upload;

    private View tv_li_three;

    private TextView tv_time;

    /**
     * Runs only once both permissions are granted, because it opens the camera and microphone. It
     * binds to videoView, mRecordProgressView and tv_time, so ininlayout must have found those
     * views first.
     */
    private void initLiveTencentPlay() {
        VideoRecordSDK.getInstance().initSDK();

        // 初始化草稿箱
        // Initialize Draftbox
        VideoRecordSDK.getInstance().initRecordDraft(this);
        // 拉起草稿提示（如果有草稿）
        // Check Draftbox (if there is any)
        VideoRecordSDK.getInstance().setOnRestoreDraftListener(new VideoRecordSDK.OnRestoreDraftListener() {
            @Override
            public void onDraftProgress(long progress) {
                // Restores the progress bar and time label from a saved draft, then closes the
                // restored length as one finished clip.
                mRecordProgressView.setProgress((int) progress);
                float currentDuration = progress / 1000f;
                tv_time.setText(String.format(Locale.CHINA, "%.1f", currentDuration) + SHTApp.getForeign(getResources().getString(R.string.unit_second)));
                mRecordProgressView.clipComplete();
            }

            @Override
            public void onDraftTotal(long duration) {
                float totalDuration = duration / 1000f;
                if (totalDuration > 3) {
                }else if (totalDuration == 3) {
                } else{
                }
            }
        });

        TXUGCRecord mTXCameraRecord = TXUGCRecord.getInstance(getApplicationContext());
        mTXCameraRecord.setVideoRecordListener(new TXRecordCommon.ITXVideoRecordListener() {
            @Override
            public void onRecordEvent(int event, Bundle param) {
                // A pause event marks the current clip as finished on the progress bar and
                // clears mIsRecording, so the start button can be pressed again.
                if (event == TXRecordCommon.EVT_ID_PAUSE) {
                    mRecordProgressView.clipComplete();
                    mIsRecording = false;
                }
            }

            @Override
            public void onRecordProgress(long milliSecond) {
                // Progress callbacks mark the session as recording; the flag goes back to false
                // only on a pause event or a mRecordButton click.
                mIsRecording = true;
                mRecordProgressView.setProgress((int) milliSecond);
                float currentDuration = milliSecond / 1000f;
                tv_time.setVisibility(View.VISIBLE);
                // The text is milliseconds over 1000, formatted to one decimal: 2500 ms gives
                // "2.5", followed by the localised seconds unit.
                tv_time.setText(String.format(Locale.CHINA, "%.1f", currentDuration) + SHTApp.getForeign(getResources().getString(R.string.unit_second)));
                // Gates pausing in onClick: 2999 ms gives 2.999 and leaves isTimeFull false, while
                // 3000 ms or more sets it true.
                isTimeFull = currentDuration >= 3;
            }

            @Override
            public void onRecordComplete(TXRecordCommon.TXRecordResult txRecordResult) {
                // Only a non-negative retCode passes the video and cover paths on to
                // TCRecordPreviewActivity; otherwise the loading dialog is hidden and the error shown.
                if (txRecordResult.retCode >= 0) {
                    hideProgressDialog();
                    // The video path, cover path and the value 2 are passed under the extra keys
                    // shown. This screen then finishes, so Back from the preview does not return
                    // here.
                    Intent intent = new Intent(getApplicationContext(), TCRecordPreviewActivity.class);
                    intent.putExtra("key_video_editer_path", txRecordResult.videoPath);
                    intent.putExtra("coverpath", txRecordResult.coverPath);
                    intent.putExtra("resolution", 2);
                    startActivity(intent);
                    finish();
                } else {
                    hideProgressDialog();
                    Toast(txRecordResult.descMsg);
                }
            }
        });

        // 设置视频质量和比例等相关参数
        TXRecordCommon.TXUGCSimpleConfig param = new TXRecordCommon.TXUGCSimpleConfig();
        // The 3000 ms minimum and 60000 ms maximum given to the recorder match the limits set on
        // mRecordProgressView below and the 3-second check in onRecordProgress.
        param.videoQuality = TXRecordCommon.VIDEO_QUALITY_MEDIUM;
        param.isFront = true;
        param.minDuration = 3000;
        param.maxDuration = 60000;
        param.touchFocus = false;

        // 启动视频预览
        mTXCameraRecord.startCameraSimplePreview(param, videoView);

        mRecordProgressView.setMaxDuration(60000);
        mRecordProgressView.setMinDuration(3000);
        // Copies the screen's aspect ratio into the shared UGCKit config; updateAspectRatio then
        // applies it to the recorder.
        UGCKitRecordConfig.getInstance().mAspectRatio = this.mAspectRatio;
        VideoRecordSDK.getInstance().updateAspectRatio();
        // The gallery thumbnail is loaded only after recording is set up, so it also waits for the
        // permission grant.
        loadData();
    }

    @Override
    public void ininlayout() {
        AppManager.getAppManager().addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Keeps the display awake while the preview and a recording are running.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        img_finish = findViewById(R.id.img_finish);
        img_finish.setOnClickListener(this);
        tv_li_three = findViewById(R.id.tv_li_three);

        videoView = this.findViewById(R.id.video_view);

        imgBl = findViewById(R.id.imgBl);
        imgBl.setOnClickListener(this);

        mRecordProgressView = findViewById(R.id.record_progress_view);
        // The progress bar stays hidden until recordStart shows it.
        mRecordProgressView.setVisibility(View.GONE);

        mTorchDisableImage = getResources().getDrawable(R.mipmap.sv_sgd_close);
        mTorchOffImage  = getResources().getDrawable(R.mipmap.sv_sgd_open);
        mTorchOnImage = getResources().getDrawable(R.mipmap.sv_sgd_close);
        mIvTorch = findViewById(R.id.sv_sgd);
        img_switch_camera = findViewById(R.id.img_switch_camera);
        img_switch_camera.setOnClickListener(this);
        mIvTorch.setOnClickListener(this);
        // mFrontCamera starts true, so the torch button is hidden at first. It appears only after
        // switchCamera selects the rear camera.
        if (mFrontCamera){
            mIvTorch.setVisibility(View.GONE);
            mIvTorch.setBackground(mTorchDisableImage);
        }else{
            mIvTorch.setVisibility(View.VISIBLE);
            mIvTorch.setBackground(mTorchOffImage);
        }

        imgRecordBtn = findViewById(R.id.imgRecordBtn);
        imgRecordBtn.setOnClickListener(this);
        mRecordButton = findViewById(R.id.mRecordButton);
        // Turns on mRecordButton's own animation; this button is the one that pauses a recording.
        mRecordButton.setBegAni(true);
        mRecordButton.startAni();
        mRecordButton.setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_upload_text)).setText(SHTApp.getForeign("上传"));
        ((TextView) findViewById(R.id.tv_upload_lvjin)).setText(SHTApp.getForeign("滤镜"));
        ((TextView) findViewById(R.id.tv_next_step)).setText(SHTApp.getForeign("下一步"));
        ((TextView) findViewById(R.id.tv_hs)).setText(SHTApp.getForeign("回删"));

        imgUpload = findViewById(R.id.imgUpload);

        li_hs = findViewById(R.id.li_hs);
        li_hs.setOnClickListener(this);
        li_next_step = findViewById(R.id.li_next_step);
        li_next_step.setOnClickListener(this);
        li_upload = findViewById(R.id.li_upload);
        li_upload.setOnClickListener(this);

        tv_time = findViewById(R.id.tv_time);

        // Must come after every view lookup, because a granted result goes straight into
        // initLiveTencentPlay.
        permissionCheck();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isGoSetUp is set only when the user leaves for the system settings page. The check
        // therefore runs again only when the user comes back from there, not on every resume.
        if (isGoSetUp){
            permissionCheck();
        }
        isGoSetUp = false;
    }

    private static final int PERMISSION_REQUEST_CODE = 0x01;
    private static final String[] permissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};
    /**
     * Holds only the permissions not yet granted. It decides whether to ask at all; the request
     * itself always names both permissions.
     */
    List<String> mPermissionList = new ArrayList<>();

    private void permissionCheck() {
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            // The result arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
            ActivityCompat.requestPermissions(TCVideoRecordNewActivity.this, permissions, PERMISSION_REQUEST_CODE);
        }else{
            initLiveTencentPlay();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with any other request code are ignored here.
        if (PERMISSION_REQUEST_CODE == requestCode) {
            boolean hasPermissionDismiss = false;
            for (int i = 0; i < grantResults.length; i++) {
                // If grantResults is empty, the flag stays false and execution falls through to
                // initialisation.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                }
            }
            if (hasPermissionDismiss) {//如果有没有被允许的权限
                // One denied permission is enough to show the help dialog instead of starting the
                // camera.
                showMissingPermissionDialog();
            }else{
                initLiveTencentPlay();
            }
        }
    }

    //显示缺失权限提示
    public void showMissingPermissionDialog() {
        if (interactiveDialog == null) {
            interactiveDialog = new InteractiveDialog(this);
            interactiveDialog.setTitle(this.getResources().getString(R.string.help));
            interactiveDialog.setGravity();
            interactiveDialog.setSummary(this.getResources().getString(R.string.string_help_text));
            interactiveDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    startAppSettings();
                    isGoSetUp = true;
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        }

        // Prevents a second show when a denial arrives while the dialog is already on screen.
        if (!interactiveDialog.isShowing()) {
            interactiveDialog.show();
        }
    }

    // 启动应用的设置
    public void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Targets this app's own details page, so the user can grant camera and microphone access
        // there.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Starts as the front camera, matching param.isFront in initLiveTencentPlay; switchCamera
     * flips it.
     */
    private boolean mFrontCamera = true;
    private InteractiveDialog interactiveDialog;
    private boolean isGoSetUp = false;

    private void startPreprocess(String path) {
        mProgressFragmentUtil = new ProgressFragmentUtil(this);
        mProgressFragmentUtil.showLoadingProgress(new ProgressFragmentUtil.IProgressListener() {
            @Override
            public void onStop() {
                mProgressFragmentUtil.dismissLoadingProgress();
                ProcessKit.getInstance().stopProcess();
            }
        });
        loadVideoInfo(path);
    }

    private void loadVideoInfo(final String path) {
        final TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance(UGCKit.getAppContext()).getVideoFileInfo(path);
        if (info == null) {
            DialogUtil.showDialog(UGCKitImpl.getAppContext(), getResources().getString(R.string.tc_video_preprocess_activity_edit_failed),
                    getResources().getString(R.string.ugckit_does_not_support_android_version_below_4_3), null);
            return;
        }
        VideoEditerSDK.getInstance().initSDK();
        VideoEditerSDK.getInstance().getEditer().setVideoPath(path);
        VideoEditerSDK.getInstance().setTXVideoInfo(info);
        VideoEditerSDK.getInstance().setCutterStartTime(0, info.duration);

        ProcessKit.getInstance().setOnUpdateUIListener(new OnUpdateUIListener() {
            @Override
            public void onUIProgress(float progress) {
                mProgressFragmentUtil.updateGenerateProgress((int) (progress * 100));
            }

            @Override
            public void onUIComplete(final int errorCode, final String desc) {
                mProgressFragmentUtil.dismissLoadingProgress();
                final UGCKitResult result = new UGCKitResult();
                result.errorCode = errorCode;
                result.descMsg = desc;
                startEditActivity();
            }

            @Override
            public void onUICancel() {

            }
        });
        ProcessKit.getInstance().startProcess();
    }

    private void startEditActivity() {
    }

    /**
     * Back leaves at once only when the SDK reports STATE_STOP. In any other state it asks before
     * throwing the clips away.
     */
    @Override
    public void onBackPressed() {
        // 不在录制状态
        if(VideoRecordSDK.getInstance().getRecordState() == VideoRecordSDK.STATE_STOP){
            finish();
        } else {
            showGiveupRecordDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the recorder, clears the shared record config and drops audio focus before the
        // activity is torn down.
        release();
        AppManager.getAppManager().finishActivity(TCVideoRecordNewActivity.class);
        super.onDestroy();
    }

    public void release() {
        // Clears the listeners on VideoRecordSDK and AudioFocusManager so they no longer point at
        // this finished activity.
        mRecordProgressView.release();
        VideoRecordSDK.getInstance().releaseRecord();
        UGCKitRecordConfig.getInstance().clear();
        VideoRecordSDK.getInstance().setVideoRecordListener(null);
        AudioFocusManager.getInstance().abandonAudioFocus();
        AudioFocusManager.getInstance().setAudioFocusListener(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_finish:
                finish();
                break;
            case R.id.imgBl:
                // Always sets 3:4; pressing it again applies the same ratio, with no cycling
                // through other ratios.
                UGCKitRecordConfig.getInstance().mAspectRatio = TXRecordCommon.VIDEO_ASPECT_RATIO_3_4;
                VideoRecordSDK.getInstance().updateAspectRatio();
                break;
            case R.id.img_switch_camera:
                switchCamera();
                break;
            case R.id.sv_sgd:
                toggleTorch();
                break;
            case R.id.imgRecordBtn:
                // imgRecordBtn is hidden while recording and shown again when mRecordButton
                // pauses. This check also blocks a second start while progress is still arriving.
                if (!mIsRecording){
                    imgRecordBtn.setVisibility(View.GONE);
                    recordStart();
                }
                break;
            case R.id.li_hs:
                deleteLastPart();
                break;
            case R.id.li_next_step:
                recordEnd();
                break;
            case R.id.li_upload:
                Intent in_upload = new Intent(TCVideoRecordNewActivity.this, UpdateActivity.class);
                startActivity(in_upload);
                break;
            case R.id.mRecordButton:
                // Pausing is refused until the recorded time reaches 3 seconds, which matches the
                // recorder's minDuration of 3000 ms.
                if (!isTimeFull){
                    Toast(SHTApp.getForeign("录制不足3秒哦"));
                    return;
                }
                imgRecordBtn.setVisibility(View.VISIBLE);
                // Cleared here straight away, so imgRecordBtn can start a new clip before the
                // pause event arrives.
                mIsRecording = false;
                recordPause();
                break;
            default:
                break;
        }
    }

    private boolean isTimeFull = false;

    /**
     * Hides the exit, upload, next and delete controls so the user cannot act on them mid-clip,
     * then shows the progress bar and timer.
     */
    private void recordStart(){
        img_finish.setVisibility(View.GONE);
        tv_li_three.setVisibility(View.GONE);
        li_upload.setVisibility(View.GONE);
        li_next_step.setVisibility(View.GONE);
        li_hs.setVisibility(View.GONE);
        mRecordProgressView.setVisibility(View.VISIBLE);
        tv_time.setVisibility(View.VISIBLE);
        VideoRecordSDK.getInstance().startRecord();
        // Any audio focus change, such as another app taking audio, pauses the current clip.
        AudioFocusManager.getInstance().setAudioFocusListener(new AudioFocusManager.OnAudioFocusListener() {
            @Override
            public void onAudioFocusChange() {
                VideoRecordSDK.getInstance().pauseRecord();
            }
        });
        AudioFocusManager.getInstance().requestAudioFocus();
    }

    /**
     * Only after a pause do next step and delete become visible. recordStart hides them again for
     * the next clip.
     */
    private void recordPause(){
        VideoRecordSDK.getInstance().pauseRecord();
        li_next_step.setVisibility(View.VISIBLE);
        li_hs.setVisibility(View.VISIBLE);
    }

    /**
     * Stopping makes the recorder join the clips; the result arrives in onRecordComplete.
     */
    private void recordEnd(){
        // The loading dialog stays up until onRecordComplete hides it.
        showProgressDialog(SHTApp.getForeign("加载中..."),false);
        VideoRecordSDK.getInstance().stopRecord();
    }

    /**
     * Flips the flag first, then updates the icon and the hardware torch. The icon still changes
     * when getRecorder returns null.
     */
    private void toggleTorch() {
        mIsTorchOpenFlag = !mIsTorchOpenFlag;
        if (mIsTorchOpenFlag) {
            mIvTorch.setBackground(mTorchOnImage);
            TXUGCRecord txugcRecord = VideoRecordSDK.getInstance().getRecorder();
            if (null != txugcRecord) {
                txugcRecord.toggleTorch(true);
            }
        } else {
            mIvTorch.setBackground(mTorchOffImage);
            TXUGCRecord txugcRecord = VideoRecordSDK.getInstance().getRecorder();
            if (null != txugcRecord) {
                txugcRecord.toggleTorch(false);
            }
        }
    }

    /**
     * Switching cameras resets the torch flag to off, and it hides the torch button when the front
     * camera is selected.
     */
    private void switchCamera(){
        mFrontCamera = !mFrontCamera;
        mIsTorchOpenFlag = false;
        if (mFrontCamera){
            mIvTorch.setVisibility(View.GONE);
            mIvTorch.setBackground(mTorchDisableImage);
        }else{
            mIvTorch.setVisibility(View.VISIBLE);
            mIvTorch.setBackground(mTorchOffImage);
        }
        TXUGCRecord txugcRecord = VideoRecordSDK.getInstance().getRecorder();
        if (null != txugcRecord) {
            txugcRecord.switchCamera(mFrontCamera);
        }
    }

    /**
     * With no clips this does nothing; with one clip it asks to discard everything instead of
     * deleting it.
     */
    private void deleteLastPart() {
        List<String> list = VideoRecordSDK.getInstance().getPartManager().getPartsPathList();
        if (!ListUtil.notEmpty(list)) {
            return;
        }
        if (list.size() > 1) {
            // Delete current progress bar
            mRecordProgressView.deleteLast();
            // Delete the last segment of video
            VideoRecordSDK.getInstance().deleteLastPart();

            // Updated shooting progress time
            float duration = VideoRecordSDK.getInstance().getPartManager().getDuration() / 1000f;
            // The label is rebuilt from the remaining clips: clips of 2000 ms and 1500 ms leave
            // 2000 ms after deletion, shown as "2.0".
            tv_time.setText(String.format(Locale.CHINA, "%.1f", duration) + SHTApp.getForeign(getResources().getString(R.string.unit_second)));
        } else {
            showGiveupRecordDialog();
        }
    }

    /**
     * Confirmation dialog built once and reused by both onBackPressed and deleteLastPart.
     */
    private InteractiveDialog getUpDialog;

    private void showGiveupRecordDialog() {
        if (getUpDialog == null) {
            getUpDialog = new InteractiveDialog(this);
            getUpDialog.setTitle(SHTApp.getForeign("取消拍摄"));
            getUpDialog.setSummary(SHTApp.getForeign("确认放弃当前拍摄的内容？"));
            getUpDialog.setOkTitle(SHTApp.getForeign("放弃"));
            getUpDialog.setCancelTitle(SHTApp.getForeign("点错了"));
            getUpDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    // Confirming deletes every recorded clip and closes the screen. Cancelling
                    // only dismisses the dialog.
                    VideoRecordSDK.getInstance().deleteAllParts();
                    finish();
                }
                @Override
                public void onCancel() {

                }
            });
        }
        if (!getUpDialog.isShowing()) {
            getUpDialog.show();
        }
    }

    public static final String PACKAGE_URL_SCHEME = "package:";

    @Override
    public int getConentLayout() {
        // Layout that supplies every view ID looked up in ininlayout.
        return R.layout.zb_activity_sv_record;
    }

    /**
     * Shows the first video file of the first directory returned by the picker library as the
     * upload button's image.
     */
    private void loadData() {
        //加载相册中的所有视频
        FileFilter.getVideos(this, new FilterResultCallback<VideoFile>() {
            @Override
            public void onResult(List<Directory<VideoFile>> list) {
                //list: 文件夹列表. 每个文件夹又包含其中的视频文件
                if (list == null || list.size() == 0) return;

                Directory<VideoFile> videoDir = list.get(0);
                if (videoDir != null){
                    List<VideoFile> videoFiles = videoDir.getFiles();
                    if (videoFiles == null || videoFiles.size() == 0) return;
                    VideoFile file = videoFiles.get(0);
                    // Glide is bound to this activity, so the image request follows the activity's
                    // lifecycle.
                    Glide.with(TCVideoRecordNewActivity.this).load(file.getPath()).into(imgUpload);
                }
            }
        });
    }
}
