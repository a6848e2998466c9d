/*
 * Holds the category list that NeighbourPublishPresenter.getPublishCateList passes whole to its
 * view's cateListResult. The top level pairs a my_posts_url String with a list of BbsListBean
 * entries, and each entry describes one category using only String fields. Accessors store and
 * return values as given, with no copying or checks, so a list that was never set stays null.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.bean;

import com.alleFen.mvp.bean.BaseEntity;

import java.util.List;

public class PublishCateListBean extends BaseEntity {

    private String my_posts_url;
    /**
     * The getter returns this same list reference, so a caller that sorts or filters it changes
     * the data seen by every other holder of this bean.
     */
    private List<BbsListBean> bbs_list;

    public String getMy_posts_url() {
        return my_posts_url;
    }

    public void setMy_posts_url(String my_posts_url) {
        this.my_posts_url = my_posts_url;
    }

    public List<BbsListBean> getBbs_list() {
        return bbs_list;
    }

    public void setBbs_list(List<BbsListBean> bbs_list) {
        this.bbs_list = bbs_list;
    }

    /**
     * A static nested class, so entries can be created and passed around without the outer bean.
     */
    public static class BbsListBean {

        private String cat_id;
        private String bbs_id;
        private String cat_name;
        private String cat_logo;
        private String cat_status;
        /**
         * cat_aricle_total, cat_aricle_num and cat_order are Strings like the rest. Sorting or
         * arithmetic on them needs parsing that handles null and non-digit text. Compared as plain
         * Strings, "10" sorts before "9".
         */
        private String cat_aricle_total;
        private String cat_aricle_num;
        private String cat_order;
        private String add_time;
        private String last_time;
        private String url;

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getBbs_id() {
            return bbs_id;
        }

        public void setBbs_id(String bbs_id) {
            this.bbs_id = bbs_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public String getCat_logo() {
            return cat_logo;
        }

        public void setCat_logo(String cat_logo) {
            this.cat_logo = cat_logo;
        }

        public String getCat_status() {
            return cat_status;
        }

        public void setCat_status(String cat_status) {
            this.cat_status = cat_status;
        }

        public String getCat_aricle_total() {
            return cat_aricle_total;
        }

        public void setCat_aricle_total(String cat_aricle_total) {
            this.cat_aricle_total = cat_aricle_total;
        }

        public String getCat_aricle_num() {
            return cat_aricle_num;
        }

        public void setCat_aricle_num(String cat_aricle_num) {
            this.cat_aricle_num = cat_aricle_num;
        }

        public String getCat_order() {
            return cat_order;
        }

        public void setCat_order(String cat_order) {
            this.cat_order = cat_order;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getLast_time() {
            return last_time;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
