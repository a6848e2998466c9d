package com.tortevia.pingtai.live;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Stands in for LiteAV's video info reader, whose decoder and log are native: a video's facts are those the
 * platform's media retriever gives for the file (a file it can't read, or none, gives no info).
 */
@Implements(value = TXVideoInfoReader.class, isInAndroidSdk = false)
public class ShadowTXVideoInfoReader {

    @Implementation
    protected TXVideoEditConstants.TXVideoInfo getVideoFileInfo(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (duration == null) {
            return null;
        }
        TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
        info.duration = Long.parseLong(duration);
        info.width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        info.height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        info.coverImage = retriever.getFrameAtTime(0);
        info.fileSize = new File(path).length();
        info.fps = 30;
        return info;
    }

    @Implementation
    protected Bitmap getSampleImage(long time, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        return retriever.getFrameAtTime(time * 1000);
    }

    @Implementation
    protected long getDuration(String path) {
        TXVideoEditConstants.TXVideoInfo info = getVideoFileInfo(path);
        return info == null ? 0 : info.duration;
    }
}
