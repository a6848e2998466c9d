/*
 * Carries the result of the article detail request made by
 * NeighbourDetailPresenter.getArticleDetail, which hands the whole object to its view unchanged.
 * The top level holds the article as ADetailsBean, two lists typed with NeighbourBean's nested
 * AZanListBean and ACommentBean classes, and several loose identifiers and flags. ADetailsBean in
 * turn nests its author as UserBean and its pictures as a list of AricleImgsBean. No accessor
 * validates, copies or derives anything, so later code reads back exactly what was set, including
 * null.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.bean;

import com.alleFen.mvp.bean.BaseEntity;

import java.util.List;

/**
 * Until something sets them, fields hold Java defaults: is_uid, page and mezan read 0,
 * is_bbs_activity_apply reads false, and every reference field reads null. A reader therefore
 * cannot tell an absent value from a real 0 or false.
 */
public class ArticleDetailBean extends BaseEntity {

    /**
     * The article itself is null until set, so callers of getADetails() must check it before
     * reading any nested field.
     */
    private ADetailsBean aDetails;
    private int is_uid;
    /**
     * The element types come from NeighbourBean's nested classes, so a change there changes what
     * this list holds. The getter returns this same list reference, so edits made through it reach
     * this object.
     */
    private List<NeighbourBean.AZanListBean> aZanList;
    private List<NeighbourBean.ACommentBean> aComment;
    /**
     * page is an int while the identifiers below are Strings, so code that builds a String request
     * parameter from it must convert it.
     */
    private int page;
    private boolean is_bbs_activity_apply;
    private String cat_id;
    private String status;
    private String village_id;
    private String index;
    private int mezan;
    /**
     * This uses the same aricle_id spelling as ADetailsBean.aricle_id, but the two are separate
     * fields and nothing here keeps them equal.
     */
    private String aricle_id;

    public String getAricle_id() {
        return aricle_id;
    }

    public void setAricle_id(String aricle_id) {
        this.aricle_id = aricle_id;
    }

    public int getMezan() {
        return mezan;
    }

    public void setMezan(int mezan) {
        this.mezan = mezan;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVillage_id() {
        return village_id;
    }

    public void setVillage_id(String village_id) {
        this.village_id = village_id;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public ADetailsBean getADetails() {
        return aDetails;
    }

    public void setADetails(ADetailsBean aDetails) {
        this.aDetails = aDetails;
    }

    public int getIs_uid() {
        return is_uid;
    }

    public void setIs_uid(int is_uid) {
        this.is_uid = is_uid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isIs_bbs_activity_apply() {
        return is_bbs_activity_apply;
    }

    public void setIs_bbs_activity_apply(boolean is_bbs_activity_apply) {
        this.is_bbs_activity_apply = is_bbs_activity_apply;
    }

    /**
     * The lowercase a after get follows the field name as written, unlike getADetails above, so
     * any lookup of these accessors by name has to use this exact spelling.
     */
    public List<NeighbourBean.AZanListBean> getaZanList() {
        return aZanList;
    }

    public void setaZanList(List<NeighbourBean.AZanListBean> aZanList) {
        this.aZanList = aZanList;
    }

    public List<NeighbourBean.ACommentBean> getaComment() {
        return aComment;
    }

    public void setaComment(List<NeighbourBean.ACommentBean> aComment) {
        this.aComment = aComment;
    }

    /**
     * A static nested class, so instances are created without an outer ArticleDetailBean. It holds
     * the article's own fields, almost all as Strings.
     */
    public static class ADetailsBean {

        private String aricle_id;
        private String bbs_id;
        private String cat_id;
        private String uid;
        private String aricle_title;
        private String aricle_img;
        private String aricle_content;
        /**
         * Like most fields here this is a String, so code that treats it as a number must parse it
         * and cope with null or non-digit text.
         */
        private String aricle_praise_num;
        private String aricle_comment_total;
        private String aricle_comment_num;
        private String aricle_status;
        private String aricle_sort;
        /**
         * Time values are kept as Strings with no parsing or checking here; their format is
         * whatever was set.
         */
        private String create_time;
        private String update_time;
        private String exp_time;
        private String address;
        private String type;
        private String num;
        private String close_time;
        private String browse_num;
        /**
         * Author data lives in the nested UserBean and is null until set.
         */
        private UserBean user;
        /**
         * This is a primitive, so it reads false rather than null when never set.
         */
        private boolean is_bbs_praise;
        /**
         * img_num is stored apart from aricle_imgs and nothing ties it to that list's size, so the
         * two can disagree. For example, img_num may read 3 while aricle_imgs holds 2 entries or
         * is null. Read the list when the actual pictures matter.
         */
        private int img_num;
        private List<AricleImgsBean> aricle_imgs;

        public String getAricle_id() {
            return aricle_id;
        }

        public void setAricle_id(String aricle_id) {
            this.aricle_id = aricle_id;
        }

        public String getBbs_id() {
            return bbs_id;
        }

        public void setBbs_id(String bbs_id) {
            this.bbs_id = bbs_id;
        }

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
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

        public String getAricle_content() {
            return aricle_content;
        }

        public void setAricle_content(String aricle_content) {
            this.aricle_content = aricle_content;
        }

        public String getAricle_praise_num() {
            return aricle_praise_num;
        }

        public void setAricle_praise_num(String aricle_praise_num) {
            this.aricle_praise_num = aricle_praise_num;
        }

        public String getAricle_comment_total() {
            return aricle_comment_total;
        }

        public void setAricle_comment_total(String aricle_comment_total) {
            this.aricle_comment_total = aricle_comment_total;
        }

        public String getAricle_comment_num() {
            return aricle_comment_num;
        }

        public void setAricle_comment_num(String aricle_comment_num) {
            this.aricle_comment_num = aricle_comment_num;
        }

        public String getAricle_status() {
            return aricle_status;
        }

        public void setAricle_status(String aricle_status) {
            this.aricle_status = aricle_status;
        }

        public String getAricle_sort() {
            return aricle_sort;
        }

        public void setAricle_sort(String aricle_sort) {
            this.aricle_sort = aricle_sort;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getExp_time() {
            return exp_time;
        }

        public void setExp_time(String exp_time) {
            this.exp_time = exp_time;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getClose_time() {
            return close_time;
        }

        public void setClose_time(String close_time) {
            this.close_time = close_time;
        }

        public String getBrowse_num() {
            return browse_num;
        }

        public void setBrowse_num(String browse_num) {
            this.browse_num = browse_num;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public boolean isIs_bbs_praise() {
            return is_bbs_praise;
        }

        public void setIs_bbs_praise(boolean is_bbs_praise) {
            this.is_bbs_praise = is_bbs_praise;
        }

        public int getImg_num() {
            return img_num;
        }

        public void setImg_num(int img_num) {
            this.img_num = img_num;
        }

        public List<AricleImgsBean> getAricle_imgs() {
            return aricle_imgs;
        }

        public void setAricle_imgs(List<AricleImgsBean> aricle_imgs) {
            this.aricle_imgs = aricle_imgs;
        }

        /**
         * A summary of the article's author, with four String fields and plain accessors and no
         * checks.
         */
        public static class UserBean {

            private String uid;
            private String nickname;
            private String last_time;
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

            public String getLast_time() {
                return last_time;
            }

            public void setLast_time(String last_time) {
                this.last_time = last_time;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }

        public static class AricleImgsBean {

            private int img_Id;
            private String img_path;

            public String getImg_path() {
                return img_path;
            }

            public void setImg_path(String img_path) {
                this.img_path = img_path;
            }

            public int getImg_Id() {
                return img_Id;
            }

            public void setImg_Id(int img_Id) {
                this.img_Id = img_Id;
            }
        }

        /**
         * Holds an image's img_id together with an aricle_id and aricle_img, all as Strings, with
         * plain accessors.
         */
        public static class ImgBean {

            private String img_id;
            private String aricle_id;
            private String aricle_img;

            public String getImg_id() {
                return img_id;
            }

            public void setImg_id(String img_id) {
                this.img_id = img_id;
            }

            public String getAricle_id() {
                return aricle_id;
            }

            public void setAricle_id(String aricle_id) {
                this.aricle_id = aricle_id;
            }

            public String getAricle_img() {
                return aricle_img;
            }

            public void setAricle_img(String aricle_img) {
                this.aricle_img = aricle_img;
            }
        }
    }
}
