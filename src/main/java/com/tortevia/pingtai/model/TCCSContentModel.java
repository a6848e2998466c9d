/*
 * Wraps one TCCSResultModel as result on top of BaseModel2; null until set.
 */
package com.tortevia.pingtai.model;

public class TCCSContentModel extends BaseModel2 {
	private TCCSResultModel result;

	public TCCSResultModel getResult() {
		return result;
	}

	public void setResult(TCCSResultModel result) {
		this.result = result;
	}
}
