/*
 * Lists ThemeModel names, one text row each, with an option to cap the rows shown at eight. When
 * isShowAllItem is false, getCount reports at most 8, so the list view never asks getView for
 * later positions and the rest of the list stays untouched.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.ThemeModel;

import java.util.List;

public class HotelThemeSearchAdapter extends BaseAdapter {

	private List<ThemeModel> list;

	Context mycontext;

	/**
	 * Starts as true, so every row shows until setShowAllItem(false) is called.
	 */
	private boolean isShowAllItem = true;// 为 false 时最多显示8个

	public List<ThemeModel> getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}

	public HotelThemeSearchAdapter(Context context) {
		this.mycontext = context;
	}

	public boolean isShowAllItem() {
		return isShowAllItem;
	}

	public void setShowAllItem(boolean isShowAllItem) {
		this.isShowAllItem = isShowAllItem;
	}

	@Override
	public int getCount() {
		if (isShowAllItem) {
			return list == null ? 0 : list.size();
		}
		// Example: 12 themes give 8 rows, 5 themes give 5, and a null list gives 0.
		int count = list == null ? 0 : list.size();
		if (count < 8) {
			return count;
		}
		return 8;
	}

	@Override
	public Object getItem(int i) {

		return list.get(i);
	}

	@Override
	public long getItemId(int i) {

		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		ListViewItem item = null;
		// Holder pattern: the TextView is found once per inflated view and kept in its tag for
		// later binds.
		if (view == null) {
			view = LayoutInflater.from(mycontext).inflate(R.layout.item_hotel_hot, viewGroup, false);
			item = new ListViewItem();
			item.name = view.findViewById(R.id.name);
			view.setTag(item);
		} else {
			item = (ListViewItem) view.getTag();
		}
		ThemeModel model = list.get(position);
		item.name.setText(model.getName());

		return view;
	}

	class ListViewItem {
		public TextView name;
	}

}
