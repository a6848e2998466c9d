/*
 * Four public string fields, img, name, des and url, with no behavior.
 */
package com.tortevia.pingtai.model;

/**
 * 个人界面标签
 */
public class DispalyModel {
	public String img;
	public String name;
	public String des;
	public String url;
}
