/*
 * Groups FGoodsModel items under one id_sp with a name, and stores maxnum and mininum bounds on
 * how many may be chosen, per the field comments; the class only stores these values and never
 * checks goods against them.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class FGoodFatherModel {
	// 销售品id
	private String id_sp;
	// 销售品名
	private String name;
	// 选择的最大数量
	private int maxnum;
	// 选择的最小数量
	private int mininum;
	/**
	 * Stays null until setGoods is called, so callers must check for null before iterating.
	 */
	private List<FGoodsModel> goods;

	public String getId_sp() {
		return id_sp;
	}

	public void setId_sp(String id_sp) {
		this.id_sp = id_sp;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getMaxnum() {
		return maxnum;
	}

	public void setMaxnum(int maxnum) {
		this.maxnum = maxnum;
	}

	public int getMininum() {
		return mininum;
	}

	public void setMininum(int mininum) {
		this.mininum = mininum;
	}

	public List<FGoodsModel> getGoods() {
		return goods;
	}

	public void setGoods(List<FGoodsModel> goods) {
		this.goods = goods;
	}
}
