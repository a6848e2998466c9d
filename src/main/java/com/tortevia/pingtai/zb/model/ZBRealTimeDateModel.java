/*
 * Holds four counters, watch_nums, online_nums, new_follow and top_watch, each only stored and
 * returned by its getter and setter.
 */
package com.tortevia.pingtai.zb.model;

public class ZBRealTimeDateModel {

    /**
     * All four values are Strings, so they come back exactly as set, and callers must parse them
     * before comparing or adding.
     */
    private String watch_nums;
    private String online_nums;
    private String new_follow;
    private String top_watch;

    public String getWatch_nums() {
        return watch_nums;
    }

    public void setWatch_nums(String watch_nums) {
        this.watch_nums = watch_nums;
    }

    public String getOnline_nums() {
        return online_nums;
    }

    public void setOnline_nums(String online_nums) {
        this.online_nums = online_nums;
    }

    public String getNew_follow() {
        return new_follow;
    }

    public void setNew_follow(String new_follow) {
        this.new_follow = new_follow;
    }

    public String getTop_watch() {
        return top_watch;
    }

    public void setTop_watch(String top_watch) {
        this.top_watch = top_watch;
    }
}
