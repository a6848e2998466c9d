// Stand-in for the door-intercom SDK's InfoMediaData: only the members this app reads.
package com.melsatra.jnisdk;

/** One received media frame: its format (0 GSM, 2 G.711 A-law, 3 G.711 mu-law, 4 PCM) and raw bytes. */
public class InfoMediaData {
    public int nMediaFormat;
    public int nRawLen;
    public byte[] pRawData;
}
