/*
 * Holds the details of one goods item as a plain bean of private fields with a getter and setter
 * each. No method computes or checks anything: every accessor reads or writes one field, and
 * fields never set keep the Java defaults of 0, false or null. Field names use snake_case, so a
 * reflective mapper such as Gson with default naming matches them to keys spelled the same way,
 * and renaming a field breaks that match. Getters return the stored list or object itself, so
 * changes a caller makes to it show up in the bean.
 */
package com.alleFen.ui.business.bean;

import com.google.gson.JsonObject;
import com.tortevia.pingtai.model.BannerModel;
import com.tortevia.pingtai.model.CombinationModel;
import com.tortevia.pingtai.model.FGoodFatherModel;
import com.tortevia.pingtai.model.OrderUnitFatherModel;
import com.tortevia.pingtai.model.PeiCanModel;
import com.tortevia.pingtai.model.SellUserModel;
import com.tortevia.pingtai.model.ShareWXModel;
import com.tortevia.pingtai.model.VideoModel;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailBean {
    /**
     * Numeric fields such as store_theme are primitives, so a value that was never set reads as 0
     * and cannot be told apart from an explicit 0.
     */
    private int store_theme;
    private String store_id;
    private String sort_id;
    private String goods_id;
    private String image;
    /**
     * min_num and max_num are stored as given; nothing here checks that the first is not above the
     * second.
     */
    private int min_num;
    private int is_new;
    /**
     * old_price is one of five independent double amounts, together with unit_price,
     * packing_charge, price and o_price; no getter derives one from another.
     */
    private double old_price;
    private List<FGoodFatherModel> subsidiary_piece;
    private int max_num;
    private String describe;
    private String des;
    private String share_title;
    private String share_content;
    private String share_image;
    private String share_url;
    private String name;
    /**
     * list is kept as a raw Gson JsonObject rather than a typed model, so callers read its members
     * by key themselves.
     */
    private JsonObject list;
    private double unit_price;
    /**
     * weight is a String while weight_unit is an int, so any arithmetic on weight has to parse it
     * first.
     */
    private String weight;
    private int weight_unit;
    private List<PeiCanModel> properties_list;

    public String getShop_video_preview() {
        return shop_video_preview;
    }

    public void setShop_video_preview(String shop_video_preview) {
        this.shop_video_preview = shop_video_preview;
    }

    public String getShop_video_url() {
        return shop_video_url;
    }

    public void setShop_video_url(String shop_video_url) {
        this.shop_video_url = shop_video_url;
    }

    public int getSell_user_count() {
        return sell_user_count;
    }

    public void setSell_user_count(int sell_user_count) {
        this.sell_user_count = sell_user_count;
    }

    /**
     * These fields are declared after the accessors that use them; Java lets methods refer to a
     * field declared anywhere in the class.
     */
    private String shop_video_preview;
    private String shop_video_url;
    /**
     * sell_user_count is an int, but sell_count and reply_count are Strings, so counts come in two
     * forms.
     */
    private int sell_user_count;

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    private int views;

    public ArrayList<SellUserModel> getSell_user_avatar() {
        return sell_user_avatar;
    }

    public void setSell_user_avatar(ArrayList<SellUserModel> sell_user_avatar) {
        this.sell_user_avatar = sell_user_avatar;
    }

    /**
     * sell_user_avatar, video_list and pic_arr are typed as ArrayList, while the other lists use
     * List, so their setters accept only ArrayList.
     */
    private ArrayList<SellUserModel> sell_user_avatar;

    public ArrayList<VideoModel> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(ArrayList<VideoModel> video_list) {
        this.video_list = video_list;
    }

    private ArrayList<VideoModel> video_list;
    private int sell_type;

    public int getSell_type() {
        return sell_type;
    }

    public void setSell_type(int sell_type) {
        this.sell_type = sell_type;
    }

    public double getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(double unit_price) {
        this.unit_price = unit_price;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getWeight_unit() {
        return weight_unit;
    }

    public void setWeight_unit(int weight_unit) {
        this.weight_unit = weight_unit;
    }

    public List<CombinationModel> getCombination_list() {
        return combination_list;
    }

    public void setCombination_list(List<CombinationModel> combination_list) {
        this.combination_list = combination_list;
    }

    private List<CombinationModel> combination_list;
    /**
     * share_wx_info holds a structured ShareWXModel, while share_wx is a separate String that is
     * set and read on its own.
     */
    private ShareWXModel share_wx_info;

    public ShareWXModel getShare_wx_info() {
        return share_wx_info;
    }

    public void setShare_wx_info(ShareWXModel share_wx_info) {
        this.share_wx_info = share_wx_info;
    }

    public double getPacking_charge() {
        return packing_charge;
    }

    public void setPacking_charge(double packing_charge) {
        this.packing_charge = packing_charge;
    }

    private double packing_charge;
    private String share_wx;
    /**
     * pic_empty is stored on its own and is not derived from pic_arr, so nothing here keeps the
     * two consistent.
     */
    private boolean pic_empty;

    public String getShare_wx() {
        return share_wx;
    }

    public void setShare_wx(String share_wx) {
        this.share_wx = share_wx;
    }

    public boolean isPic_empty() {
        return pic_empty;
    }

    public void setPic_empty(boolean pic_empty) {
        this.pic_empty = pic_empty;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public List<FGoodFatherModel> getSubsidiary_piece() {
        return subsidiary_piece;
    }

    public void setSubsidiary_piece(List<FGoodFatherModel> subsidiary_piece) {
        this.subsidiary_piece = subsidiary_piece;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public int getStore_theme() {
        return store_theme;
    }

    public void setStore_theme(int store_theme) {
        this.store_theme = store_theme;
    }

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

    private int limit_type;

    public int getLimit_type() {
        return limit_type;
    }

    public void setLimit_type(int limit_type) {
        this.limit_type = limit_type;
    }

    public int getMin_num() {
        return min_num;
    }

    public void setMin_num(int min_num) {
        this.min_num = min_num;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public double getOld_price() {
        return old_price;
    }

    public void setOld_price(double old_price) {
        this.old_price = old_price;
    }

    /**
     * This method and isIs_seckill_price both return the same field, but only isIs_seckill_price
     * is paired with the setter setIs_seckill_price.
     */
    public boolean is_seckill_price() {
        return is_seckill_price;
    }

    public int getMax_num() {
        return max_num;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public boolean isIs_seckill_price() {
        return is_seckill_price;
    }

    public void setIs_seckill_price(boolean is_seckill_price) {
        this.is_seckill_price = is_seckill_price;
    }

    public int getStock_num() {
        return stock_num;
    }

    public void setStock_num(int stock_num) {
        this.stock_num = stock_num;
    }

    /**
     * stock_num, is_seckill_price and content are declared here, after accessors that already use
     * them, which Java allows.
     */
    private int stock_num;
    private boolean is_seckill_price;
    private String content;

    public List<PeiCanModel> getProperties_list() {
        return properties_list;
    }

    public void setProperties_list(List<PeiCanModel> properties_list) {
        this.properties_list = properties_list;
    }

    /**
     * price sits beside o_price and old_price, with no rule here tying the three together.
     */
    private double price;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public JsonObject getList() {
        return list;
    }

    public void setList(JsonObject list) {
        this.list = list;
    }

    public List<OrderUnitFatherModel> getSpec_list() {
        return spec_list;
    }

    public void setSpec_list(List<OrderUnitFatherModel> spec_list) {
        this.spec_list = spec_list;
    }

    /**
     * spec_list, properties_list, subsidiary_piece and combination_list each hold a different
     * model type and stay null until set.
     */
    private List<OrderUnitFatherModel> spec_list;
    private String unit;
    private String sell_count;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSell_count() {
        return sell_count;
    }

    public void setSell_count(String sell_count) {
        this.sell_count = sell_count;
    }

    public String getReply_count() {
        return reply_count;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<BannerModel> getPic_arr() {
        return pic_arr;
    }

    public void setPic_arr(ArrayList<BannerModel> pic_arr) {
        this.pic_arr = pic_arr;
    }

    private String reply_count;
    /**
     * getPic_arr returns null when the field was never set, so code that iterates it needs a null
     * check as well as handling an empty list.
     */
    private ArrayList<BannerModel> pic_arr;

    public double getO_price() {
        return o_price;
    }

    public void setO_price(double o_price) {
        this.o_price = o_price;
    }

    /**
     * Like every double here, o_price reads as 0.0 until set, which cannot be told apart from a
     * real zero amount.
     */
    private double o_price;
}
