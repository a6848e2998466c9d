/*
 * Product entry with a product_id, productPrice, counts, a has_format flag, two typed option lists
 * and an indexMap string list, each behind a getter and setter.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class FenBaoGoodsModel {
	private int counts;
	/**
	 * standardList holds TypeModel1 entries and jardiniereList holds TypeModel2 entries; they are
	 * kept apart and the class does not link them to each other or to indexMap.
	 */
	private List<TypeModel1> standardList;
	private List<TypeModel2> jardiniereList;
	private boolean has_format;
	private String product_id;
	private double productPrice;
	private String detail;// 名字
	/**
	 * Despite its name, indexMap is a List of strings, not a Map, so lookups by key are not
	 * available on it.
	 */
	private List<String> indexMap;// 索引

	public double getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	/**
	 * The getter uses the is prefix, so bean-style tools see the property as has_format.
	 */
	public boolean isHas_format() {
		return has_format;
	}

	public void setHas_format(boolean has_format) {
		this.has_format = has_format;
	}

	public int getCounts() {
		return counts;
	}

	public void setCounts(int counts) {
		this.counts = counts;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public List<TypeModel1> getStandardList() {
		return standardList;
	}

	public void setStandardList(List<TypeModel1> standardList) {
		this.standardList = standardList;
	}

	public List<TypeModel2> getJardiniereList() {
		return jardiniereList;
	}

	public void setJardiniereList(List<TypeModel2> jardiniereList) {
		this.jardiniereList = jardiniereList;
	}

	public List<String> getIndexMap() {
		return indexMap;
	}

	public void setIndexMap(List<String> indexMap) {
		this.indexMap = indexMap;
	}

}
