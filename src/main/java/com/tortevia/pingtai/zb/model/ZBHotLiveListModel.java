/*
 * Describes one live room entry in a browsable list, combining server fields with local playback
 * state. It is Parcelable so it can be passed between Android components in a Bundle or Intent.
 * writeToParcel writes a fixed sequence of strings, ints, a typed list, two bytes and a long, and
 * the Parcel constructor reads them back in that same sequence. CREATOR hands each Parcel to that
 * constructor. A Parcel carries no field names, so any change to the order or types in one method
 * must be mirrored in the other, or every later value comes back shifted.
 */
package com.tortevia.pingtai.zb.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ZBHotLiveListModel implements Parcelable {
    private String mini_liveshow_url;  //字段用户小程序的海报url
    private String live_id;
    private String live_no;
    private String uid;
    private String live_nickname;
    private String thumbimg_1;
    private String thumbimg_2;
    private String title;
    private String desc;
    /**
     * A String here, unlike the long used for the same name in ZBDataBaseInfoModel.
     */
    private String estimate_time;
    private int status;
    private String real_start_time;
    private String real_end_time;
    private int is_playback;
    private int is_comment;
    private int category_1;
    private int category_2;
    private String area_id;
    private int is_del;
    private String zan;
    private String im_group_id;
    /**
     * An int here but a String in ZBListModel, so copying between the two needs parsing.
     */
    private int top_watch_nums;
    private String poster;
    private String img;
    private String img2;
    private String nums;
    private String avatar;// 主播头像
    private String nickname; // 主播昵称
    private String play_url;
    /**
     * Each element is flattened by ZBRecommendSonGoodsModel's own Parcelable code, so that class
     * must stay Parcelable for this entry to be parcelled.
     */
    private List<ZBRecommendSonGoodsModel> goods_list;//商品列表
    /**
     * Local state rather than server data, changed through setPlaying. It travels in the parcel as
     * a single byte, 1 for true and 0 for false.
     */
    private boolean isPlaying; //本地当前正在播放的播放器

    private boolean isCurrentPlaying; //本地当前正在显示播放画面的播放器

    /**
     * Starts at 0 so a fresh entry has no saved position. It is parcelled as a long, so a restored
     * entry keeps the position that was saved before it was written.
     */
    private long seek = 0; //当前播放视频进度

    private int follow;//关注  1:是 0:否

    private String area;//城市名称

    /**
     * Booleans here, while ZBDataResultModel holds the same flags as 0/1 ints, so a copy between
     * them needs a conversion such as value == 1.
     */
    private boolean is_admin;//是否管理员
    private boolean no_speaking;//是否禁言


    /**
     * Kept alongside the Parcel constructor so instances can be created empty and filled through
     * setters.
     */
    public ZBHotLiveListModel() {
    }

    /**
     * Each read must match the type and position of the matching write in writeToParcel. For
     * example, status is the tenth value: live_id through estimate_time are nine strings before
     * it. It is read with readInt because it was written with writeInt; reading it with readString
     * would misalign every value after it.
     */
    protected ZBHotLiveListModel(Parcel in) {
        live_id = in.readString();
        live_no = in.readString();
        uid = in.readString();
        live_nickname = in.readString();
        thumbimg_1 = in.readString();
        thumbimg_2 = in.readString();
        title = in.readString();
        desc = in.readString();
        estimate_time = in.readString();
        status = in.readInt();
        real_start_time = in.readString();
        real_end_time = in.readString();
        is_playback = in.readInt();
        is_comment = in.readInt();
        category_1 = in.readInt();
        category_2 = in.readInt();
        area_id = in.readString();
        is_del = in.readInt();
        zan = in.readString();
        im_group_id = in.readString();
        top_watch_nums = in.readInt();
        poster = in.readString();
        img = in.readString();
        img2 = in.readString();
        nums = in.readString();
        avatar = in.readString();
        nickname = in.readString();
        play_url = in.readString();
        // Uses ZBRecommendSonGoodsModel.CREATOR to build each element, mirroring writeTypedList on
        // the write side.
        goods_list = in.createTypedArrayList(ZBRecommendSonGoodsModel.CREATOR);
        // Any non-zero byte maps back to true, and only 0 maps to false.
        isPlaying = in.readByte() != 0;
        isCurrentPlaying = in.readByte() != 0;
        seek = in.readLong();
        follow = in.readInt();
        area = in.readString();
    }

    public String getMini_liveshow_url() {
        return mini_liveshow_url;
    }

    public void setMini_liveshow_url(String mini_liveshow_url) {
        this.mini_liveshow_url = mini_liveshow_url;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReal_start_time() {
        return real_start_time;
    }

    public void setReal_start_time(String real_start_time) {
        this.real_start_time = real_start_time;
    }

    public String getReal_end_time() {
        return real_end_time;
    }

    public void setReal_end_time(String real_end_time) {
        this.real_end_time = real_end_time;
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

    public int getCategory_2() {
        return category_2;
    }

    public void setCategory_2(int category_2) {
        this.category_2 = category_2;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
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

    public int getTop_watch_nums() {
        return top_watch_nums;
    }

    public void setTop_watch_nums(int top_watch_nums) {
        this.top_watch_nums = top_watch_nums;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public List<ZBRecommendSonGoodsModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<ZBRecommendSonGoodsModel> goods_list) {
        this.goods_list = goods_list;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isCurrentPlaying() {
        return isCurrentPlaying;
    }

    public void setCurrentPlaying(boolean currentPlaying) {
        isCurrentPlaying = currentPlaying;
    }

    public long getSeek() {
        return seek;
    }

    public void setSeek(long seek) {
        this.seek = seek;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public boolean isIs_admin() {
        return is_admin;
    }

    public void setIs_admin(boolean is_admin) {
        this.is_admin = is_admin;
    }

    public boolean isNo_speaking() {
        return no_speaking;
    }

    public void setNo_speaking(boolean no_speaking) {
        this.no_speaking = no_speaking;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flattens the entry in the fixed order that the Parcel constructor reads; the flags argument
     * does not change what is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(live_id);
        dest.writeString(live_no);
        dest.writeString(uid);
        dest.writeString(live_nickname);
        dest.writeString(thumbimg_1);
        dest.writeString(thumbimg_2);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(estimate_time);
        dest.writeInt(status);
        dest.writeString(real_start_time);
        dest.writeString(real_end_time);
        dest.writeInt(is_playback);
        dest.writeInt(is_comment);
        dest.writeInt(category_1);
        dest.writeInt(category_2);
        dest.writeString(area_id);
        dest.writeInt(is_del);
        dest.writeString(zan);
        dest.writeString(im_group_id);
        dest.writeInt(top_watch_nums);
        dest.writeString(poster);
        dest.writeString(img);
        dest.writeString(img2);
        dest.writeString(nums);
        dest.writeString(avatar);
        dest.writeString(nickname);
        dest.writeString(play_url);
        // A null list is written as a marker that createTypedArrayList turns back into null rather
        // than an empty list.
        dest.writeTypedList(goods_list);
        // Booleans go out as one byte each because the constructor reads them back with readByte.
        dest.writeByte((byte) (isPlaying ? 1 : 0));
        dest.writeByte((byte) (isCurrentPlaying ? 1 : 0));
        dest.writeLong(seek);
        dest.writeInt(follow);
        dest.writeString(area);
    }

    /**
     * Android's Parcelable contract requires this static field, and the framework finds it by name
     * to rebuild single entries and arrays of them. newArray only allocates a sized array of nulls
     * for the framework to fill.
     */
    public static final Creator<ZBHotLiveListModel> CREATOR = new Creator<ZBHotLiveListModel>() {
        @Override
        public ZBHotLiveListModel createFromParcel(Parcel in) {
            return new ZBHotLiveListModel(in);
        }

        @Override
        public ZBHotLiveListModel[] newArray(int size) {
            return new ZBHotLiveListModel[size];
        }
    };
}
