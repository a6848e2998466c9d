package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * A shop review of the newer pages: the reviewer, the scores, the goods reviewed (goods_arr), the pictures (pic) and the shop's reply (merchant_reply_time in seconds).
 */
public class PJNewModel implements Serializable {

    private String nickname;
    private String avatar;
    private String add_time;
    private String add_time_hi;
    private float score;
    private double deliver_score;
    private String comment;
    private List<String> goods_arr;
    private List<String> pic;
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

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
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

    public List<String> getGoods_arr() {
        return goods_arr;
    }

    public void setGoods_arr(List<String> goods_arr) {
        this.goods_arr = goods_arr;
    }

    public List<String> getPic() {
        return pic;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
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
