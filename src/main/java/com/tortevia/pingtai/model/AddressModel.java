/*
 * One area row: id, display name and parent id area_pid, all Strings.
 */
package com.tortevia.pingtai.model;

/**
 * @func   省市区列表bean

**/
public class AddressModel {
	public String area_id;
	public String area_name;
	public String area_pid;
}
