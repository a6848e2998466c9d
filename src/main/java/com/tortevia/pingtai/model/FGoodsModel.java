/*
 * Serializable item record with an id_sp link, goods_id, name, spec_value, stock_num, a counts
 * value and four _sug values, each behind a getter and setter, with no checks between them.
 */
package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it and makes earlier serialized copies fail to load.
 */
public class FGoodsModel implements Serializable {
	/**
	 * counts is public and also has getCounts and setCounts, so it can be changed either way
	 * without any check.
	 */
	public int counts;
	private String id_sp;
	private int maxnum_sug;
	private int mininum_sug;
	private double price_sug;
	private double sort_sug;
	private String goods_id;
	private String name;
	private String spec_value;

	private int stock_num;

	public int getCounts() {
		return counts;
	}

	public void setCounts(int counts) {
		this.counts = counts;
	}

	public String getId_sp() {
		return id_sp;
	}

	public void setId_sp(String id_sp) {
		this.id_sp = id_sp;
	}

	public int getMaxnum_sug() {
		return maxnum_sug;
	}

	public void setMaxnum_sug(int maxnum_sug) {
		this.maxnum_sug = maxnum_sug;
	}

	public int getMininum_sug() {
		return mininum_sug;
	}

	public void setMininum_sug(int mininum_sug) {
		this.mininum_sug = mininum_sug;
	}

	public double getPrice_sug() {
		return price_sug;
	}

	public void setPrice_sug(double price_sug) {
		this.price_sug = price_sug;
	}

	public double getSort_sug() {
		return sort_sug;
	}

	public void setSort_sug(double sort_sug) {
		this.sort_sug = sort_sug;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSpec_value() {
		return spec_value;
	}

	public void setSpec_value(String spec_value) {
		this.spec_value = spec_value;
	}

	public int getStock_num() {
		return stock_num;
	}

	public void setStock_num(int stock_num) {
		this.stock_num = stock_num;
	}
}
