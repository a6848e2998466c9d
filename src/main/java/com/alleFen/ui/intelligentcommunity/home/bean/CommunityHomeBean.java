package com.alleFen.ui.intelligentcommunity.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortevia.pingtai.model.OneImgModel;
import com.tortevia.pingtai.model.SheQuMainMenuModel;

import java.io.Serializable;
import java.util.List;

/**
 * The community home page: banners, menu pages, notices, adverts, activities and the guess-you-like tabs.
 */
public class CommunityHomeBean implements Serializable {

    private String select_rooms_url;
    private List<PopBean> popup;
    private List<HouseAppIndexTopBean> house_app_index_top;
    private List<List<NavBean>> nav;
    private NewsInfoBean news_info;
    private List<WapIndexCenterBean> wap_index_center;
    private List<HouseFourAdverBean> house_four_adver;
    private List<HouseCenterAdverBean> house_center_adver;
    private List<HouseFooterAdverBean> house_footer_adver;
    private List<HouseVillageActivityBean> house_village_activity;
    private List<IndexGuessLikeArrBean> index_guess_like_arr;
    private String is_platform_guess;

    public String getSelect_rooms_url() {
        return select_rooms_url;
    }

    public void setSelect_rooms_url(String select_rooms_url) {
        this.select_rooms_url = select_rooms_url;
    }

    public List<PopBean> getPopup() {
        return popup;
    }

    public void setPopup(List<PopBean> popup) {
        this.popup = popup;
    }

    public List<HouseAppIndexTopBean> getHouse_app_index_top() {
        return house_app_index_top;
    }

    public void setHouse_app_index_top(List<HouseAppIndexTopBean> house_app_index_top) {
        this.house_app_index_top = house_app_index_top;
    }

    public List<List<NavBean>> getNav() {
        return nav;
    }

    public void setNav(List<List<NavBean>> nav) {
        this.nav = nav;
    }

    public NewsInfoBean getNews_info() {
        return news_info;
    }

    public void setNews_info(NewsInfoBean news_info) {
        this.news_info = news_info;
    }

    public List<WapIndexCenterBean> getWap_index_center() {
        return wap_index_center;
    }

    public void setWap_index_center(List<WapIndexCenterBean> wap_index_center) {
        this.wap_index_center = wap_index_center;
    }

    public List<HouseFourAdverBean> getHouse_four_adver() {
        return house_four_adver;
    }

    public void setHouse_four_adver(List<HouseFourAdverBean> house_four_adver) {
        this.house_four_adver = house_four_adver;
    }

    public List<HouseCenterAdverBean> getHouse_center_adver() {
        return house_center_adver;
    }

    public void setHouse_center_adver(List<HouseCenterAdverBean> house_center_adver) {
        this.house_center_adver = house_center_adver;
    }

    public List<HouseFooterAdverBean> getHouse_footer_adver() {
        return house_footer_adver;
    }

    public void setHouse_footer_adver(List<HouseFooterAdverBean> house_footer_adver) {
        this.house_footer_adver = house_footer_adver;
    }

    public List<HouseVillageActivityBean> getHouse_village_activity() {
        return house_village_activity;
    }

    public void setHouse_village_activity(List<HouseVillageActivityBean> house_village_activity) {
        this.house_village_activity = house_village_activity;
    }

    public List<IndexGuessLikeArrBean> getIndex_guess_like_arr() {
        return index_guess_like_arr;
    }

    public void setIndex_guess_like_arr(List<IndexGuessLikeArrBean> index_guess_like_arr) {
        this.index_guess_like_arr = index_guess_like_arr;
    }

    public String getIs_platform_guess() {
        return is_platform_guess;
    }

    public void setIs_platform_guess(String is_platform_guess) {
        this.is_platform_guess = is_platform_guess;
    }

    /**
     * A notice shown in the home pop-up.
     */
    public static class PopBean implements Serializable {

        private String title;
        private String add_time;
        private String notice_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getNotice_url() {
            return notice_url;
        }

        public void setNotice_url(String notice_url) {
            this.notice_url = notice_url;
        }
    }

    /**
     * A top banner; when click_count is true a tap is counted under id.
     */
    public static class HouseAppIndexTopBean implements Serializable {

        private String id;
        private String pic;
        private String url;
        private boolean click_count;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isClick_count() {
            return click_count;
        }

        public void setClick_count(boolean click_count) {
            this.click_count = click_count;
        }
    }

    /**
     * A menu entry (the same fields as SheQuMainMenuModel); a page of entries travels to
     * MenuPageFragment in a Bundle.
     */
    public static class NavBean extends SheQuMainMenuModel implements Parcelable {

        public NavBean() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        protected NavBean(Parcel in) {
            setName(in.readString());
            setImg(in.readString());
            setUrl(in.readString());
        }

        public static final Creator<NavBean> CREATOR = new Creator<NavBean>() {
            @Override
            public NavBean createFromParcel(Parcel in) {
                return new NavBean(in);
            }

            @Override
            public NavBean[] newArray(int size) {
                return new NavBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(getName());
            dest.writeString(getImg());
            dest.writeString(getUrl());
        }
    }

    /**
     * The latest community notice.
     */
    public static class NewsInfoBean implements Serializable {

        private String news_id;
        private String title;
        private String add_time;
        private String notice_url;

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getNotice_url() {
            return notice_url;
        }

        public void setNotice_url(String notice_url) {
            this.notice_url = notice_url;
        }
    }

    /**
     * A centre banner; the same fields as a top banner.
     */
    public static class WapIndexCenterBean extends HouseAppIndexTopBean {
    }

    /**
     * One of the four small adverts; bg_color_str is its background colour.
     */
    public static class HouseFourAdverBean implements Serializable {

        private String name;
        private String sub_name;
        private String pic;
        private String url;
        private String bg_color_str;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSub_name() {
            return sub_name;
        }

        public void setSub_name(String sub_name) {
            this.sub_name = sub_name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBg_color_str() {
            return bg_color_str;
        }

        public void setBg_color_str(String bg_color_str) {
            this.bg_color_str = bg_color_str;
        }
    }

    /**
     * A centre advert.
     */
    public static class HouseCenterAdverBean extends OneImgModel {
    }

    /**
     * A footer advert.
     */
    public static class HouseFooterAdverBean extends OneImgModel {
    }

    /**
     * A community activity; travels to ActivityPageFragment in a Bundle. statuss 2 and 3 restyle the apply button, whose text is statusDesc.
     */
    public static class HouseVillageActivityBean implements Parcelable, Serializable {

        private String title;
        private String pic;
        private String add_time;
        private int statuss;
        private String statusDesc;
        private String go_url;

        public HouseVillageActivityBean() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        protected HouseVillageActivityBean(Parcel in) {
            title = in.readString();
            pic = in.readString();
            add_time = in.readString();
            statuss = in.readInt();
            statusDesc = in.readString();
            go_url = in.readString();
        }

        public static final Creator<HouseVillageActivityBean> CREATOR = new Creator<HouseVillageActivityBean>() {
            @Override
            public HouseVillageActivityBean createFromParcel(Parcel in) {
                return new HouseVillageActivityBean(in);
            }

            @Override
            public HouseVillageActivityBean[] newArray(int size) {
                return new HouseVillageActivityBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(pic);
            dest.writeString(add_time);
            dest.writeInt(statuss);
            dest.writeString(statusDesc);
            dest.writeString(go_url);
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public int getStatuss() {
            return statuss;
        }

        public void setStatuss(int statuss) {
            this.statuss = statuss;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public String getGo_url() {
            return go_url;
        }

        public void setGo_url(String go_url) {
            this.go_url = go_url;
        }
    }

    /**
     * A guess-you-like tab: title, desc, the list type re_type and the sort choices of its page.
     */
    public static class IndexGuessLikeArrBean implements Serializable {

        private String title;
        private String desc;
        private String re_type;
        private List<Object> sort_list;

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

        public String getRe_type() {
            return re_type;
        }

        public void setRe_type(String re_type) {
            this.re_type = re_type;
        }

        public List<Object> getSort_list() {
            return sort_list;
        }

        public void setSort_list(List<Object> sort_list) {
            this.sort_list = sort_list;
        }
    }
}
