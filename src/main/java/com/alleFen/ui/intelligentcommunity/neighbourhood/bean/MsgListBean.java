package com.alleFen.ui.intelligentcommunity.neighbourhood.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The neighbourhood messages of the user.
 */
public class MsgListBean implements Serializable {

    private List<MyListBean> my_list;

    public List<MyListBean> getMy_list() {
        return my_list;
    }

    public void setMy_list(List<MyListBean> my_list) {
        this.my_list = my_list;
    }

    /**
     * A like (type "1") or comment (type "2") on one of the user's articles.
     */
    public static class MyListBean implements Serializable {

        private String aricle_id;
        private String aricle_title;
        private String aricle_img;
        private String nickname;
        private String avatar;
        private String time_status;
        private String type;
        private String comment_content;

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

        public String getAricle_img() {
            return aricle_img;
        }

        public void setAricle_img(String aricle_img) {
            this.aricle_img = aricle_img;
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

        public String getTime_status() {
            return time_status;
        }

        public void setTime_status(String time_status) {
            this.time_status = time_status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getComment_content() {
            return comment_content;
        }

        public void setComment_content(String comment_content) {
            this.comment_content = comment_content;
        }
    }
}
