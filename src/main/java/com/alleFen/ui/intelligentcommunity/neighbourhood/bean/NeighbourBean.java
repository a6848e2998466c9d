package com.alleFen.ui.intelligentcommunity.neighbourhood.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of neighbourhood articles, with the user's unread message count (totle) and the avatar of the latest message's sender.
 */
public class NeighbourBean implements Serializable {

    private int totle;
    private String user_message_avater;
    private List<DataListBean> dataList;

    public int getTotle() {
        return totle;
    }

    public void setTotle(int totle) {
        this.totle = totle;
    }

    public String getUser_message_avater() {
        return user_message_avater;
    }

    public void setUser_message_avater(String user_message_avater) {
        this.user_message_avater = user_message_avater;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * An article with its author, category, images, likes and comments. mezan is 1 when the user liked it; comment_sum 1 means there are more comments than shown.
     */
    public static class DataListBean implements Serializable {

        private String aricle_id;
        private String aricle_title;
        private List<String> aricle_img;
        private String update_time;
        private String browse_num;
        private String aricle_praise_num;
        private int comment_num;
        private int comment_sum;
        private int mezan;
        private UserBean user;
        private CateBean cate;
        private List<AZanListBean> aZanList;
        private List<ACommentBean> aComment;

        /**
         * The author of an article.
         */
        public static class UserBean implements Serializable {
    
            private String nickname;
            private String avatar;
    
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
        }
    
        /**
         * The category of an article.
         */
        public static class CateBean implements Serializable {
    
            private String cat_id;
            private String cat_name;
    
            public String getCat_id() {
                return cat_id;
            }
    
            public void setCat_id(String cat_id) {
                this.cat_id = cat_id;
            }
    
            public String getCat_name() {
                return cat_name;
            }
    
            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }
        }

        public String getAricle_id() {
            return aricle_id;
        }

        public void setAricle_id(String aricle_id) {
            this.aricle_id = aricle_id;
        }

        public String getAricle_title() {
            return aricle_title;
        }

        public void setAricle_title(String aricle_title) {
            this.aricle_title = aricle_title;
        }

        public List<String> getAricle_img() {
            return aricle_img;
        }

        public void setAricle_img(List<String> aricle_img) {
            this.aricle_img = aricle_img;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getBrowse_num() {
            return browse_num;
        }

        public void setBrowse_num(String browse_num) {
            this.browse_num = browse_num;
        }

        public String getAricle_praise_num() {
            return aricle_praise_num;
        }

        public void setAricle_praise_num(String aricle_praise_num) {
            this.aricle_praise_num = aricle_praise_num;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public int getComment_sum() {
            return comment_sum;
        }

        public void setComment_sum(int comment_sum) {
            this.comment_sum = comment_sum;
        }

        public int getMezan() {
            return mezan;
        }

        public void setMezan(int mezan) {
            this.mezan = mezan;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public CateBean getCate() {
            return cate;
        }

        public void setCate(CateBean cate) {
            this.cate = cate;
        }

        public List<AZanListBean> getAZanList() {
            return aZanList;
        }

        public void setAZanList(List<AZanListBean> aZanList) {
            this.aZanList = aZanList;
        }

        public List<ACommentBean> getAComment() {
            return aComment;
        }

        public void setAComment(List<ACommentBean> aComment) {
            this.aComment = aComment;
        }
    }

    /**
     * A like of an article.
     */
    public static class AZanListBean implements Serializable {

        private String id;
        private String aricle_id;
        private UidBean uid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAricle_id() {
            return aricle_id;
        }

        public void setAricle_id(String aricle_id) {
            this.aricle_id = aricle_id;
        }

        public UidBean getUid() {
            return uid;
        }

        public void setUid(UidBean uid) {
            this.uid = uid;
        }
    }

    /**
     * A comment of an article; comment_fid_nickname is the user it answers, when it is a reply.
     */
    public static class ACommentBean implements Serializable {

        private String comment_id;
        private String comment_content;
        private String comment_fid_nickname;
        private UidBean uid;

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public String getComment_content() {
            return comment_content;
        }

        public void setComment_content(String comment_content) {
            this.comment_content = comment_content;
        }

        public String getComment_fid_nickname() {
            return comment_fid_nickname;
        }

        public void setComment_fid_nickname(String comment_fid_nickname) {
            this.comment_fid_nickname = comment_fid_nickname;
        }

        public UidBean getUid() {
            return uid;
        }

        public void setUid(UidBean uid) {
            this.uid = uid;
        }
    }

    /**
     * A user who liked or commented.
     */
    public static class UidBean implements Serializable {

        private String uid;
        private String nickname;
        private String avatar;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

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
    }
}
