/*
 * Holds one result payload: a sort ID, two slider lists, a banner list and three int fields, each
 * behind a getter and setter that store and return the value as given. Lists are not copied, so
 * changes made to a returned list are seen by every holder of this object.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class NewTGResultModel
{
	private String sort_id; // 分类ID
	private List<SliderModel> slider;
	/**
	 * No range is enforced on limit, show_ad or center_type; any int passes through the setters
	 * unchanged, and unset ones read 0.
	 */
	private int limit;

	private int show_ad;
	private int center_type;
	private List<BannerModel> group_adver;
	private List<SixImgModel> center_slider;
	
	public List<SixImgModel> getCenter_slider() 
	{
		return center_slider;
	}
	public void setCenter_slider(List<SixImgModel> center_slider)
	{
		this.center_slider = center_slider;
	}
	public String getSort_id() 
	{
		return sort_id;
	}
	public void setSort_id(String sort_id) 
	{
		this.sort_id = sort_id;
	}
	public List<SliderModel> getSlider() 
	{
		return slider;
	}
	public void setSlider(List<SliderModel> slider)
	{
		this.slider = slider;
	}
	public int getLimit() 
	{
		return limit;
	}
	public void setLimit(int limit) 
	{
		this.limit = limit;
	}
	public int getShow_ad()
	{
		return show_ad;
	}
	public void setShow_ad(int show_ad)
	{
		this.show_ad = show_ad;
	}
	public int getCenter_type()
	{
		return center_type;
	}
	public void setCenter_type(int center_type)
	{
		this.center_type = center_type;
	}
	public List<BannerModel> getGroup_adver()
	{
		return group_adver;
	}
	public void setGroup_adver(List<BannerModel> group_adver)
	{
		this.group_adver = group_adver;
	}

	
}
