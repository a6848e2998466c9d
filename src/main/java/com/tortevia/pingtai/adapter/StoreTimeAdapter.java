/*
 * Lists store opening times as one text line per TimeArrModel, combining its week and time labels.
 * The current entry is colored with the shop theme color set through setShop_fitment_color. The
 * context can be replaced with setMycontext, and the next inflation uses it.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.TimeArrModel;

import java.util.List;

public class StoreTimeAdapter extends BaseAdapter
	{
	Context mycontext;

	private List list;

	public Context getMycontext()
	{
		return this.mycontext;
	}

	public void setMycontext(Context mycontext)
	{
		this.mycontext = mycontext;
	}

	public List getList()
	{
		return list;
	}

	public void setList(List list)
	{
		this.list = list;
	}

	public StoreTimeAdapter(Context mycontext)
	{
		this.mycontext = mycontext;
	}

	@Override
	public int getCount()
	{
		return this.list == null ? 0 : this.list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ListViewItem listViewItem = null;
		if(convertView==null)
		{
			convertView = LayoutInflater.from(mycontext).inflate(
					R.layout.item_store_time, parent, false);
			listViewItem=new ListViewItem();
			listViewItem.name = convertView.findViewById(R.id.name);

			convertView.setTag(listViewItem);
		}
		else
		{
			listViewItem = (ListViewItem) convertView.getTag();
		}
		TimeArrModel map = (TimeArrModel) list.get(position);

		// The theme color is stored without a leading '#', so "ff5500" becomes "#ff5500" here.
		// With no color set, every row, including the current one, falls back to gray #666666.
		if(!TextUtils.isEmpty(shop_fitment_color)){
			if(map.isCurrent()){
				listViewItem.name.setTextColor(Color.parseColor("#"+shop_fitment_color));
			}
			else{
				listViewItem.name.setTextColor(Color.parseColor("#666666"));
			}
		}else{
			listViewItem.name.setTextColor(Color.parseColor("#666666"));
		}

		// Example: week label "Mon" and time label "09:00-18:00" give the text "Mon 09:00-18:00".
		listViewItem.name.setText(map.getWeek_show()+" "+map.getTime_show());
		
		return convertView;
	}
	/**
	 * Must be hex digits without '#'. It is read on each getView, so a change appears after the
	 * list is redrawn.
	 */
	private String shop_fitment_color;
	class ListViewItem
	{
		public TextView name;
	}

	public String getShop_fitment_color() {
		return shop_fitment_color;
	}

	public void setShop_fitment_color(String shop_fitment_color) {
		this.shop_fitment_color = shop_fitment_color;
	}
}
