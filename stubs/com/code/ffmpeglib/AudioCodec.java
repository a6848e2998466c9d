// Stand-in for the intercom SDK's JNI wrapper of the GSM audio codec (AudioCodec): no native code.
package com.code.ffmpeglib;

/** No native GSM codec here: encoding and decoding fail (-1) and leave the output as it is. */
public class AudioCodec {
    public static final int ERROR_NOT_AVAILABLE = -1;

    private boolean open;

    public int open() {
        open = true;
        return 0;
    }

    public int close() {
        open = false;
        return 0;
    }

    public int gsmEncode(byte[] pcm, byte[] out, int frames) {
        return ERROR_NOT_AVAILABLE;
    }

    public int gsmDecode(byte[] in, byte[] pcm, int frames) {
        return ERROR_NOT_AVAILABLE;
    }
}
