/*
 * Pairs a list of FenBaoGoodsModel entries with a string index, both exposed through plain getters
 * and setters.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class FenBaoPeopleModel {
	private List<FenBaoGoodsModel> list;
	private String index;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public List<FenBaoGoodsModel> getList() {
		return list;
	}

	public void setList(List<FenBaoGoodsModel> list) {
		this.list = list;
	}

}
