/*
 * Captures 8 kHz mono 16-bit microphone audio on a background thread and hands each 20 ms frame to
 * every registered callback, encoded as GSM, G.711 A-law or G.711 µ-law, or left as raw PCM. One
 * shared instance is built lazily. Adding the first callback starts capture and the thread, and
 * removing the last one stops both and frees the frame buffers. The format is chosen per frame
 * from mAudioType, which the playback side sets, and an optional WebRtc processor passed to
 * setWebRtc handles each captured frame before it is encoded. The recorder's audio session ID is
 * exposed so playback can share it for echo cancellation.
 */
package com.melsatra.viewsdk;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.app.WebRtcApm_App;
import com.code.ffmpeglib.AudioCodec;
import com.codec.g711.CodecG711;
import com.gViewerX.util.LogUtils;

import java.util.concurrent.CopyOnWriteArraySet;

@SuppressLint("NewApi")
public class AudioRecorder {
    /**
     * 160 bytes holds one G.711 frame: the 160 samples of a 320-byte PCM frame at one byte each.
     */
    private static int G711_ENCODE_DATA_SIZE = 160;
    private static int GSM_ENCODE_DATA_SIZE = 33;
    /**
     * One read is 320 bytes, which is 160 16-bit samples, or 20 ms of audio at 8000 Hz.
     */
    private static int AUDIO_DATA_SIZE = 320;
    private static AudioRecorder mInstance = null;
    /**
     * Set by startRecord and cleared by stopRecord, or by the capture thread on error; the capture
     * loop exits once it is false.
     */
    private boolean isRecording;
    /**
     * Being a set, registering the same callback twice keeps one entry, and a single removal drops
     * it.
     */
    private CopyOnWriteArraySet<GsmCoderCallback> mGsmCoderCallbackList; //遍历时增加线程安全
    private AudioCodec mAudioCodec;
    private CodecG711 mCodecG711;
    private byte[] mAudioData;
    private byte[] mEncodeData;
    private GsmThread mGsmThread;
    public AudioRecord mAudioRecord;
    private int mSessionID = 0;
    /**
     * In the capture loop, 0 selects GSM, 2 A-law, 3 µ-law and 4 raw PCM.
     */
    private int mAudioType;
    private WebRtcApm_App mWebRtc;

    /**
     * The session ID is read after any fallback, so it belongs to the AudioRecord actually kept.
     */
    private AudioRecorder() {
        mGsmCoderCallbackList = new CopyOnWriteArraySet<GsmCoderCallback>();
        mAudioCodec = new AudioCodec();
        mCodecG711 = new CodecG711();
        mAudioData = new byte[AUDIO_DATA_SIZE];
        mEncodeData = new byte[G711_ENCODE_DATA_SIZE];
        int mMinBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION , 8000 ,AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, mMinBufferSize);
        LogUtils.i("AudioRecorder.class->VOICE_COMMUNICATION state:"+mAudioRecord.getState());
        //通话音源初始化失败时退回默认音源
        if(mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED){
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT , 8000 ,AudioFormat.CHANNEL_IN_DEFAULT,  AudioFormat.ENCODING_PCM_16BIT, mMinBufferSize);
        }
        mSessionID = mAudioRecord.getAudioSessionId();
        LogUtils.e("AudioRecorder.class--->>>construct AudioRecord getMinBufferSize:"+mMinBufferSize+",mAudioRecord.getState():"+mAudioRecord.getState());
    }
    public void setWebRtc(WebRtcApm_App webrtc){
        this.mWebRtc = webrtc;
    }

    public void setAudioType(int audioType){
        this.mAudioType = audioType;
    }

    public int getSessionID() {
        return mSessionID;
    }

    public int getAndroidSDKVersion() {
        int version = 0;
        try {
            version = Integer.valueOf(Build.VERSION.SDK_INT);
        } catch (NumberFormatException e) {
        }
        return version;
    }

    public interface GsmCoderCallback {
        public void audioRecord(byte[] audioData, int mediaFormat);
    }

    /**
     * Creates the shared recorder under the class lock and checks for null again inside, so two
     * callers racing here build only one.
     */
    public static AudioRecorder getInstance() {
        LogUtils.i("AudioRecorder.clazz--->>>getInstance:" + mInstance);
        if (mInstance == null) {
            synchronized (AudioRecorder.class) {
                if (mInstance == null) {
                    mInstance = new AudioRecorder();
                }
            }
        }
        return mInstance;
    }

    public boolean audioState(){
        return mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED;
    }

    /**
     * If capture is already running, startRecord only logs, so the new callback just joins the
     * existing frame stream.
     */
    public void addCallback(GsmCoderCallback mCallback) {
        mGsmCoderCallbackList.add(mCallback);
        startRecord();
    }

    /**
     * stopRecord acts only when this removal leaves the set empty, so other listeners keep
     * receiving frames.
     */
    public void deleteCallback(GsmCoderCallback mCallback) {
        mGsmCoderCallbackList.remove(mCallback);
        stopRecord();
    }

    /**
     * Dropping the instance makes the next getInstance build a new AudioRecord and read its
     * session ID again.
     */
    public void releaseAudioRecord(){
        LogUtils.i("AudioRecorder.clazz--->>>releaseAudioRecord:"+mAudioRecord+",mAudioRecord.getState():"+mAudioRecord.getState());
        if(mAudioRecord != null && mAudioRecord.getState() ==AudioRecord.STATE_INITIALIZED){
            mAudioRecord.release();
        }
        mInstance=null;
    }

    private void startRecord() {
        LogUtils.i("AudioRecorder.clazz--->>>startRecord...isRecording:"+isRecording+",mAudioRecord.getState():"+mAudioRecord.getState());
        // Starting is skipped while already recording or if the AudioRecord never initialized.
        if (!isRecording && mAudioRecord.getState() != AudioRecord.STATE_UNINITIALIZED){
            isRecording = true;
            //stopRecord 会释放缓冲区，重新开始录音时需重新分配
            if (mAudioData == null) {
                mAudioData = new byte[AUDIO_DATA_SIZE];
            }
            if (mEncodeData == null) {
                mEncodeData = new byte[G711_ENCODE_DATA_SIZE];
            }
            mAudioCodec.open();
            mAudioRecord.startRecording();
            mGsmThread = new GsmThread();
            mGsmThread.start();
        } else {
            LogUtils.e("AudioRecorder.clazz--->>>startRecord AudioRecord.STATE_INITIALIZED we can not startRecording!!!!!!!!!!!");
        }
    }

    private void stopRecord() {
        // Stops only when no callbacks remain, capture is running and the recorder is initialized.
        if (mGsmCoderCallbackList.isEmpty() && isRecording && mAudioRecord.getState() ==AudioRecord.STATE_INITIALIZED) {
            isRecording = false;
            // Stopping the AudioRecord before the interrupt lets a pending read return, so the
            // loop can see isRecording false and the join can finish.
            mAudioRecord.stop();
            mGsmThread.interrupt();
            // Joining is skipped when a callback removes itself from inside the capture thread,
            // since a thread joining itself would never return.
            if (mGsmThread != Thread.currentThread()) {
                try {
                    mGsmThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // With the thread joined, closing the codec and dropping the buffers cannot race with
            // a frame in progress.
            mAudioCodec.close();
            mGsmThread = null;
            mAudioData = null;
            mEncodeData = null;
        }
    }

    private class GsmThread extends Thread {
        @Override
        public void run() {
            try {
                LogUtils.i("AudioRecorder.class->GsmThread start isRecording:"+isRecording+
                        ",mGsmCoderCallbackList.isEmpty():"+mGsmCoderCallbackList.isEmpty());
                // The mGsmThread == this check makes an older thread exit if a newer one replaced
                // it after a quick stop and restart.
                while (isRecording && mGsmThread == this && !mGsmCoderCallbackList.isEmpty()) {
                    mAudioRecord.read(mAudioData, 0, AUDIO_DATA_SIZE);
                    if(mWebRtc!=null){
                        mWebRtc.UpdateCapturedTick();
                        // Each captured frame goes through WebRtc near-end processing before it is
                        // encoded.
                        mWebRtc.ProcessNearStream(mAudioData, 0 );
                    }
                    // Example: with mAudioType 2, the 320-byte PCM frame becomes 160 A-law bytes
                    // in mEncodeData. That same array goes to every callback and is refilled on
                    // the next frame, so a callback that keeps the data must copy it.
                    byte[] encoded = mEncodeData;
                    if(mAudioType==0){
                        mAudioCodec.gsmEncode(mAudioData,mEncodeData,1);
                    }else if(mAudioType==2){
                        mCodecG711.g711EncodeA(mAudioData,mAudioData.length,mEncodeData);
                    }else if(mAudioType==3){
                        mCodecG711.g711EncodeU(mAudioData,mAudioData.length,mEncodeData);
                    }else if(mAudioType==4){
                        // Raw PCM is handed out as the captured 320-byte frame itself.
                        encoded = mAudioData;
                    }
                    for (GsmCoderCallback mCallback : mGsmCoderCallbackList) {
                        mCallback.audioRecord(encoded,mAudioType);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
                LogUtils.i("AudioRecorder.clazz--->>>GsmThread error:"+t.toString());
                // Any failure ends the loop. State is reset only by the thread that is still
                // current and recording, so a stale thread cannot close a codec that a newer
                // session opened.
                if (isRecording && mGsmThread == this) {
                    isRecording = false;
                    mAudioCodec.close();
                    mAudioRecord.stop();
                }
            }
        }
    }
}
