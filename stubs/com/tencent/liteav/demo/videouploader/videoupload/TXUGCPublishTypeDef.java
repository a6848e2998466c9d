// Stand-in for the Tencent video-uploader demo's TXUGCPublishTypeDef (demo source module): only the members this app uses.
package com.tencent.liteav.demo.videouploader.videoupload;

/** Types of a video publish. */
public final class TXUGCPublishTypeDef {
    public static final int PUBLISH_RESULT_OK = 0;
    public static final int PUBLISH_RESULT_FAILED = 1001;
    public static final int PUBLISH_RESULT_CANCELLED = 1017;

    private TXUGCPublishTypeDef() {
    }

    /** What to publish: the signature, the video and cover files, and the name. */
    public static final class TXPublishParam {
        public String signature;
        public String videoPath;
        public String coverPath;
        public String fileName;
    }

    /** The outcome: code, message, and the uploaded video's id and URLs. */
    public static final class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }

    /** Progress and end of a publish. */
    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
