/*
 * Supplies ListView rows from an untyped list set through setList. getView inflates the
 * aboutusitem layout only when no recycled view is given, and caches that layout's name and line
 * views in a ListViewItem stored as the view's tag.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.pingtai.R;

import java.util.List;

public class SjAdapter extends BaseAdapter
	{
	Context mycontext;

	private List list;
	public List getList()
	{
		return list;
	}

	public void setList(List list)
	{
		this.list = list;
	}

	public SjAdapter(Context mycontext)
	{
		this.mycontext = mycontext;
	}

	@Override
	public int getCount()
	{
		// A null list counts as zero rows, so the ListView asks for no row views before setList is
		// called.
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
		// A null convertView means no recycled row is available. Otherwise the holder stored in
		// its tag is reused instead of searching the view tree again.
		if(convertView==null)
		{
			convertView = LayoutInflater.from(mycontext).inflate(
					R.layout.aboutusitem, parent, false);
			listViewItem=new ListViewItem();
			listViewItem.name = convertView.findViewById(R.id.name);
			listViewItem.imageView = (ImageView) convertView
					.findViewById(R.id.lines);
			convertView.setTag(listViewItem);
		}
		else
		{
			listViewItem = (ListViewItem) convertView.getTag();
		}
		
		return convertView;
	}

	class ListViewItem
	{
		public TextView name;
		public ImageView imageView;
	}
}
