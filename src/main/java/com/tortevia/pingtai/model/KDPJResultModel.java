package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * Result of the takeout reviews request.
 */
public class KDPJResultModel implements Serializable {

    private String all_count;
    private String good_count;
    private String wrong_count;
    private float score_mean;
    private String reply_deliver_score;
    private int total;
    private List<PJModel> list;

    public String getAll_count() {
        return all_count;
    }

    public void setAll_count(String all_count) {
        this.all_count = all_count;
    }

    public String getGood_count() {
        return good_count;
    }

    public void setGood_count(String good_count) {
        this.good_count = good_count;
    }

    public String getWrong_count() {
        return wrong_count;
    }

    public void setWrong_count(String wrong_count) {
        this.wrong_count = wrong_count;
    }

    public float getScore_mean() {
        return score_mean;
    }

    public void setScore_mean(float score_mean) {
        this.score_mean = score_mean;
    }

    public String getReply_deliver_score() {
        return reply_deliver_score;
    }

    public void setReply_deliver_score(String reply_deliver_score) {
        this.reply_deliver_score = reply_deliver_score;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<PJModel> getList() {
        return list;
    }

    public void setList(List<PJModel> list) {
        this.list = list;
    }
}
