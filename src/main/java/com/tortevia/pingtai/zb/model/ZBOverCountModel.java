package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * The totals of an ended live show.
 */
public class ZBOverCountModel implements Serializable {

    private String watch;
    private String buy;
    private String share;
    private String comment;
    private String zan;

    public String getWatch() {
        return watch;
    }

    public void setWatch(String watch) {
        this.watch = watch;
    }

    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }
}
