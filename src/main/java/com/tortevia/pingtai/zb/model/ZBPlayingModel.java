/*
 * Holds one entry's live_id, title, watch_nums text, estimate_time, an int remind value and a
 * yuGao flag. Each value is only stored and returned; nothing here checks or converts it.
 */
package com.tortevia.pingtai.zb.model;

public class ZBPlayingModel {

    private String live_id;
    private String title;
    /**
     * watch_nums is a String, not a number, so it comes back exactly as set and any arithmetic
     * needs parsing first.
     */
    private String watch_nums;
    /**
     * A primitive long, so estimate_time is 0 until set.
     */
    private long estimate_time;
    /**
     * A primitive int, so remind is 0 until setRemind is called.
     */
    private int remind;
    /**
     * Starts false, so an object whose flag is never set counts as not yuGao; the accessors are
     * named isYuGao() and setYuGao(boolean), without the field's full name.
     */
    private boolean isYuGao = false;

    public boolean isYuGao() {
        return isYuGao;
    }

    public void setYuGao(boolean yuGao) {
        isYuGao = yuGao;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWatch_nums() {
        return watch_nums;
    }

    public void setWatch_nums(String watch_nums) {
        this.watch_nums = watch_nums;
    }

    public long getEstimate_time() {
        return estimate_time;
    }

    public void setEstimate_time(long estimate_time) {
        this.estimate_time = estimate_time;
    }
}
