/*
 * Holds one page of community listing data: integer paging and count values, a URL string, a
 * display flag and two lists of VillageListBean entries, one for bound villages and one for the
 * general listing. CommunityListActPresenter.getCommunityList passes an instance straight to
 * CommunityListView.communityListResult. There is no logic here: every getter returns its field
 * and every setter overwrites it, so unset lists stay null and unset integers stay 0, and readers
 * must allow for both.
 */
package com.alleFen.ui.intelligentcommunity.home.bean;

import com.alleFen.mvp.bean.BaseEntity;

import java.util.List;

public class CommunityListBean extends BaseEntity {

    /**
     * Page total as delivered with the response; it reads 0 when the response does not set it.
     */
    private int totalPage;
    private int village_count;
    private int open_house_logo_show;
    private String referer_url;
    /**
     * Both lists hold the same element type, so a VillageListBean on its own does not say which
     * list it came from; keep track of the source list when passing entries on.
     */
    private List<VillageListBean> bind_village_list;
    private List<VillageListBean> village_list;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getVillage_count() {
        return village_count;
    }

    public void setVillage_count(int village_count) {
        this.village_count = village_count;
    }

    public int getOpen_house_logo_show() {
        return open_house_logo_show;
    }

    public void setOpen_house_logo_show(int open_house_logo_show) {
        this.open_house_logo_show = open_house_logo_show;
    }

    public String getReferer_url() {
        return referer_url;
    }

    public void setReferer_url(String referer_url) {
        this.referer_url = referer_url;
    }

    public List<VillageListBean> getBind_village_list() {
        return bind_village_list;
    }

    public void setBind_village_list(List<VillageListBean> bind_village_list) {
        this.bind_village_list = bind_village_list;
    }

    public List<VillageListBean> getVillage_list() {
        return village_list;
    }

    public void setVillage_list(List<VillageListBean> village_list) {
        this.village_list = village_list;
    }

    /**
     * One village entry in either list. All ten fields are Strings, including isverify, tourist,
     * is_redirect and range, so any check on them is a string comparison and a missing value is
     * null rather than false or 0.
     */
    public static class VillageListBean {
        private String village_id;
        private String village_name;
        private String village_address;
        private String range;
        private String village_logo;
        private String property_phone;
        private String isverify;
        private String property_name;
        private String tourist;
        private String is_redirect;

        public String getVillage_id() {
            return village_id;
        }

        public void setVillage_id(String village_id) {
            this.village_id = village_id;
        }

        public String getVillage_name() {
            return village_name;
        }

        public void setVillage_name(String village_name) {
            this.village_name = village_name;
        }

        public String getVillage_address() {
            return village_address;
        }

        public void setVillage_address(String village_address) {
            this.village_address = village_address;
        }

        public String getRange() {
            return range;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public String getVillage_logo() {
            return village_logo;
        }

        public void setVillage_logo(String village_logo) {
            this.village_logo = village_logo;
        }

        public String getProperty_phone() {
            return property_phone;
        }

        public void setProperty_phone(String property_phone) {
            this.property_phone = property_phone;
        }

        public String getIsverify() {
            return isverify;
        }

        public void setIsverify(String isverify) {
            this.isverify = isverify;
        }

        public String getProperty_name() {
            return property_name;
        }

        public void setProperty_name(String property_name) {
            this.property_name = property_name;
        }

        public String getTourist() {
            return tourist;
        }

        public void setTourist(String tourist) {
            this.tourist = tourist;
        }

        public String getIs_redirect() {
            return is_redirect;
        }

        public void setIs_redirect(String is_redirect) {
            this.is_redirect = is_redirect;
        }
    }
}
