// Stand-in for MultiType-FilePicker's VideoFile: only the members this app calls.
package com.vincent.filepicker.filter.entity;

/** A video found in the MediaStore, with its duration in milliseconds. */
public class VideoFile extends BaseFile {
    private long duration;
    private String thumbnail;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
