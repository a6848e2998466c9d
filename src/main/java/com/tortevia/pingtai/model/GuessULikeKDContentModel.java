/*
 * BaseModel2 subtype whose result holds one GuessULikeKDResultModel through a getter and setter.
 */
package com.tortevia.pingtai.model;

public class GuessULikeKDContentModel extends BaseModel2 {
	private GuessULikeKDResultModel result;

	public GuessULikeKDResultModel getResult() {
		return result;
	}

	public void setResult(GuessULikeKDResultModel result) {
		this.result = result;
	}
}
