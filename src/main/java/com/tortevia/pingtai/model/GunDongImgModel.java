/*
 * Public-field image entry: six strings, then the ints all_count, part_count, m, s, h and d, each
 * reading 0 until assigned.
 */
package com.tortevia.pingtai.model;

/**
 * 首页顶部滚动大图
 */
public class GunDongImgModel {
	public String pigcms_id;
	public String name;
	public String pic;
	public String url;
	public String title;
	public String list_pic;

	// 拼团
	public int all_count;
	public int part_count;
	public int m;
	public int s;
	public int h;
	public int d;

}
