/*
 * Same wrapper shape as HelpMeBuyContentModel but typed to HelpMeBuyResultModel2 for its result.
 */
package com.tortevia.pingtai.model;

public class HelpMeBuyContentModel2 extends BaseModel2 {
	private HelpMeBuyResultModel2 result;

	public HelpMeBuyResultModel2 getResult() {
		return result;
	}

	public void setResult(HelpMeBuyResultModel2 result) {
		this.result = result;
	}
}
