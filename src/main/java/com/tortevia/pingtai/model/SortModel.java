/*
 * Adds two public sort fields to BaseModel, accessed directly without getters.
 */
package com.tortevia.pingtai.model;

public class SortModel extends BaseModel {
	public String sort_id;
	public String sort_value;
}
