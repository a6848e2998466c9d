/*
 * Describes one live show record as returned in a list: its review status, playback and comment
 * switches, recording state, images and counts, all exposed through plain getters and setters.
 * Several yes/no and state fields are ints coded as the inline comments list. Counts such as zan,
 * top_watch_nums, goods_nums and duration are Strings that callers must parse before arithmetic.
 * Unlike ZBHotLiveListModel it is not Parcelable, so it cannot be put into a Bundle directly.
 */
package com.tortevia.pingtai.zb.model;

import java.util.List;

public class ZBListModel {
    private String live_id;
    /**
     * These codes differ from the status codes listed in ZBDataBaseInfoModel, so a status value
     * must not be moved between the two classes unchanged.
     */
    private int status;//（0 审核中、1 审核通过、2 审核不通过 3进行中 4已结束）'
    private String live_no;
    private String uid;
    private String live_nickname;
    private String thumbimg_1;
    private String thumbimg_2;
    private String title;
    private String desc;
    private String estimate_time;
    /**
     * An unset field defaults to 0, which reads as off under these codes.
     */
    private int is_playback;//是否开启回看(1开启，0不开启)',
    private int is_comment;//是否允许评论(1允许，0不允许)'';
    private String area_id;//开播地点',
    private String create_time;//创建时间',
    /**
     * Rows flagged 1 still arrive as objects here, and nothing in this class filters them out.
     */
    private int is_del;//删除标志(1删除，0正常)'
    private String zan;//点赞数（自计数）'
    private String im_group_id;// 群组id',
    /**
     * A String here but an int in ZBHotLiveListModel, so copying into that class needs
     * Integer.parseInt and handling of null or non-numeric text.
     */
    private String top_watch_nums;//最高在线人数（自计数）',
    /**
     * An unset field defaults to 0, so a missing value looks like the default state rather than a
     * failure.
     */
    private int record_status;//录播状态（0默认状态，1成功，2失败，3进行中）,',
    private String img; //1号图
    private int category_1;//一级分类，commodity_category1表中的id',
    private List<String> category; //2号图数组
    private String goods_nums; //商品数量
    private String duration; //视频时长
    private String tx_liveshow_url;
    private String video_url;

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getTx_liveshow_url() {
        return tx_liveshow_url;
    }

    public void setTx_liveshow_url(String tx_liveshow_url) {
        this.tx_liveshow_url = tx_liveshow_url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getLive_no() {
        return live_no;
    }

    public void setLive_no(String live_no) {
        this.live_no = live_no;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLive_nickname() {
        return live_nickname;
    }

    public void setLive_nickname(String live_nickname) {
        this.live_nickname = live_nickname;
    }

    public String getThumbimg_1() {
        return thumbimg_1;
    }

    public void setThumbimg_1(String thumbimg_1) {
        this.thumbimg_1 = thumbimg_1;
    }

    public String getThumbimg_2() {
        return thumbimg_2;
    }

    public void setThumbimg_2(String thumbimg_2) {
        this.thumbimg_2 = thumbimg_2;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEstimate_time() {
        return estimate_time;
    }

    public void setEstimate_time(String estimate_time) {
        this.estimate_time = estimate_time;
    }

    public int getIs_playback() {
        return is_playback;
    }

    public void setIs_playback(int is_playback) {
        this.is_playback = is_playback;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public int getCategory_1() {
        return category_1;
    }

    public void setCategory_1(int category_1) {
        this.category_1 = category_1;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getIm_group_id() {
        return im_group_id;
    }

    public void setIm_group_id(String im_group_id) {
        this.im_group_id = im_group_id;
    }

    public String getTop_watch_nums() {
        return top_watch_nums;
    }

    public void setTop_watch_nums(String top_watch_nums) {
        this.top_watch_nums = top_watch_nums;
    }

    public int getRecord_status() {
        return record_status;
    }

    public void setRecord_status(int record_status) {
        this.record_status = record_status;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<String> getCategory() {
        return category;
    }

    public void setCategory(List<String> category) {
        this.category = category;
    }

    public String getGoods_nums() {
        return goods_nums;
    }

    public void setGoods_nums(String goods_nums) {
        this.goods_nums = goods_nums;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

}
