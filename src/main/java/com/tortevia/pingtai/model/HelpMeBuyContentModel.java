/*
 * BaseModel2 subtype holding one HelpMeBuyResultModel as its result through a getter and setter.
 */
package com.tortevia.pingtai.model;

public class HelpMeBuyContentModel extends BaseModel2 {
	private HelpMeBuyResultModel result;

	public HelpMeBuyResultModel getResult() {
		return result;
	}

	public void setResult(HelpMeBuyResultModel result) {
		this.result = result;
	}
}
