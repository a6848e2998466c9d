package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * A shop review: the reviewer, the scores, the goods reviewed, the pictures and the shop's reply (merchant_reply_time in seconds).
 */
public class PJModel implements Serializable {

    private String nickname;
    private String avatar;
    private String add_time_hi;
    private float score;
    private double deliver_score;
    private String comment;
    private List<String> goods;
    private List<ReplyImageModel> reply_pic;
    private String merchant_reply_content;
    private long merchant_reply_time;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAdd_time_hi() {
        return add_time_hi;
    }

    public void setAdd_time_hi(String add_time_hi) {
        this.add_time_hi = add_time_hi;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public double getDeliver_score() {
        return deliver_score;
    }

    public void setDeliver_score(double deliver_score) {
        this.deliver_score = deliver_score;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<String> getGoods() {
        return goods;
    }

    public void setGoods(List<String> goods) {
        this.goods = goods;
    }

    public List<ReplyImageModel> getReply_pic() {
        return reply_pic;
    }

    public void setReply_pic(List<ReplyImageModel> reply_pic) {
        this.reply_pic = reply_pic;
    }

    public String getMerchant_reply_content() {
        return merchant_reply_content;
    }

    public void setMerchant_reply_content(String merchant_reply_content) {
        this.merchant_reply_content = merchant_reply_content;
    }

    public long getMerchant_reply_time() {
        return merchant_reply_time;
    }

    public void setMerchant_reply_time(long merchant_reply_time) {
        this.merchant_reply_time = merchant_reply_time;
    }
}
