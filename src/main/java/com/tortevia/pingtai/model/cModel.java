/*
 * Describes a category node by its ids, names and display settings, with a son_list of child nodes
 * of the same type, so that nodes form a tree. Besides the fields filled from data, it carries
 * client-side flags for adding, selection, discount and hot state, and each of these starts false.
 * Every field is private and reached through a getter and setter, and no method here walks or
 * changes the tree.
 */
package com.tortevia.pingtai.model;

import java.util.ArrayList;

public class cModel {
	/**
	 * Depth is stored as given, and nothing here keeps it in step with a node's real place in
	 * son_list.
	 */
	private int level;
	/**
	 * Null until set, so code that walks the tree must treat a missing child list as a leaf.
	 */
	private ArrayList<cModel> son_list;
	
	//计算字段，非后台参数字段，请勿更改或者删除
	/*
	 * 是否正在添加
	 * */
	private boolean isBeingAdd=false;
	
	/*
	 * 是否被选中
	 * */
	private boolean isSelected=false;
	
	/**
	 * Kept with sort_name as an id and name pair, while the other id fields such as cat_id and
	 * source_sort_id are stored apart, and nothing here keeps them in sync.
	 */
	private String sort_id;
	public String getSort_id() {
		return sort_id;
	}

	public void setSort_id(String sort_id) {
		this.sort_id = sort_id;
	}

	public String getSort_name() {
		return sort_name;
	}

	public void setSort_name(String sort_name) {
		this.sort_name = sort_name;
	}

	private String sort_name;

	/**
	 * The constructor is empty, so fields start at Java defaults or their initializers: strings
	 * null, level and theme 0, and flags false.
	 */
	public cModel(){
		
	}


	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getIs_weekshow() {
		return is_weekshow;
	}

	public void setIs_weekshow(String is_weekshow) {
		this.is_weekshow = is_weekshow;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	private String cat_id;
	private String store_id;
	private String pic;
	private String sort;
	private String is_weekshow;
	private String week;
	private String status;
	private String image;
	private String clsNo;
	private String print_id;
	private String is_mall_config;//自动传送订单配置，0使用商家的，1使用自定义
	/**
	 * Held as an opaque string beside is_mall_config, and this class neither parses nor checks it.
	 */
	private String mall_goods_config;
	private String is_must;
	private String sort_status;
	private String cat_name;
	private String week_str;
	private String all_cat_ids;
	private String source_sort_id;
	private String operation_type; //操作类型 0分类管理列表展示分类；1分类管理子类展示二级分类；2菜单管理展示一级分类；3菜单管理展示二级分类
	private int theme;
	public String getWeek_str() {
		return week_str;
	}

	public void setWeek_str(String week_str) {
		this.week_str = week_str;
	}
	
	public int getTheme() {
		return theme;
	}

	public void setTheme(int theme) {
		this.theme = theme;
	}

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public String getSort_status() {
		return sort_status;
	}

	public void setSort_status(String sort_status) {
		this.sort_status = sort_status;
	}

	public String getIs_must() {
		return is_must;
	}

	public void setIs_must(String is_must) {
		this.is_must = is_must;
	}

	public String getIs_mall_config() {
		return is_mall_config;
	}

	public void setIs_mall_config(String is_mall_config) {
		this.is_mall_config = is_mall_config;
	}

	public String getMall_goods_config() {
		return mall_goods_config;
	}

	public void setMall_goods_config(String mall_goods_config) {
		this.mall_goods_config = mall_goods_config;
	}

	public String getSource_sort_id() {
		return source_sort_id;
	}

	public void setSource_sort_id(String source_sort_id) {
		this.source_sort_id = source_sort_id;
	}

	public String getClsNo() {
		return clsNo;
	}

	public void setClsNo(String clsNo) {
		this.clsNo = clsNo;
	}

	public String getOperation_type() {
		return operation_type;
	}

	public void setOperation_type(String operation_type) {
		this.operation_type = operation_type;
	}

	public String getPrint_id() {
		return print_id;
	}

	public void setPrint_id(String print_id) {
		this.print_id = print_id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Returns the stored list itself, so adding children through the result changes this node's
	 * tree.
	 */
	public ArrayList<cModel> getSon_list() {
		return son_list;
	}

	public void setSon_list(ArrayList<cModel> son_list) {
		this.son_list = son_list;
	}

	public String getAll_cat_ids() {
		return all_cat_ids;
	}

	public void setAll_cat_ids(String all_cat_ids) {
		this.all_cat_ids = all_cat_ids;
	}

	/**
	 * Follows the JavaBeans boolean pattern isX/setX, so these accessors expose the property as
	 * beingAdd rather than isBeingAdd.
	 */
	public boolean isBeingAdd() {
		return isBeingAdd;
	}

	public void setBeingAdd(boolean isBeingAdd) {
		this.isBeingAdd = isBeingAdd;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isYouHui() {
		return isYouHui;
	}

	public void setYouHui(boolean isYouHui) {
		this.isYouHui = isYouHui;
	}

	public boolean isHot() {
		return isHot;
	}

	public void setHot(boolean isHot) {
		this.isHot = isHot;
	}

	public double getSort_discount() {
		return sort_discount;
	}

	public void setSort_discount(double sort_discount) {
		this.sort_discount = sort_discount;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	/**
	 * Stored as a double that defaults to 0.0, and nothing here checks its range or applies it to
	 * any price.
	 */
	private double sort_discount;
	/**
	 * Stored as given, and this class looks nothing up from it.
	 */
	private String fid;
	/**
	 * Like isBeingAdd and isSelected, these start false and change only through their setters, not
	 * through any logic in this class.
	 */
	private boolean isYouHui = false;
	private boolean isHot = false;
	
	private String desc;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
