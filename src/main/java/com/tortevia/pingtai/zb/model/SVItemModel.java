/*
 * Holds one video entry's display text, counters, attached topic and goods lists, and local
 * playback state, and lets Android copy it through a Parcel. The protected constructor, reached
 * through CREATOR, reads fields in exactly the order writeToParcel writes them, so the two methods
 * together define one byte layout. The two lists are parceled with their element types' own
 * CREATOR objects, so HuaTiModel and ZBRecommendSonGoodsModel must stay Parcelable. The playback
 * fields isPlaying, progress and seek are parceled with the item, so a copy keeps the same
 * playback state.
 */
package com.tortevia.pingtai.zb.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SVItemModel implements Parcelable {
    private String video_id;
    private String img;
    private String title;
    private String views;
    private String zan;
    private String avatar;
    private String nickname;
    private String commonts;
    private String play_url;
    private String goods_nums;
    private String date;
    private String addtime;
    /**
     * follow is an int, but most counters here, such as views and follow_nums, are Strings, so any
     * arithmetic on them needs parsing first.
     */
    private int follow;
    private String follow_nums;
    private List<HuaTiModel> cate_list;
    private List<ZBRecommendSonGoodsModel> goods_list;
    /**
     * The no-arg constructor does not set this field, so it starts false; it is included in the
     * Parcel, so a parceled copy reports the same playing flag.
     */
    private boolean isPlaying;
    //播放位置，默认是0
    private long progress = 0;
    /**
     * Like progress, this field starts at 0 and is written as a long; the two are stored
     * separately, and neither setter rejects negative values.
     */
    private long seek = 0;
    private int is_zan; // 是否点赞
    private String share;
    private String author_id;

    public SVItemModel() {
    }

    /**
     * Must read the same types in the same sequence as writeToParcel; adding a field to only one
     * of the two methods shifts every later read, so follow's int, for example, would be read from
     * the bytes of a string.
     */
    protected SVItemModel(Parcel in) {
        video_id = in.readString();
        img = in.readString();
        title = in.readString();
        views = in.readString();
        zan = in.readString();
        avatar = in.readString();
        nickname = in.readString();
        commonts = in.readString();
        play_url = in.readString();
        goods_nums = in.readString();
        date = in.readString();
        addtime = in.readString();
        follow = in.readInt();
        follow_nums = in.readString();
        // createTypedArrayList pairs with writeTypedList: a list written as null comes back as
        // null, and an empty list comes back as a new empty ArrayList.
        cate_list = in.createTypedArrayList(HuaTiModel.CREATOR);
        goods_list = in.createTypedArrayList(ZBRecommendSonGoodsModel.CREATOR);
        // The boolean was written as one byte, 1 or 0, so any non-zero byte reads back as true.
        isPlaying = in.readByte() != 0;
        progress = in.readLong();
        seek = in.readLong();
        is_zan = in.readInt();
        share = in.readString();
        author_id = in.readString();
    }

    /**
     * Android finds this public static field named CREATOR to rebuild instances, including when
     * SVItemModel is an element of another model's typed list.
     */
    public static final Creator<SVItemModel> CREATOR = new Creator<SVItemModel>() {
        @Override
        public SVItemModel createFromParcel(Parcel in) {
            return new SVItemModel(in);
        }

        @Override
        public SVItemModel[] newArray(int size) {
            return new SVItemModel[size];
        }
    };

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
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

    public String getCommonts() {
        return commonts;
    }

    public void setCommonts(String commonts) {
        this.commonts = commonts;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public String getGoods_nums() {
        return goods_nums;
    }

    public void setGoods_nums(String goods_nums) {
        this.goods_nums = goods_nums;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public String getFollow_nums() {
        return follow_nums;
    }

    public void setFollow_nums(String follow_nums) {
        this.follow_nums = follow_nums;
    }

    public List<HuaTiModel> getCate_list() {
        return cate_list;
    }

    public void setCate_list(List<HuaTiModel> cate_list) {
        this.cate_list = cate_list;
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

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getSeek() {
        return seek;
    }

    public void setSeek(long seek) {
        this.seek = seek;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    /**
     * Returns 0 because no field is a file descriptor, so no special contents flag is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(video_id);
        dest.writeString(img);
        dest.writeString(title);
        dest.writeString(views);
        dest.writeString(zan);
        dest.writeString(avatar);
        dest.writeString(nickname);
        dest.writeString(commonts);
        dest.writeString(play_url);
        dest.writeString(goods_nums);
        dest.writeString(date);
        dest.writeString(addtime);
        dest.writeInt(follow);
        dest.writeString(follow_nums);
        dest.writeTypedList(cate_list);
        dest.writeTypedList(goods_list);
        dest.writeByte((byte) (isPlaying ? 1 : 0));
        dest.writeLong(progress);
        dest.writeLong(seek);
        dest.writeInt(is_zan);
        dest.writeString(share);
        dest.writeString(author_id);
    }
}
