/*
 * Splits the main page's shows into two lists that share the ZBPlayingModel element type: one for
 * shows now playing and one for announced shows.
 */
package com.tortevia.pingtai.zb.model;

import java.util.List;

public class ZBMainPageLiveshowModel {
    private List<ZBPlayingModel> playing;
    private List<ZBPlayingModel> play_notice;

    public List<ZBPlayingModel> getPlaying() {
        return playing;
    }

    public void setPlaying(List<ZBPlayingModel> playing) {
        this.playing = playing;
    }

    public List<ZBPlayingModel> getPlay_notice() {
        return play_notice;
    }

    public void setPlay_notice(List<ZBPlayingModel> play_notice) {
        this.play_notice = play_notice;
    }


}
