/*
 * Runs a video intercom session with one device through DongSDKProxy, either started by the user
 * (active monitoring) or answering an incoming call (passive), where a looping ring plays until
 * the user answers or rejects. onCreate picks the device, from DongConfiguration when active or by
 * the intent's deviceId in the cached device list when passive, then either closes the screen when
 * none is found or starts video with videoPlay. speak opens the phone mic and sound and raises the
 * voice-call volume on the speakerphone. stop tears the session down at most once, guarded by
 * isStopped, and is reached from reject or onDestroy. SDK callbacks size the SurfaceView once real
 * video dimensions arrive and end the session on fatal play errors.
 */
package com.alleFen.dong.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.AbstractDongCallbackProxy;
import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.dongsdk.DongSDKProxy;
import com.gViewerX.util.LogUtils;
import com.tortevia.pingtai.R;

import java.util.ArrayList;
import java.util.List;

public class VideoViewActivity extends AppCompatActivity {

    private static String TAG = "VideoViewActivity";

    @BindView(R.id.sf_video)
    SurfaceView mSfVideo;
    @BindView(R.id.tv_answer)
    TextView mTvAnswer;
    @BindView(R.id.tv_close)
    TextView mTvClose;
    @BindView(R.id.tv_open)
    TextView mTvOpen;
    @BindView(R.id.tv_reject)
    TextView mTvReject;
    @BindView(R.id.tv_spk)
    TextView mTvSpk;

    /**
     * Created with the activity; its data source is set in onCreate, it is prepared only in
     * playMusic, and it is released in onDestroy.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();

    private DeviceInfo mDeviceInfo;

    /**
     * Voice-call volume that closeSpeaker restores; first read in onCreate.
     */
    int currVolume = 0;
    private AudioManager mAudioManager;

    /**
     * Cleared on the first traffic report with a positive video width, so the view is resized only
     * once.
     */
    private boolean isSetVideoLayout = true;

    /**
     * Set by the first stop() call so the teardown requests are never sent twice.
     */
    private boolean isStopped = false;

    /**
     * The account callback lives from onCreate to onDestroy; the device and setting callbacks are
     * registered in videoPlay and unregistered in stop.
     */
    private VideoDongAccountCallBackImpl mAccountCallBackImpl = new VideoDongAccountCallBackImpl();
    private VideoDongDeviceCallBackImpl mDeviceCallBackImpl = new VideoDongDeviceCallBackImpl();
    private VideoDongDeviceSettingImpl mDeviceSettingImpl = new VideoDongDeviceSettingImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for the length of the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_video_view);
        ButterKnife.bind(VideoViewActivity.this);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        currVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        try {
            // A failure here is only logged; prepare in playMusic then fails too and the call goes
            // on without a ring.
            mMediaPlayer.setDataSource(this, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video_call_ring));
            mMediaPlayer.setLooping(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Missing extras mean active monitoring and device id 0.
        boolean isActiveVideo = getIntent().getBooleanExtra("isActive", true);
        int deviceId = getIntent().getIntExtra("deviceId", 0);
        // Kept invisible until onTrafficStatistics has resized the view to the real video size.
        mSfVideo.setVisibility(View.INVISIBLE);
        if (isActiveVideo) {
            //主动监控
            mTvSpk.setVisibility(View.VISIBLE);
            mTvAnswer.setVisibility(View.GONE);
            mDeviceInfo = DongConfiguration.mDeviceInfo;
        } else {
            //被动监控
            mTvSpk.setVisibility(View.GONE);
            mTvAnswer.setVisibility(View.VISIBLE);
            // Only the passive path rings; on the active path the player is never started, so
            // stopMusic finds it not playing.
            playMusic(mMediaPlayer);
            List<DeviceInfo> deviceInfos = DongSDKProxy.requestGetDeviceListFromCache();
            // With several matches the last one wins. Without a match the screen closes before
            // videoPlay, which reads mDeviceInfo.dwDeviceID.
            for (DeviceInfo deviceInfo : deviceInfos) {
                if (deviceId == deviceInfo.dwDeviceID) {
                    mDeviceInfo = deviceInfo;
                }
            }
        }
        // Registered before the null check, so the unregister in onDestroy, reached after finish,
        // always has a match.
        DongSDKProxy.registerAccountCallback(mAccountCallBackImpl);
        if (mDeviceInfo == null) {
            finish();
            return;
        }
        videoPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DongSDKProxy.unRegisterAccountCallback(mAccountCallBackImpl);
        // Restores the saved volume if the speakerphone is still on; after reject this finds it
        // already off and does nothing.
        closeSpeaker();
        // stop() is skipped when no device was resolved. After reject(), stop() has already run
        // and returns at once, although finish() leads to onDestroy.
        if (mDeviceInfo != null) {
            stop();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    @OnClick({R.id.tv_reject, R.id.tv_answer, R.id.tv_close, R.id.tv_open, R.id.tv_spk})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_answer:
                mTvAnswer.setVisibility(View.GONE);
                answer();
                break;
            case R.id.tv_close:
                if (mDeviceInfo != null) {
                    DongSDKProxy.requestDOControl(mDeviceInfo.dwDeviceID, 2);
                }
                break;
            case R.id.tv_open:
                if (mDeviceInfo != null) {
                    DongSDKProxy.requestDOControl(mDeviceInfo.dwDeviceID, 1);
                }
                break;
            case R.id.tv_reject:
                reject();
                break;
            case R.id.tv_spk:
                // The green background marks that talking has been switched on; nothing here
                // resets it.
                mTvSpk.setBackgroundColor(Color.GREEN);
                speak();
                break;
        }
    }

    @SuppressLint("DefaultLocale")
    private void setVideoLayout(int videoWidth, int videoHeight) {
        // Portrait is requested only for video taller than wide; other video leaves the
        // orientation as it is.
        if (videoHeight > videoWidth)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        float screenWidth = ScreenUtils.getScreenWidth();
        float screenHeight = ScreenUtils.getScreenHeight();
        // scale so that the whole frame fits on the screen
        float scale = Math.max(videoWidth / screenWidth, videoHeight / screenHeight);
        // Example: a 1280x720 frame on a 1080x1920 screen gives scale = max(1.185, 0.375) = 1.185,
        // so the view becomes about 1080 wide and ceil(607.5) = 608 high.
        int scaledWidth = (int) Math.ceil(videoWidth / scale);
        int scaledHeight = (int) Math.ceil(videoHeight / scale);

        ViewGroup.LayoutParams layoutParams = mSfVideo.getLayoutParams();
        layoutParams.width = scaledWidth;
        layoutParams.height = scaledHeight;
        mSfVideo.setLayoutParams(layoutParams);
    }

    private void videoPlay() {
        // These registrations pair with the unregistrations in stop(); without them
        // onTrafficStatistics would never size or show the view.
        DongSDKProxy.registerDongDeviceCallback(mDeviceCallBackImpl);
        DongSDKProxy.registerDongDeviceSettingCallback(mDeviceSettingImpl);
        // Passes the surface view that the device's video is drawn into.
        DongSDKProxy.createDongDeviceAndSetting(mDeviceInfo, mSfVideo, false);
        // speak() later makes the same request with channel 5 instead of 2.
        DongSDKProxy.requestRealtimePlayWithChannelId(mDeviceInfo.dwDeviceID, 2, 0);
    }

    private void speak() {
        // The speakerphone and volume are set up before the phone mic and sound are opened.
        openSpeaker();
        //主动监控 接听
        DongSDKProxy.requestReportNotifyStatus(mDeviceInfo.dwDeviceID, (short) 100, 1);
        DongSDKProxy.requestRealtimePlayWithChannelId(mDeviceInfo.dwDeviceID, 5, 0);
        DongSDKProxy.requestOpenPhoneMic(mDeviceInfo.dwDeviceID);
        DongSDKProxy.requestOpenPhoneSound(mDeviceInfo.dwDeviceID);
    }

    private void stop() {
        if (isStopped) {
            return;
        }
        isStopped = true;
        // A picture named "temp" is requested while the stream is still open, before the teardown
        // requests that follow.
        DongSDKProxy.requestTakeOnePicture(mDeviceInfo.dwDeviceID, "temp", mDeviceInfo);
        //主动监控 结束通话
        DongSDKProxy.requestReportNotifyStatus(mDeviceInfo.dwDeviceID, (short) 100, 2);
        DongSDKProxy.requestClosePhoneMic(mDeviceInfo.dwDeviceID);
        DongSDKProxy.requestClosePhoneSound(mDeviceInfo.dwDeviceID);
        DongSDKProxy.unRegisterDongDeviceCallback(mDeviceCallBackImpl);
        DongSDKProxy.unRegisterDongDeviceSettingCallback(mDeviceSettingImpl);
        DongSDKProxy.requestStopDeice(mDeviceInfo.dwDeviceID);
        // Undoes the MODE_IN_COMMUNICATION set by openSpeaker, even when the speakerphone was
        // never opened.
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
    }

    //摁下接听按钮后，呼叫音停止 接听，打开扬声器。
    private void answer() {
        // The ring is stopped before the speakerphone opens, so it does not play through the call
        // audio.
        stopMusic(mMediaPlayer);
        speak();
    }

    //摁下拒绝按钮后，呼叫音停止 拒绝，关闭扬声器，停止推流。关闭页面 .
    private void reject() {
        // Restoring the speaker and ring comes first; stop then ends the session and resets the
        // audio mode before finish closes the screen.
        closeSpeaker();
        stopMusic(mMediaPlayer);
        stop();
        finish();
    }

    private void openSpeaker() {
        try {
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            // closeSpeaker puts this volume back. It is saved at start and again when the
            // speakerphone is switched on here, before the volume is raised.
            if (!mAudioManager.isSpeakerphoneOn()) {
                currVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                mAudioManager.setSpeakerphoneOn(true);
                // The maximum is read for the same stream that is set.
                Log.i(TAG, "openSpeaker()->StreamMaxVolume:" + mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
                mAudioManager.setStreamVolume(
                        AudioManager.STREAM_VOICE_CALL,
                        mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                        0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeSpeaker() {
        try {
            if (mAudioManager != null) {
                // Only when the speakerphone is on is the volume restored, so a call that never
                // reached openSpeaker leaves the user's volume untouched.
                if (mAudioManager.isSpeakerphoneOn()) {
                    mAudioManager.setSpeakerphoneOn(false);
                    mAudioManager.setStreamVolume(
                            AudioManager.STREAM_VOICE_CALL,
                            currVolume,
                            0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //播放呼叫声音
    private void playMusic(MediaPlayer player) {
        if (player != null) {
            try {
                // prepare blocks until the ring is ready; any failure is logged and the screen
                // carries on without sound.
                player.prepare();
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //停止播放呼叫声音
    private void stopMusic(MediaPlayer player) {
        if (player != null) {
            // stop() is called only while playing, so calling this twice, or on a player that
            // never started, does nothing.
            if (player.isPlaying()) {
                player.stop();
            }
        }
    }

    private class VideoDongAccountCallBackImpl extends AbstractDongCallbackProxy.DongAccountCallbackImp {
        @Override
        public int onCall(ArrayList<DeviceInfo> deviceInfos) {
            if (deviceInfos != null && deviceInfos.size() > 0) {
                // Only the first calling device's name is shown.
                ToastUtils.showShort(deviceInfos.get(0).deviceName + "发起呼叫");
            }
            return 0;
        }
    }

    private class VideoDongDeviceCallBackImpl extends AbstractDongCallbackProxy.DongDeviceCallbackImp {
        @Override
        public int onConnect(int errCode) {
            Log.i(TAG, "onConnect()->type:" + errCode);
            return 0;
        }

        @Override
        public int onAuthenticate(int errCode) {
            Log.i(TAG, "onAuthenticate()->type:" + errCode);
            return 0;
        }


        @Override
        public int onVideoSuccess() {
            Log.i(TAG, "onVideoSuccess");

            return 0;
        }

        @Override
        public int onTrafficStatistics(float kbitpsUp, float kbitpsDown) {
            // Width and height are polled on every traffic report, but the layout is applied only
            // the first time the width is positive.
            int videoWidth = DongSDKProxy.requestGetVideoWidth(mDeviceInfo.dwDeviceID);
            int videoHeight = DongSDKProxy.requestGetVideoHeight(mDeviceInfo.dwDeviceID);
            LogUtils.i("onTrafficStatistics()->videoWidth:" + videoWidth + ",videoHeight" + videoHeight);
            if (videoWidth > 0 && isSetVideoLayout) {
                isSetVideoLayout = false;
                setVideoLayout(videoWidth, videoHeight);
                mSfVideo.setVisibility(View.VISIBLE);
            }
            return 0;
        }

        @Override
        public int onViewError(int errcod) {
            return 0;
        }

        @Override
        public int onPlayError(int errorCode, String cameraID) {
            // Codes 1 to 4 end the session through reject, which also closes the screen; code 5
            // only shows a prompt to start talking, and other codes are ignored.
            switch (errorCode) {
                case 1:
                    ToastUtils.showShort("无权限");
                    reject();
                    break;
                case 2:
                    ToastUtils.showShort("对方已挂断");
                    reject();
                    break;
                case 3:
                    ToastUtils.showShort("设备占线中");
                    reject();
                    break;
                case 4:
                    ToastUtils.showShort("音频已被其他用户占用");
                    reject();
                    break;
                case 5:
                    ToastUtils.showShort("请通话");
                    break;
            }
            return 0;
        }
    }

    private class VideoDongDeviceSettingImpl extends AbstractDongCallbackProxy.DongDeviceSettingCallbackImp {
        @Override
        public int onOpenDoor(int errCode) {
            // An errCode of 0 counts as the door opening; any other value is reported as failure.
            ToastUtils.showShort(errCode == 0 ? "门开了" : "开门失败");
            return 0;
        }
    }
}
