/*
 * One page of FirstPageMerchantsModel content with a type string and a page_all total, each behind
 * a getter and setter; page_all reads 0 and content stays null until set.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class GuessULikeGroupResultModel {
	private List<FirstPageMerchantsModel> content;
	private String type;
	private int page_all;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<FirstPageMerchantsModel> getContent() {
		return content;
	}

	public void setContent(List<FirstPageMerchantsModel> content) {
		this.content = content;
	}

	public int getPage_all() {
		return page_all;
	}

	public void setPage_all(int page_all) {
		this.page_all = page_all;
	}
}
