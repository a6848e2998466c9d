/*
 * Holds the basic details of one live room as plain fields with getter and setter pairs, and has
 * no logic of its own. It is nested under ZBDataResultModel as basic_info, so it is reached
 * through the result of ZBDataContentModel. Some counts are kept as String and others as int.
 * Callers must parse goods_nums and follow_nums before doing arithmetic, but can read zan directly
 * as a number.
 */
package com.tortevia.pingtai.zb.model;

public class ZBDataBaseInfoModel {
    private String im_group_id;
    private String live_no;
    private String author_id;
    private String avatar;
    private String seen;
    private String nickname;
    private String title;
    /**
     * An unset field defaults to 0, which reads the same as the first code in the list, so a
     * missing status cannot be told apart from that state.
     */
    private int status; //0 审排号，1 审排中、2 审已结束 3审准备中,4禁播
    /**
     * Held as a long here, while ZBHotLiveListModel and ZBListModel hold estimate_time as a
     * String, so copying between them needs a conversion.
     */
    private long estimate_time;
    private String area;
    /**
     * Stored as an int, unlike appoint below, which holds a yes/no answer as a String; compare
     * this one numerically.
     */
    private int follow; //当前用户是否关注主播
    private int remind;

    private String goods_nums;//直播间上架商品数量

	/**
	 * Compare with the text "1" rather than the number 1, because the flag is stored as a String.
	 */
	private String appoint;//当前用户是否已经预约 1 是  ；0 否
    private String follow_nums;//关注数量
    private int zan;//点赞数量

    private String video_url;//流地址
    private String play_url;//H5流地址

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getIm_group_id() {
        return im_group_id;
    }

    public void setIm_group_id(String im_group_id) {
        this.im_group_id = im_group_id;
    }

    public String getLive_no() {
        return live_no;
    }

    public void setLive_no(String live_no) {
        this.live_no = live_no;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSeen() {
        return seen;
    }

    public void setSeen(String seen) {
        this.seen = seen;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getEstimate_time() {
        return estimate_time;
    }

    public void setEstimate_time(long estimate_time) {
        this.estimate_time = estimate_time;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public String getGoods_nums() {
        return goods_nums;
    }

    public void setGoods_nums(String goods_nums) {
        this.goods_nums = goods_nums;
    }

    public String getAppoint() {
        return appoint;
    }

    public void setAppoint(String appoint) {
        this.appoint = appoint;
    }

    public String getFollow_nums() {
        return follow_nums;
    }

    public void setFollow_nums(String follow_nums) {
        this.follow_nums = follow_nums;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }
}
