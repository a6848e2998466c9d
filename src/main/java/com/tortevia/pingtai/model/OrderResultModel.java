/*
 * Carries one goods item's detail: name, prices, purchase limits, specs, attached media and
 * sharing data, each in a private field behind a getter and setter that store and return values as
 * given. Nothing is computed or checked here; the several prices, the min_num and max_num pair and
 * the text fields des, content and describe are all independent, so code that changes one must
 * keep related values consistent itself. The list field holds a raw Gson JsonObject instead of a
 * typed model, so its structure is fixed only by whatever JSON was stored.
 */
package com.tortevia.pingtai.model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class OrderResultModel
{
	private String name; // 名称
	private String unit; // 单位
	private String sell_count; // 销量
	private String reply_count;// 评价数
	/**
	 * Independent of price and o_price; nothing here compares them or keeps old_price above price.
	 */
	private double old_price;//原价

	private boolean is_seckill_price;//是否秒杀
	/**
	 * No check ties min_num to max_num, so a stored min above max is kept as is; unset, both read
	 * 0.
	 */
	private int min_num;// 起购数
	private int max_num;//最大购买数
	private int limit_type;//限制类型
	/**
	 * Typed lists are stored by reference: the setters keep the caller's list and the getters hand
	 * back that same object.
	 */
	private List<OrderUnitFatherModel> spec_list;
	private String des;
	private List<PeiCanModel> properties_list;
	/**
	 * A Gson JsonObject kept untyped; getList returns the same object, so edits through it change
	 * this model's data too.
	 */
	private JsonObject list;
	private ArrayList<VideoModel> video_list;

	/**
	 * weight_unit is an int while weight is a string; nothing here converts between them or checks
	 * either.
	 */
	private int weight_unit;//重量单位
	private String weight;//重量
	private ArrayList<SellUserModel> sell_user_avatar;


	/**
	 * Declared before the field it returns; Java allows members in any order, so describe still
	 * starts as null like the others.
	 */
	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	private List<CombinationModel> combination_list;

	/**
	 * share_wx is a plain string kept apart from share_wx_info and the share_title, share_content,
	 * share_image and share_url strings; no setter updates the others.
	 */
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

	private ShareWXModel share_wx_info; //分享朋友圈的元素


	private String describe; //图文详情

	/**
	 * sell_type and unit_price sit beside price; no method chooses between them or computes a
	 * price from unit_price and weight.
	 */
	private int sell_type;//重量计价标识
	private double unit_price;//单位价格

	public ArrayList<SellUserModel> getSell_user_avatar() {
		return sell_user_avatar;
	}

	public void setSell_user_avatar(ArrayList<SellUserModel> sell_user_avatar) {
		this.sell_user_avatar = sell_user_avatar;
	}

	/**
	 * Returns the stored flag only; it is not derived from pic_arr or video_list being empty.
	 */
	public boolean isPic_empty() {
		return pic_empty;
	}

	public void setPic_empty(boolean pic_empty) {
		this.pic_empty = pic_empty;
	}

	private boolean pic_empty;	//是否有实物图

	public ArrayList<VideoModel> getVideo_list() {
		return video_list;
	}

	public void setVideo_list(ArrayList<VideoModel> video_list) {
		this.video_list = video_list;
	}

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

	private String image;
	private String goods_id;
	/**
	 * packing_charge is a separate amount; nothing here adds it to price.
	 */
	public double getPacking_charge() {
		return packing_charge;
	}

	public void setPacking_charge(double packing_charge) {
		this.packing_charge = packing_charge;
	}

	private int is_new;// 新品标识
	private String share_wx;
	private double price;//价格
	private String sort_id;
	private String store_id;
	private double packing_charge;  //打包费
	private List<FGoodFatherModel> subsidiary_piece;
	private String share_title;
	private String share_content;
	private String share_image;
	private String share_url;
	private double o_price;

	private ArrayList<BannerModel> pic_arr;

	private int store_theme;
	private int stock_num;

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
	 * A second getter for is_seckill_price, identical to isIs_seckill_price; both read the same
	 * field, and only setIs_seckill_price writes it.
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

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	private String content;

	public String getDes()
	{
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

	/**
	 * stock_num defaults to 0 when never set, so an unset stock and an empty one look the same.
	 */
	public int getStock_num() {
		return stock_num;
	}

	public void setStock_num(int stock_num) {
		this.stock_num = stock_num;
	}

	public List<PeiCanModel> getProperties_list()
	{
		return properties_list;
	}

	public void setProperties_list(List<PeiCanModel> properties_list) {
		this.properties_list = properties_list;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public JsonObject getList() {
		return list;
	}

	public void setList(JsonObject list)
	{
		this.list = list;
	}

	public List<OrderUnitFatherModel> getSpec_list() {
		return spec_list;
	}

	public void setSpec_list(List<OrderUnitFatherModel> spec_list) {
		this.spec_list = spec_list;
	}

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

	/**
	 * o_price is a further double beside price and old_price, stored and returned without change.
	 */
	public double getO_price() {
		return o_price;
	}

	public void setO_price(double o_price) {
		this.o_price = o_price;
	}
}
