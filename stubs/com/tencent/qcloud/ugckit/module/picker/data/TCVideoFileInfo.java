// Stand-in for Tencent UGCKit's TCVideoFileInfo (demo source module): only the members this app calls.
package com.tencent.qcloud.ugckit.module.picker.data;

import java.io.Serializable;

/** A picked video: path, name and duration (ms). */
public class TCVideoFileInfo implements Serializable {
    private String filePath;
    private String fileName;
    private long duration;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
