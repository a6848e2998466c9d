/*
 * Plays a remote audio stream through a voice-call AudioTrack and connects the phone microphone,
 * via the shared AudioRecorder, to echo cancellation. Frames passed to updateAudio are queued
 * under a lock for the thread that startRun starts. That thread decodes GSM or G.711 into a
 * 320-byte PCM buffer, or passes raw PCM through, and writes the result to the track. Each
 * incoming frame's format is also passed to the recorder, so microphone audio is encoded the same
 * way. On listed device models a WebRtc processor is created and shared with the recorder. stopRun
 * ends the thread and releases the recorder, the track and the processor.
 */
package com.melsatra.viewsdk;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.app.WebRtcApm_App;
import com.code.ffmpeglib.AudioCodec;
import com.codec.g711.CodecG711;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.jnisdk.InfoMediaData;
import com.gViewerX.util.LogUtils;

import java.util.LinkedList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PlayAudio implements Runnable {
    private static String mDeviceBrand =  Build.BRAND; //显示手机品牌
    private static String mSystemModel = Build.MODEL;
    /**
     * Parallel tables: index i pairs a brand, a model and the WebRtc stream delay offset used for
     * that device.
     */
    private static String[] mDeviceBrandArray = new String[]{"vivo","honor","Xiaomi","LeEco","nubia","SamSung","HUAWEI","PANOCEAN",
            "Lenovo","Huawei","Xiaomi","Xiaomi","Xiaomi","xiaomi","Lenovo","APPLE","Meizu"};
    private static String[] mSystemModelArray = new String[]{"vivo X9","FRD-AL00","MIMAX 2","LeX820",
            "NX529J","SM-T530","HUAWEI GRA-UL00","MA467","Lenovo TB-7703F","PE-TL20","MI 6","MI 5C","MIX 2","MI 5X","Lenovo A808t",
            "A6S","MX6"};
    /**
     * Example: a device whose brand and model match entry 10 gets a stream delay offset of 126.
     */
    private static int[] mAECValue = new int[]{210,110,110,80,
            140,270,200,150,
            180,156,126,100,
            150,150,302,200,200};
    /**
     * Pending incoming frames, oldest first; guarded by mLock, filled by updateAudio and drained
     * by run.
     */
    public LinkedList<InfoMediaData> mInfoMediaDataList = new LinkedList<InfoMediaData>();
    /**
     * True from startRun until stopRun, closePhoneSound or releaseAudio clears it; while it is
     * false, updateAudio drops frames and run exits.
     */
    private boolean isRunning;
    /**
     * Decode target of 320 bytes of 16-bit PCM, reused for every frame by the playback thread.
     */
    private byte[] mAudioData = new byte[320];
    WebRtcApm_App mWebRtc;
    private boolean mOpenWebRtc = false;
    private DealWithAudio mDWA;
    private Lock mLock = new ReentrantLock();
    /**
     * Signalled by updateAudio on each frame and by stopRun, so a waiting run loop rechecks the
     * queue and isRunning.
     */
    private Condition mCondition = mLock.newCondition();
    private AudioCodec mAudioCodec = new AudioCodec();
    private CodecG711 mCodecG711 = new CodecG711();
    //播放伴随音频流
    private AudioTrack mAudioTrack;
    //录制麦克风音频流
    private AudioRecorder mAudioRecorder;

    public PlayAudio() {
        int position = 0;
        // Brand and model must both match exactly, case included; if several entries match, the
        // last one sets position.
        for (int i = 0;i<mDeviceBrandArray.length;i++){
            if(TextUtils.equals(mDeviceBrandArray[i],mDeviceBrand) && TextUtils.equals(mSystemModelArray[i],mSystemModel)){
                mOpenWebRtc = true;
                position = i;
            }
        }
        LogUtils.i("PlayAudio.class->construct mDeviceBrand:"+mDeviceBrand+",mSystemModel:"+mSystemModel+",mOpenWebRtc:"+mOpenWebRtc+",position:"+position);
        // An exception during setup is logged and construction continues; if it came after the
        // object was created, mWebRtc stays set and is still handed to the recorder.
        if (mOpenWebRtc){
            try {
                mWebRtc = new WebRtcApm_App();
                mWebRtc.SetAdaptiveCtrlEnable(false);
                // Both parameter triples match the 8 kHz mono 16-bit format used by capture and
                // playback here.
                mWebRtc.Init(8000, 1, 16,
                        8000, 1, 16);
                mWebRtc.SetModuleConfig(1);
                mWebRtc.SetStreamDelayOffset(mAECValue[position]);
                LogUtils.i("PlayAudio.class->construct mWebRtc.Init------");
                if (Environment.getExternalStorageDirectory() != null) {
                    String tmpPath = Environment.getExternalStorageDirectory()
                            .getAbsolutePath();
                    LogUtils.v("PlayAudio.class->get external data dir: " + tmpPath);

                    mWebRtc.SetDataDumpPath(tmpPath);
                } else {
                    LogUtils.e("PlayAudio.class->can not get external data dir!");
                }
            } catch (Exception e) {
                LogUtils.e("PlayAudio.class->construct WebRtcApm_App error!!!");
                e.printStackTrace();
            }
        }
        // Taking the shared recorder here means its session ID exists before the echo canceler and
        // the AudioTrack are tied to it.
        mAudioRecorder = AudioRecorder.getInstance();
        mAudioRecorder.setWebRtc(mWebRtc);
        //是否打开回声消除
        boolean shouldOpenAcousticEchoCanceler = Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && !DongConfiguration.mStopAcousticEchoCanceler;//判断系统版本是否大于4.0
        if (shouldOpenAcousticEchoCanceler){
            // The platform echo canceler is attached only when the device reports support, but the
            // track below still joins the recorder's session whenever
            // shouldOpenAcousticEchoCanceler is true.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && DealWithAudio.isDeviceSupportAEC()){
                //是否支持回声消除
                mDWA = new DealWithAudio();
                mDWA.initAEC(mAudioRecorder.getSessionID());
                LogUtils.e("PlayAudio.class->construct init AEC");
            }
        }
        int mPlayerBufferSize = AudioTrack.getMinBufferSize(8000,AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT);
        // 判断AudioTrack未初始化
        switch (mPlayerBufferSize){
            case AudioTrack.ERROR_BAD_VALUE:
                LogUtils.e("PlayAudio.class->construct 无效的音频参数");
                break;
            case AudioTrack.ERROR:
                LogUtils.e("PlayAudio.class->construct 不能够查询音频输出的性能");
                break;
            default:
                LogUtils.i("PlayAudio.class->construct AudioTrack的音频缓冲区的最小尺寸(与本机硬件有关)："+mPlayerBufferSize);
                break;
        }
        mAudioTrack = new AudioTrack(                 //构建AudioTrack
                AudioManager.STREAM_VOICE_CALL,             //通话音频流
                8000,                    //设置音频采样率
                AudioFormat.CHANNEL_CONFIGURATION_MONO,       //设置音频的声道（单声道）
                AudioFormat.ENCODING_PCM_16BIT,             //音频数据编码方式
                mPlayerBufferSize,//设置应用程序要写入AudioTrack对象的缓冲区的总体尺寸（相当于AudioTrack有一个缓冲区）
                AudioTrack.MODE_STREAM,                     //设置播放模式（流）
                shouldOpenAcousticEchoCanceler?mAudioRecorder.getSessionID():0);  //设置同步会话编号 公用时必须相同才能消除回声，独立时为0。
        LogUtils.i("PlayAudio.class->construct shouldOpenAcousticEchoCanceler:"+shouldOpenAcousticEchoCanceler
                +",AudioTrack.state:"+mAudioTrack.getState()+",playerBufferSize:"+mPlayerBufferSize
                + ", mAudioRecorder.getSessionID():"+mAudioRecorder.getSessionID());
    }

    //开启手机麦克风
    public void openPhoneMic(AudioRecorder.GsmCoderCallback mCallback){
        LogUtils.i("PlayAudio.class->openPhoneMic "+mAudioRecorder);
        // Adding the callback starts capture if it is the first; after stopRun clears
        // mAudioRecorder this does nothing.
        if (mAudioRecorder != null){
            mAudioRecorder.addCallback(mCallback);
        }
    }

    //删除手机麦克风
    public void closePhoneMic(AudioRecorder.GsmCoderCallback mCallback){
        LogUtils.i("PlayAudio.class-> closePhoneMic "+mAudioRecorder);
        if (mAudioRecorder != null){
            // Capture stops only when this was the last registered callback.
            mAudioRecorder.deleteCallback(mCallback);
        }
    }

    /**
     * Overrides the per-device offset set in the constructor; ignored when no WebRtc processor
     * exists.
     */
    public void setStreamDelayOffset(int delay) {
        if(mWebRtc == null)
            return;
        mWebRtc.SetStreamDelayOffset(delay);
    }

    /**
     * -1 signals that no WebRtc processor exists.
     */
    public int getStreamDelayOffset() {
        if(mWebRtc == null)
            return -1;
        return mWebRtc.GetStreamDelayOffset();
    }

    //开启手机播放
    public void openPhoneSound(){
        LogUtils.i("PlayAudio.class->openPhoneSound mAudioTrack state:"+mAudioTrack.getState());
        // The codec is opened so run can decode GSM frames; any failure is logged and not
        // rethrown.
        try {
            mAudioCodec.open();
            mAudioTrack.play();
            LogUtils.i("PlayAudio.class->openPhoneSound mAudioTrack state:"+mAudioTrack.getState());
        } catch (Exception e){
            e.printStackTrace();
            LogUtils.e("PlayAudio.class->|||||openPhoneSound error!!!!!!!");
        }
    }

    public void closePhoneSound(){
        LogUtils.i("PlayAudio.class->closePhoneSound mAudioTrack:"+mAudioTrack+",mAudioTrack.getState():"+(mAudioTrack != null ? String.valueOf(mAudioTrack.getState()) : "null"));
        mAudioCodec.close();
        // stop is called only on an initialized track that is not already stopped; within this
        // branch isRunning is cleared even if stop throws, which ends the playback loop.
        if (mAudioTrack != null && mAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED && mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            try {
                mAudioTrack.stop();
            }catch (Exception e){
                e.printStackTrace();
                LogUtils.e("PlayAudio.class->|||||closePhoneSound error!!!!!!!");
            }finally {
                isRunning = false;
            }
        }
    }

    public void releaseAudio(){
        LogUtils.e("PlayAudio.class->releaseAudio...mAudioTrack:"+mAudioTrack+",mAudioTrack.getState():"+(mAudioTrack != null ? String.valueOf(mAudioTrack.getState()) : "null"));
        // Setting mAudioTrack to null makes updateAudio and the playback thread skip it from then
        // on.
        if (mAudioTrack != null && mAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
            try {
                if(mAudioTrack != null) {
                    mAudioTrack.release();
                    mAudioTrack = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("PlayAudio.class->releaseAudio error:"+e.toString());
            } finally {
                isRunning = false;
            }
        }
    }

    //释放回声消除
    public void releaseTheEchoCancellation(){
        // mDWA exists only when the constructor found echo cancellation supported.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && mDWA != null){
            mDWA.release();
        }
    }

    public void startRun(){
        // isRunning is set before the thread starts, so the thread's first loop check passes and
        // updateAudio starts queueing.
        isRunning = true;
        new Thread(this).start();
    }

    public void stopRun(){
        // Clearing the flag first and then signalling under the lock wakes a waiting run loop, so
        // it sees isRunning false and exits.
        isRunning  = false;
        mLock.lock();
        try{
            mCondition.signal();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            mLock.unlock();
            LogUtils.d("PlayVideo", "setCallback");
        }

        if (mAudioRecorder != null) {
            // This also drops the recorder's shared instance; afterwards this object ignores mic
            // open and close calls.
            mAudioRecorder.releaseAudioRecord();
            mAudioRecorder = null;
        }
        LogUtils.e("DongDeviceBase.class->stopDevice()->mAudioTrack:"+mAudioTrack);
        if(mAudioTrack != null) {
            mAudioTrack.release();
        }
        if (mOpenWebRtc){
            if(mWebRtc != null){
                mWebRtc.release();
                LogUtils.i("DongDeviceBase.clazz--->>>stopDevice mWebRtc.release()");
            }
        }
    }

    /**
     * Frames are queued only while running with an initialized track, but the recorder's format
     * follows every frame, so outgoing mic audio uses the last incoming format.
     */
    public void updateAudio(InfoMediaData infoMediaData){
        mLock.lock();
        try{
            if (isRunning && mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED){
                mInfoMediaDataList.add(infoMediaData);
            }
            mAudioRecorder.setAudioType(infoMediaData.nMediaFormat);
            mCondition.signal();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            mLock.unlock();
        }
    }

    @Override
    public void run() {
        while(isRunning){
            InfoMediaData data = null;
            mLock.lock();
            try{
                // The loop rechecks after each wake-up, which covers spurious wake-ups and the
                // stopRun signal.
                while(mInfoMediaDataList.isEmpty() && isRunning){
                    mCondition.await();
                }
                // Taking the head keeps frames in arrival order.
                if (!mInfoMediaDataList.isEmpty() && isRunning){
                    data = mInfoMediaDataList.get(0);
                    mInfoMediaDataList.remove(0);
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                mLock.unlock();
            }

            LogUtils.i("DongDeviceBase.class->audioThread audio:"+data);
            // Decoding and writing happen outside the lock, so updateAudio is not blocked while a
            // track write runs.
            if (data != null){
                LogUtils.i("DongDeviceBase.class->audioThread infoMediaData:"+data.nMediaFormat+",rawLen:"+data.nRawLen);
                    byte[] pcm = mAudioData;
                    // Example: a 160-byte A-law frame decodes to 160 samples, which fill the
                    // 320-byte mAudioData.
                    if (data.nMediaFormat == 2) {
                        mCodecG711.g711DecodeA(data.pRawData,data.pRawData.length,mAudioData);
                    } else if(data.nMediaFormat == 3){
                        mCodecG711.g711DecodeU(data.pRawData,data.pRawData.length,mAudioData);
                    }else if (data.nMediaFormat == 0) {
                        mAudioCodec.gsmDecode(data.pRawData, mAudioData, 1);
                    }else if (data.nMediaFormat == 4) {
                        // The incoming array is written as is, without replacing the buffer, and
                        // the write length follows its size.
                        pcm = data.pRawData;
                    }
                    // Reading the field once keeps the null check and the write on the same
                    // object, even if releaseAudio clears the field in between.
                    AudioTrack track = mAudioTrack;
                    LogUtils.i("DongDeviceBase.class->audioThread mAudioTrackState:"+(track != null ? String.valueOf(track.getState()) : "null"));
                    if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED){
                        track.write(pcm, 0, pcm.length);
                    }
                }
        }
    }
}
