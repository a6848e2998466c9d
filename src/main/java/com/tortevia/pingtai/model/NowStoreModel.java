/*
 * Holds one store's detail data as private fields behind plain getters and setters, plus a nested
 * CardInfo object reached through card_info. No method computes or checks anything: each setter
 * stores its argument as given, lists included, and each getter returns the stored reference, so a
 * list from getAll_pic or getTime_arr is the same object this model holds. Several facts appear
 * twice without being kept in step, such as have_card here and inside CardInfo, and time beside
 * time_arr; callers that set one must set the other themselves.
 */
package com.tortevia.pingtai.model;

import java.util.ArrayList;
import java.util.List;

public class NowStoreModel {

    private String adress; // 商家地址
    private String phone; // 联系电话
    private String name; // 商家名称
    /**
     * Like the other boolean fields, this defaults to false when never set, so absence cannot be
     * told apart from an explicit false.
     */
    private boolean is_collect;
    /**
     * A string, while store_score is a double, so a count must be parsed before any arithmetic.
     */
    private String reply_count;// 商家总评价数
    private double store_score;// 商家综合评分
    /**
     * Declared as the concrete ArrayList, so setAll_pic accepts only ArrayList instances, unlike
     * the List-typed time_arr.
     */
    private ArrayList<String> all_pic;// 商家所有实拍图
    /**
     * Unset coordinates stay 0.0, which is also a valid position, so 0.0 alone does not mean
     * missing.
     */
    private double lng;// 经度
    private double lat;// 纬度
    private boolean have_shop;
    /**
     * Independent of card_info.have_card; neither setter updates the other.
     */
    private boolean have_card;
    private boolean isverify;// 是否认证商家
    private String permoney;
    private String open_status; // 是否营业
    private String time; // 营业时间
    private String user_distance;
    private String meal_url;
    private String shop_url;
    private String cat_name;
    private String card_url;
    private String mer_id;
    /**
     * Kept separately from the single time string; setting one leaves the other unchanged.
     */
    private List<String> time_arr;
    private CardInfo card_info;

    public CardInfo getCard_info() {
        return card_info;
    }

    public void setCard_info(CardInfo card_info) {
        this.card_info = card_info;
    }

    public String getMer_id() {
        return mer_id;
    }

    public void setMer_id(String mer_id) {
        this.mer_id = mer_id;
    }

    public boolean isHave_card() {
        return have_card;
    }

    public void setHave_card(boolean have_card) {
        this.have_card = have_card;
    }

    public ArrayList<String> getAll_pic() {
        return all_pic;
    }

    public void setAll_pic(ArrayList<String> all_pic) {
        this.all_pic = all_pic;
    }

    public double getStore_score() {
        return store_score;
    }

    public void setStore_score(double store_score) {
        this.store_score = store_score;
    }

    public String getReply_count() {
        return reply_count;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    /**
     * The is prefix is added to a field that already starts with is, so bean introspection sees
     * the property as is_collect.
     */
    public boolean isIs_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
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

    public boolean isHave_shop() {
        return have_shop;
    }

    public void setHave_shop(boolean have_shop) {
        this.have_shop = have_shop;
    }

    /**
     * Same doubled prefix as isIs_collect, giving the bean property isverify.
     */
    public boolean isIsverify() {
        return isverify;
    }

    public void setIsverify(boolean isverify) {
        this.isverify = isverify;
    }

    public String getPermoney() {
        return permoney;
    }

    public void setPermoney(String permoney) {
        this.permoney = permoney;
    }

    public String getOpen_status() {
        return open_status;
    }

    public void setOpen_status(String open_status) {
        this.open_status = open_status;
    }

    public String getUser_distance() {
        return user_distance;
    }

    public void setUser_distance(String user_distance) {
        this.user_distance = user_distance;
    }

    public String getMeal_url() {
        return meal_url;
    }

    public void setMeal_url(String meal_url) {
        this.meal_url = meal_url;
    }

    public String getShop_url() {
        return shop_url;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getCard_url() {
        return card_url;
    }

    public void setCard_url(String card_url) {
        this.card_url = card_url;
    }

    public List<String> getTime_arr() {
        return time_arr;
    }

    public void setTime_arr(List<String> time_arr) {
        this.time_arr = time_arr;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * A non-static inner class, so creating one in Java code needs an enclosing instance, written
     * as store.new CardInfo().
     */
    public class CardInfo {
        private boolean have_card;
        private String nickname;
        /**
         * Score and money are strings here, unlike the double store_score of the outer class.
         */
        private String score;
        private String money;

        public boolean isHave_card() {
            return have_card;
        }

        public void setHave_card(boolean have_card) {
            this.have_card = have_card;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
