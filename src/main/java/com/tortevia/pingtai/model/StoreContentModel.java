/*
 * Wraps one store page result on top of BaseModel2; result is null until set.
 */
package com.tortevia.pingtai.model;

public class StoreContentModel extends BaseModel2 {
	private StoreResultModle result;

	public StoreResultModle getResult() {
		return result;
	}

	public void setResult(StoreResultModle result) {
		this.result = result;
	}

}
