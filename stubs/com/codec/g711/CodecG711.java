// Stand-in for the intercom SDK's JNI wrapper of the G.711 codec (CodecG711), done in Java.
package com.codec.g711;

/**
 * G.711 A-law and mu-law between 16-bit little-endian PCM and one byte per sample. Each call returns the
 * number of bytes written.
 */
public class CodecG711 {
    private static final int[] SEG_A_END = {0x1F, 0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF};
    private static final int[] SEG_U_END = {0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF, 0x1FFF};
    private static final int BIAS = 0x84;
    private static final int CLIP = 8159;

    /** Encodes len bytes of PCM (len / 2 samples) into out. */
    public int g711EncodeA(byte[] pcm, int len, byte[] out) {
        int samples = Math.min(len / 2, out.length);
        for (int i = 0; i < samples; i++) {
            out[i] = (byte) linearToAlaw(sample(pcm, i));
        }
        return samples;
    }

    public int g711EncodeU(byte[] pcm, int len, byte[] out) {
        int samples = Math.min(len / 2, out.length);
        for (int i = 0; i < samples; i++) {
            out[i] = (byte) linearToUlaw(sample(pcm, i));
        }
        return samples;
    }

    /** Decodes len coded bytes into 2 * len bytes of PCM. */
    public int g711DecodeA(byte[] in, int len, byte[] pcm) {
        int samples = Math.min(len, pcm.length / 2);
        for (int i = 0; i < samples; i++) {
            put(pcm, i, alawToLinear(in[i] & 0xFF));
        }
        return samples * 2;
    }

    public int g711DecodeU(byte[] in, int len, byte[] pcm) {
        int samples = Math.min(len, pcm.length / 2);
        for (int i = 0; i < samples; i++) {
            put(pcm, i, ulawToLinear(in[i] & 0xFF));
        }
        return samples * 2;
    }

    private static int sample(byte[] pcm, int index) {
        return (short) ((pcm[2 * index] & 0xFF) | (pcm[2 * index + 1] << 8));
    }

    private static void put(byte[] pcm, int index, int value) {
        pcm[2 * index] = (byte) value;
        pcm[2 * index + 1] = (byte) (value >> 8);
    }

    private static int segment(int value, int[] table) {
        for (int i = 0; i < table.length; i++) {
            if (value <= table[i]) {
                return i;
            }
        }
        return table.length;
    }

    static int linearToAlaw(int pcm) {
        int mask;
        int value = pcm >> 3;
        if (value >= 0) {
            mask = 0xD5;
        } else {
            mask = 0x55;
            value = -value - 1;
        }
        int seg = segment(value, SEG_A_END);
        if (seg >= 8) {
            return 0x7F ^ mask;
        }
        int aval = seg << 4;
        aval |= seg < 2 ? (value >> 1) & 0x0F : (value >> seg) & 0x0F;
        return aval ^ mask;
    }

    static int alawToLinear(int alaw) {
        alaw ^= 0x55;
        int t = (alaw & 0x0F) << 4;
        int seg = (alaw & 0x70) >> 4;
        switch (seg) {
            case 0:
                t += 8;
                break;
            case 1:
                t += 0x108;
                break;
            default:
                t += 0x108;
                t <<= seg - 1;
                break;
        }
        return (alaw & 0x80) != 0 ? t : -t;
    }

    static int linearToUlaw(int pcm) {
        int mask;
        int value = pcm >> 2;
        if (value < 0) {
            value = -value;
            mask = 0x7F;
        } else {
            mask = 0xFF;
        }
        if (value > CLIP) {
            value = CLIP;
        }
        value += BIAS >> 2;
        int seg = segment(value, SEG_U_END);
        if (seg >= 8) {
            return 0x7F ^ mask;
        }
        int uval = (seg << 4) | ((value >> (seg + 1)) & 0x0F);
        return uval ^ mask;
    }

    static int ulawToLinear(int ulaw) {
        ulaw = ~ulaw;
        int t = ((ulaw & 0x0F) << 3) + BIAS;
        t <<= (ulaw & 0x70) >> 4;
        return (ulaw & 0x80) != 0 ? BIAS - t : t - BIAS;
    }
}
