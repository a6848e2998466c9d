/*
 * BaseModel2 subtype carrying one GoogleLocationResultModel as its result, through a plain getter
 * and setter.
 */
package com.tortevia.pingtai.model;

public class GoogleLocationContentModel extends BaseModel2 {
	private GoogleLocationResultModel result;

	public GoogleLocationResultModel getResult() {
		return result;
	}

	public void setResult(GoogleLocationResultModel result) {
		this.result = result;
	}


}
