/*
 * Lists package options as selectable text chips, one per KeyValueModel, each showing its _value.
 * The chip whose _key equals the group id set with setGroupId is highlighted. The two backgrounds
 * and two text colors are prepared once in the constructor and applied on every bind.
 */
package com.tortevia.pingtai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.KeyValueModel;

import java.util.List;

public class TaoCanAdapter extends BaseAdapter
	{
	Context mycontext;

	private List list;

	public void setGroupId(String groupId)
	{
		// Changing the id does not redraw any row; the new highlight appears only when getView
		// runs again.
		this.groupId = groupId;
	}

	private String groupId;

	public List getList()
	{
		return list;
	}

	public void setList(List list)
	{
		this.list = list;
	}
	private Drawable chooseDrawableBackground;
	private Drawable  noChooseDrawableBackground;
	/**
	 * Text colors for the chosen chip and the other chips, parsed once per adapter rather than on
	 * each bind.
	 */
	private int    chooseColor=	Color.parseColor("#f58300");
	private int    noChooseColor=	Color.parseColor("#323232");
	public TaoCanAdapter(Context mycontext)
	{
		this.mycontext = mycontext;
		 // Each Drawable instance is shared by every row that shows that state, rather than one
		 // per row.
		 chooseDrawableBackground = mycontext.getResources().getDrawable(R.drawable.viewbackgroundborder5);
		 noChooseDrawableBackground = mycontext.getResources().getDrawable(R.drawable.viewbackgroundborder555);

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

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		KeyValueModel map = (KeyValueModel)list.get(position);
		ListViewItem listViewItem = null;
		if(convertView==null)
		{
			convertView = LayoutInflater.from(mycontext).inflate(
					R.layout.item_taocan, parent, false);
			listViewItem=new ListViewItem();
			listViewItem.Name = convertView.findViewById(R.id.name);
			convertView.setTag(listViewItem);
		}
		else
		{
			listViewItem = (ListViewItem) convertView.getTag();
		}

		// A null group id selects no row. Otherwise a row is chosen when its _key equals the id
		// exactly; for example, id "7" highlights the entry keyed "7".
		if(groupId!=null&&groupId.equals(map._key)){
			listViewItem.Name.setBackground(chooseDrawableBackground);
			listViewItem.Name.setTextColor(chooseColor);
		}
		else{
			listViewItem.Name.setBackground(noChooseDrawableBackground);
			listViewItem.Name.setTextColor(noChooseColor);
		}

		listViewItem.Name.setText(map._value);
		
		return convertView;
	}


	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	class ListViewItem
	{
		public TextView Name;

	}
}
