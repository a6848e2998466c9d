/*
 * Holds a list of CardModel entries as the result of a BaseModel2 subtype, through a plain getter
 * and setter.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class DiscountCardModel extends BaseModel2 {
	private List<CardModel> result;

	public List<CardModel> getResult() {
		return result;
	}

	public void setResult(List<CardModel> result) {
		this.result = result;
	}

}
