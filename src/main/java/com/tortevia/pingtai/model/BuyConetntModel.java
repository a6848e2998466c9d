/*
 * Adds a BuyFatherModel result list to BaseModel2. The list is stored and returned as the same
 * reference and is null until set.
 */
package com.tortevia.pingtai.model;

import java.util.List;

/**
 * 订单详情主体实体类
 */
public class BuyConetntModel extends BaseModel2 {
	private List<BuyFatherModel> result;

	public List<BuyFatherModel> getResult() {
		return result;
	}

	public void setResult(List<BuyFatherModel> result) {
		this.result = result;
	}

}
