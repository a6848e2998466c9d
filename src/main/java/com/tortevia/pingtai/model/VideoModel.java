/*
 * Holds a video's preview and its playback address as two strings with getters and setters, and
 * both start null until set.
 */
package com.tortevia.pingtai.model;

public class VideoModel {
	private String detail_video_preview;
	private String detail_video_url;
	public String getDetail_video_url() {
		return detail_video_url;
	}
	public void setDetail_video_url(String detail_video_url) {
		this.detail_video_url = detail_video_url;
	}
	public String getDetail_video_preview() {
		return detail_video_preview;
	}
	public void setDetail_video_preview(String detail_video_preview) {
		this.detail_video_preview = detail_video_preview;
	}
	

}
