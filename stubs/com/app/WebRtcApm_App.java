// Stand-in for the intercom SDK's JNI wrapper of the WebRTC audio processing module (WebRtcApm_App): no native code.
package com.app;

/**
 * Keeps the audio-processing settings but has no native processor: frames pass through unchanged and
 * Init reports that processing is not available.
 */
public class WebRtcApm_App {
    /** Answer of calls that need the native module. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    private int moduleConfig;
    private boolean adaptiveCtrlEnable;
    private String dataDumpPath;
    private int streamDelayOffset;

    public int Init(int captureSampleRate, int captureChannels, int captureBits,
                    int renderSampleRate, int renderChannels, int renderBits) {
        return ERROR_NOT_AVAILABLE;
    }

    public void SetModuleConfig(int config) {
        moduleConfig = config;
    }

    public void SetAdaptiveCtrlEnable(boolean enable) {
        adaptiveCtrlEnable = enable;
    }

    public void SetDataDumpPath(String path) {
        dataDumpPath = path;
    }

    public void SetStreamDelayOffset(int delay) {
        streamDelayOffset = delay;
    }

    public int GetStreamDelayOffset() {
        return streamDelayOffset;
    }

    public void UpdateCapturedTick() {
    }

    /** Leaves the frame as it is (no processor). */
    public int ProcessNearStream(byte[] data, int offset) {
        return ERROR_NOT_AVAILABLE;
    }

    public void release() {
    }
}
