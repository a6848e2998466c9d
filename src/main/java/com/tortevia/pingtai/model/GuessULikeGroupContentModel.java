/*
 * BaseModel2 subtype whose result holds one GuessULikeGroupResultModel, read and written through a
 * getter and setter.
 */
package com.tortevia.pingtai.model;

public class GuessULikeGroupContentModel extends BaseModel2 {
	private GuessULikeGroupResultModel result;

	public GuessULikeGroupResultModel getResult() {
		return result;
	}

	public void setResult(GuessULikeGroupResultModel result) {
		this.result = result;
	}
}
