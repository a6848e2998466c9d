/*
 * Holds the details of one store as a flat set of fields. Most fields have a getter and setter
 * that only read or write the field, with no checks, defaults or derived values. Data enters
 * through the setters or by direct field assignment, and the latter is the only way
 * have_combined_package gets a value. Scalar fields start at 0, 0.0 or false and object and list
 * fields at null, so an absent value cannot be told from a real zero or false. Field declarations
 * are scattered among the methods, and since Java lets methods use a field declared further down,
 * their order has no effect.
 */
package com.tortevia.pingtai.model;

import java.util.ArrayList;
import java.util.List;

public class ShopInFoResultModel {
    private String store_id;
    private int is_self;
    private String phone;
    /**
     * lng and lat are plain doubles, so until set they read 0.0, the same as a real coordinate of
     * zero; these fields alone cannot show that a position is missing.
     */
    private double lng;
    private double lat;
    /**
     * isverify, is_self, is_close, is_collect and is_open_categroy_info_show are ints, not
     * booleans, so callers compare them with numbers; each reads 0 until set.
     */
    private int isverify;
    private int store_theme;
    private String adress;
    private int openclassfyindex;
    private int deliver_type;
    private String shop_fitment_color;
    private String shop_fitment_front_color;
    private String close_reason;
    /**
     * coupon_list and ticket_list are typed as List, while category_list, product_list,
     * banner_list, time_arr, images and auth_files are declared as ArrayList, so those setters
     * accept only ArrayList instances.
     */
    private List<CouponModel> coupon_list;
    private List<TicketModel> ticket_list;
    /**
     * theme and store_theme are two separate ints with their own accessors; neither is copied into
     * the other, so a caller must pick the one it means.
     */
    private int theme;



    /**
     * freight_alias and pack_alias are free strings stored as given; nothing here checks them or
     * supplies a fallback when they are null.
     */
    private String freight_alias;
    private String pack_alias;
    private int pick;
    private boolean delivery_system;
    // Filled only by deserialization; no accessors.
    private boolean have_combined_package;

    /**
     * extra_price, delivery_money and delivery_price are independent doubles with no relation
     * enforced; setting one never changes another, and totals built from them carry binary
     * floating-point rounding.
     */
    private double extra_price;
    private double delivery_money;
    private double delivery_price;
    /**
     * The three delivery time fields are raw strings; nothing here parses or checks them, so a
     * malformed value passes through unchanged to whoever reads it.
     */
    private String delivery_time_type;
    private String send_time_type;
    private String delivery_time;
    /**
     * category_list and product_list are separate lists with no link kept between them; replacing
     * one through its setter leaves the other as it was.
     */
    private ArrayList<cModel> category_list;
    private ArrayList<KDGoodsFatherModel> product_list;
    private SJRecommendModel  shop_showcase;
    private int is_close;
    /**
     * cat_hot and cat_discount share the HotModel type but are independent references, each null
     * until set.
     */
    private HotModel cat_hot;

    private HotModel cat_discount;
    private int is_collect;

    /**
     * current_liveshow_id, store_live_is_show and store_live_urls are set one at a time; no setter
     * keeps them consistent, so a false flag can sit beside a non-empty list.
     */
    private int current_liveshow_id;
    private boolean store_live_is_show;
    private List<StoreLiveModel> store_live_urls;

    private RequiredSortModel required_sort;
    private ArrayList<KDShopBannerModel> banner_list;
    /**
     * time_arr and next_time are stored separately; nothing here checks that next_time matches an
     * entry of time_arr.
     */
    private ArrayList<TimeArrModel> time_arr ;

    private NextTimeModel next_time ;

    /**
     * The getter is named isIs_booking because the is-prefix used for boolean getters is added to
     * a field name that already starts with is.
     */
    private boolean is_booking;

    public String getShop_brand_weipage_url() {
        return shop_brand_weipage_url;
    }

    public void setShop_brand_weipage_url(String shop_brand_weipage_url) {
        this.shop_brand_weipage_url = shop_brand_weipage_url;
    }

    /**
     * This field is declared after its own getter and setter, which compiles because an instance
     * field is in scope throughout the class body, whatever its position.
     */
    private String shop_brand_weipage_url ;

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public ArrayList<KDShopBannerModel> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(ArrayList<KDShopBannerModel> banner_list) {
        this.banner_list = banner_list;
    }

    /**
     * check_age_object is held by reference; getCheck_age_object returns that same AgeModel, so
     * edits made through it change this object too, and it is null until set.
     */
    private AgeModel check_age_object;
    private int is_open_categroy_info_show;
    private ArrayList<String> images;
    /**
     * getImages, like every list getter here, returns the stored list itself rather than a copy,
     * so changes made through it show up in this object.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public int getIs_open_categroy_info_show() {
        return is_open_categroy_info_show;
    }

    public void setIs_open_categroy_info_show(int is_open_categroy_info_show) {
        this.is_open_categroy_info_show = is_open_categroy_info_show;
    }

    public ArrayList<TimeArrModel> getTime_arr() {
        return time_arr;
    }

    public void setTime_arr(ArrayList<TimeArrModel> time_arr) {
        this.time_arr = time_arr;
    }

    public NextTimeModel getNext_time() {
        return next_time;
    }

    public void setNext_time(NextTimeModel next_time) {
        this.next_time = next_time;
    }

    public boolean isIs_booking() {
        return is_booking;
    }

    public void setIs_booking(boolean is_booking) {
        this.is_booking = is_booking;
    }

    public AgeModel getCheck_age_object() {
        return check_age_object;
    }

    public void setCheck_age_object(AgeModel check_age_object) {
        this.check_age_object = check_age_object;
    }

    public int getCurrent_liveshow_id() {
        return current_liveshow_id;
    }

    public void setCurrent_liveshow_id(int current_liveshow_id) {
        this.current_liveshow_id = current_liveshow_id;
    }

    private String wxapp_qrcode;

    public RequiredSortModel getRequired_sort() {
        return required_sort;
    }

    public void setRequired_sort(RequiredSortModel required_sort) {
        this.required_sort = required_sort;
    }

    /**
     * goods_count, month_sale_count, reply_count, reply_deliver_count and star are Strings while
     * reply_deliver_score is a double, so arithmetic on the Strings needs parsing first, and a
     * non-numeric value fails at that point, not here.
     */
    private String goods_count;

    /**
     * is_new is a String, unlike the int and boolean flags elsewhere in this class, so any test on
     * it compares text.
     */
    private String is_new;
    private String month_sale_count;
    private String star;
    private String txt_info;
    private String store_notice;
    private String name;
    private String reply_count;

    private String reply_deliver_count;
    private double reply_deliver_score;

    public String getKefu_url() {
        return kefu_url;
    }

    public void setKefu_url(String kefu_url) {
        this.kefu_url = kefu_url;
    }

    private String kefu_url;
    private String time;
    /**
     * share_url, share_title, share_content and share_image are four independent strings; nothing
     * checks that they are set together, so any one can be null while the others are set.
     */
    private String share_url;
    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    private String share_title;

    private String share_content;
    private String share_image;
    private String image;
    private String shop_subject_pic;

    public String getShare_wx() {
        return share_wx;
    }

    public void setShare_wx(String share_wx) {
        this.share_wx = share_wx;
    }

    public ShareWXModel getShare_wx_info() {
        return share_wx_info;
    }

    public void setShare_wx_info(ShareWXModel share_wx_info) {
        this.share_wx_info = share_wx_info;
    }

    private String share_wx;
    /**
     * share_wx is a plain string and share_wx_info a ShareWXModel object; both are stored as given
     * and neither is derived from the other.
     */
    private ShareWXModel share_wx_info;
    private ArrayList<String> auth_files;




    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public ArrayList<String> getAuth_files() {
        return auth_files;
    }

    public void setAuth_files(ArrayList<String> auth_files) {
        this.auth_files = auth_files;
    }

    public String getShop_subject_pic() {
        return shop_subject_pic;
    }

    public void setShop_subject_pic(String shop_subject_pic) {
        this.shop_subject_pic = shop_subject_pic;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<StoreLiveModel> getStore_live_urls() {
        return store_live_urls;
    }

    public void setStore_live_urls(List<StoreLiveModel> store_live_urls) {
        this.store_live_urls = store_live_urls;
    }

    public boolean isStore_live_is_show() {
        return store_live_is_show;
    }

    public void setStore_live_is_show(boolean store_live_is_show) {
        this.store_live_is_show = store_live_is_show;
    }

    public int getIs_close() {
        return is_close;
    }

    public void setIs_close(int is_close) {
        this.is_close = is_close;
    }

    public ArrayList<KDGoodsFatherModel> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(ArrayList<KDGoodsFatherModel> product_list) {
        this.product_list = product_list;
    }

    public SJRecommendModel getShop_showcase() {
        return shop_showcase;
    }

    public void setShop_showcase(SJRecommendModel shop_showcase) {
        this.shop_showcase = shop_showcase;
    }


    public ArrayList<cModel> getCategory_list() {
        return category_list;
    }

    public void setCategory_list(ArrayList<cModel> category_list) {
        this.category_list = category_list;
    }



    public String getTxt_info() {
        return txt_info;
    }

    public void setTxt_info(String txt_info) {
        this.txt_info = txt_info;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getMonth_sale_count() {
        return month_sale_count;
    }

    public void setMonth_sale_count(String month_sale_count) {
        this.month_sale_count = month_sale_count;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    /**
     * delivery, delivery_system and deliver_type are three separate fields, two booleans and an
     * int; none is computed from another, so each must be set on its own.
     */
    private boolean delivery;

    public boolean isDelivery() {
        return delivery;
    }

    public void setDelivery(boolean delivery) {
        this.delivery = delivery;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }



    public String getWxapp_qrcode() {
        return wxapp_qrcode;
    }

    public void setWxapp_qrcode(String wxapp_qrcode) {
        this.wxapp_qrcode = wxapp_qrcode;
    }




    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getSend_time_type() {
        return send_time_type;
    }

    public void setSend_time_type(String send_time_type) {
        this.send_time_type = send_time_type;
    }

    public String getDelivery_time_type() {
        return delivery_time_type;
    }

    public void setDelivery_time_type(String delivery_time_type) {
        this.delivery_time_type = delivery_time_type;
    }



    public double getDelivery_price() {
        return delivery_price;
    }

    public void setDelivery_price(double delivery_price) {
        this.delivery_price = delivery_price;
    }



    public double getDelivery_money() {
        return delivery_money;
    }

    public void setDelivery_money(double delivery_money) {
        this.delivery_money = delivery_money;
    }

    public double getExtra_price() {
        return extra_price;
    }

    public void setExtra_price(double extra_price) {
        this.extra_price = extra_price;
    }

    public boolean isDelivery_system() {
        return delivery_system;
    }

    public void setDelivery_system(boolean delivery_system) {
        this.delivery_system = delivery_system;
    }

    public int getPick() {
        return pick;
    }

    public void setPick(int pick) {
        this.pick = pick;
    }

    public String getPack_alias() {
        return pack_alias;
    }

    public void setPack_alias(String pack_alias) {
        this.pack_alias = pack_alias;
    }

    public String getFreight_alias() {
        return freight_alias;
    }

    public void setFreight_alias(String freight_alias) {
        this.freight_alias = freight_alias;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStore_notice() {
        return store_notice;
    }

    public void setStore_notice(String store_notice) {
        this.store_notice = store_notice;
    }

    public String getReply_count() {
        return reply_count;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReply_deliver_count() {
        return reply_deliver_count;
    }

    public void setReply_deliver_count(String reply_deliver_count) {
        this.reply_deliver_count = reply_deliver_count;
    }

    /**
     * reply_deliver_score is the only reply figure kept as a number; it reads 0.0 until set, the
     * same as a real score of zero.
     */
    public double getReply_deliver_score() {
        return reply_deliver_score;
    }

    public void setReply_deliver_score(double reply_deliver_score) {
        this.reply_deliver_score = reply_deliver_score;
    }

    public List<TicketModel> getTicket_list() {
        return ticket_list;
    }

    public void setTicket_list(List<TicketModel> ticket_list) {
        this.ticket_list = ticket_list;
    }

    public List<CouponModel> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(List<CouponModel> coupon_list) {
        this.coupon_list = coupon_list;
    }

    /**
     * store_id is a String, so identifiers are compared as text, and an unset one is null rather
     * than 0.
     */
    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getIsverify() {
        return isverify;
    }

    public void setIsverify(int isverify) {
        this.isverify = isverify;
    }

    public int getStore_theme() {
        return store_theme;
    }

    public void setStore_theme(int store_theme) {
        this.store_theme = store_theme;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public int getOpenclassfyindex() {
        return openclassfyindex;
    }

    public void setOpenclassfyindex(int openclassfyindex) {
        this.openclassfyindex = openclassfyindex;
    }

    public int getDeliver_type() {
        return deliver_type;
    }

    public void setDeliver_type(int deliver_type) {
        this.deliver_type = deliver_type;
    }

    public String getShop_fitment_color() {
        return shop_fitment_color;
    }

    public void setShop_fitment_color(String shop_fitment_color) {
        this.shop_fitment_color = shop_fitment_color;
    }

    public String getShop_fitment_front_color() {
        return shop_fitment_front_color;
    }

    public void setShop_fitment_front_color(String shop_fitment_front_color) {
        this.shop_fitment_front_color = shop_fitment_front_color;
    }

    public String getClose_reason() {
        return close_reason;
    }

    public void setClose_reason(String close_reason) {
        this.close_reason = close_reason;
    }

    public HotModel getCat_hot() {
        return cat_hot;
    }

    public void setCat_hot(HotModel cat_hot) {
        this.cat_hot = cat_hot;
    }

    public HotModel getCat_discount() {
        return cat_discount;
    }

    public void setCat_discount(HotModel cat_discount) {
        this.cat_discount = cat_discount;
    }
}
