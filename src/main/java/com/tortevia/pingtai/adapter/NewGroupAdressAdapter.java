/*
 * Lists NewGroupMerchanterModel merchants with name, address and an optional range. Only the first
 * row shows the zuijing label, whose text comes from SHTApp.getForeign. Tapping a row's re6 view
 * passes that merchant's phone field to the OnItemClick callback from setClick.
 * setShowTwoCount(true) makes getCount report exactly two rows, whatever the list size.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.NewGroupMerchanterModel;
import com.tortevia.pingtai.util.StringUtil;

import java.util.List;

public class NewGroupAdressAdapter extends BaseAdapter {

	Context mycontext;
	OnItemClick click;
	private List<NewGroupMerchanterModel> list;
	/**
	 * When true, getCount returns 2 without looking at the list. The list must then hold at least
	 * two merchants, since getView reads list.get(position) for positions 0 and 1.
	 */
	private boolean isShowTwoCount = false;

	public NewGroupAdressAdapter(Context context) {
		this.mycontext = context;
	}

	public void setShowTwoCount(boolean isShowTwoCount) {
		this.isShowTwoCount = isShowTwoCount;
	}

	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		int count;
		// Example: a list of five merchants shows five rows normally and two rows with
		// isShowTwoCount set.
		if (isShowTwoCount) {
			count = 2;
		} else {
			count = list == null ? 0 : list.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewItem item;
		if (null == convertView) {
			convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_sjaddress, parent, false);
			item = new ListViewItem();
			item.name = convertView.findViewById(R.id.name);  //商家名称
			item.address = convertView.findViewById(R.id.address);  //商家地址
			item.range = convertView.findViewById(R.id.range);  //商家距离
			item.zuijing = convertView.findViewById(R.id.zuijing); //离商家最近的文字
			item.re6 = convertView.findViewById(R.id.re6);
			item.li6 = convertView.findViewById(R.id.li6);
			item.li_range = convertView.findViewById(R.id.li_range);
			convertView.setTag(item);
		} else {
			item = (ListViewItem) convertView.getTag();
		}
		final NewGroupMerchanterModel model = list.get(position);
		String range = model.range;
		// The label text is set on every bind, but only position 0 makes it visible below.
		item.zuijing.setText(SHTApp.getForeign("离我最近"));
		//只在第一项显示最近的标识
		if (position == 0) {
			item.zuijing.setVisibility(View.VISIBLE);
		} else {
			item.zuijing.setVisibility(View.GONE);
		}
		// A range that StringUtil.isEmpty judges empty hides the whole li_range container, not
		// just the text.
		if (!StringUtil.isEmpty(range)) {
			item.range.setText(range);
			item.li_range.setVisibility(View.VISIBLE);
		} else {
			item.li_range.setVisibility(View.GONE);
		}
		// The click is attached to re6 rather than the whole row. A new listener on each bind
		// captures this row's model, so the phone passed matches the current merchant.
		item.re6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While no callback is set, taps on re6 do nothing.
				if (click != null) {
					click.doCall(model.phone);
				}
			}
		});
		item.name.setText(model.name);
		item.address.setText(model.address);
		return convertView;
	}

	class ListViewItem {
		public TextView name;
		public TextView address;
		public TextView range;
		public TextView zuijing;
		public LinearLayout li_range;
		public RelativeLayout re6;
		public LinearLayout li6;
	}

	public void setClick(OnItemClick click) {
		this.click = click;
	}

	/**
	 * Receives the phone field of the tapped merchant; what happens with it is left to the
	 * implementer.
	 */
	public interface OnItemClick {
		void doCall(String phone);
	}
}
