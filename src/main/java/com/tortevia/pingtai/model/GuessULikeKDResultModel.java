/*
 * Same shape as GuessULikeGroupResultModel but with KDSJModel content: a list, a type string and a
 * page_all int, which read null, null and 0 until set.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class GuessULikeKDResultModel {
	private List<KDSJModel> content;
	private String type;
	private int page_all;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<KDSJModel> getContent() {
		return content;
	}

	public void setContent(List<KDSJModel> content) {
		this.content = content;
	}

	public int getPage_all() {
		return page_all;
	}

	public void setPage_all(int page_all) {
		this.page_all = page_all;
	}
}
