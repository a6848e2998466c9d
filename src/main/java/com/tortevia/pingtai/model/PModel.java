/*
 * Pairs a name and a product_ids string with a PMSonModel reached through store_list, so the store
 * entries sit two levels down, at getStore_list().getStore_list().
 */
package com.tortevia.pingtai.model;

public class PModel
{
	public PMSonModel getStore_list() {
		return store_list;
	}

	public void setStore_list(PMSonModel store_list) {
		this.store_list = store_list;
	}

	private PMSonModel store_list;

	public String getName()
	{
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProduct_ids()
	{
		return product_ids;
	}

	public void setProduct_ids(String product_ids) {
		this.product_ids = product_ids;
	}

	private String name;
	private String product_ids;
}
