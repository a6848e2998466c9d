/*
 * BaseModel2 subtype whose result field holds one CodeModel, read and set directly.
 */
package com.tortevia.pingtai.model;

public class GetCodeContentModel extends BaseModel2 {
	private CodeModel result;

	public CodeModel getResult() {
		return result;
	}

	public void setResult(CodeModel result) {
		this.result = result;
	}

}
