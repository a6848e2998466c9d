/*
 * Record with private fields behind getters and setters and no logic; prices and sale_count are
 * Strings while pin_num, is_start and virtual_num are ints defaulting to 0.
 */
package com.tortevia.pingtai.model;

/**
 * 团购Model
 */
public class GroupModel {
	private String group_id;
	private String store_id;
	private String name;
	private String sale_txt;
	/**
	 * price and old_price are both strings, so any arithmetic or comparison between them needs
	 * parsing by the caller.
	 */
	private String price;
	private String old_price;
	private String wx_cheap;
	private String list_pic;
	private String url;
	/**
	 * pin_num is an int that reads 0 until set.
	 */
	private int pin_num;
	/**
	 * is_start is an int code with no constants in this class, so callers must agree on its
	 * values.
	 */
	private int is_start;// 团购开始状态参数
	private int virtual_num;// 已参加人数
	/**
	 * sale_count is a String while virtual_num is an int, so comparing the two counts needs
	 * conversion first.
	 */
	private String sale_count;// 已购买人数

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOld_price() {
		return old_price;
	}

	public void setOld_price(String old_price) {
		this.old_price = old_price;
	}

	public String getWx_cheap() {
		return wx_cheap;
	}

	public void setWx_cheap(String wx_cheap) {
		this.wx_cheap = wx_cheap;
	}

	public int getPin_num() {
		return pin_num;
	}

	public void setPin_num(int pin_num) {
		this.pin_num = pin_num;
	}

	public String getSale_count() {
		return sale_count;
	}

	public void setSale_count(String sale_count) {
		this.sale_count = sale_count;
	}

	public int getVirtual_num() {
		return virtual_num;
	}

	public void setVirtual_num(int virtual_num) {
		this.virtual_num = virtual_num;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getList_pic() {
		return list_pic;
	}

	public void setList_pic(String list_pic) {
		this.list_pic = list_pic;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getIs_start() {
		return is_start;
	}

	public void setIs_start(int is_start) {
		this.is_start = is_start;
	}

	public String getSale_txt() {
		return sale_txt;
	}

	public void setSale_txt(String sale_txt) {
		this.sale_txt = sale_txt;
	}
}
