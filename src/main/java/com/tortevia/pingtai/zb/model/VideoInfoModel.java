/*
 * Tracks the playback state of one video: its cover and video addresses, a seek position, and two
 * independent playing flags.
 */
package com.tortevia.pingtai.zb.model;

public class VideoInfoModel {
    /**
     * This field starts with a fixed default string, so getCover_url returns that value rather
     * than null until setCover_url replaces it.
     */
    private String cover_url = "http://d00.paixin.com/thumbs/1024916/3648549/staff_1024.jpg?watermark/1/image/aHR0cDovL2QwMC5wYWl4aW4uY29tL2RwVG8zNjBfd20ucG5n/dissolve/100/gravity/SouthWest/dx/0/dy/0";
    private String video_url;
    /**
     * seek starts at 0, and both booleans start false; this class is neither Parcelable nor
     * Serializable, so it cannot be passed through those mechanisms.
     */
    private long seek = 0;
    private boolean isPlaying;
    private boolean isCurrentPlaying;

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public long getSeek() {
        return seek;
    }

    public void setSeek(long seek) {
        this.seek = seek;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isCurrentPlaying() {
        return isCurrentPlaying;
    }

    public void setCurrentPlaying(boolean currentPlaying) {
        isCurrentPlaying = currentPlaying;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
