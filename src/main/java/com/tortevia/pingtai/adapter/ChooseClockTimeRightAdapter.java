/*
 * Shows the right-hand time-slot column of a time picker, one SendClockTimeModel per row with a
 * time and a text line. A row's is_choosable value selects grey text for 0 and dark text for 1 or
 * 2. The row at selectedPosition shows the checked drawable, and the others show a transparent
 * one. Neither setList nor setSelectedPosition redraws, so callers must call notifyDataSetChanged.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.SendClockTimeModel;

import java.util.List;

public class ChooseClockTimeRightAdapter extends BaseAdapter {
	Context mycontext;

	private List<SendClockTimeModel> list;

	public List<SendClockTimeModel> getList() {
		return list;
	}

	/**
	 * The raw List is assigned unchecked, and getView later reads its elements as
	 * SendClockTimeModel.
	 */
	public void setList(List list) {
		this.list = list;
	}

	public ChooseClockTimeRightAdapter(Context mycontext) {
		super();
		this.mycontext = mycontext;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewItem listViewItem;
		// New rows cache their three child views in the tag, and recycled rows reuse that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(mycontext).inflate(R.layout.aboutusitem2,
					parent, false);
			listViewItem = new ListViewItem();
			listViewItem.sendmoney = convertView.findViewById(R.id.sendmoney);
			listViewItem.time = convertView.findViewById(R.id.time);
			listViewItem.imageView = convertView.findViewById(R.id.img);
			convertView.setTag(listViewItem);
		} else {
			listViewItem = (ListViewItem) convertView.getTag();
		}
		SendClockTimeModel mycouponitem = list.get(position);

		listViewItem.time.setText(mycouponitem.getShow_hour_minute());
		// Values other than 0, 1 and 2 match no case, so the row keeps whatever colors its
		// recycled view last had.
		switch (mycouponitem.getIs_choosable()){
			case 0:
				listViewItem.time.setTextColor(Color.parseColor("#b7b7b7"));
				listViewItem.sendmoney.setTextColor(Color.parseColor("#b7b7b7"));
				break;
			case 1:
			case 2:
				listViewItem.time.setTextColor(Color.parseColor("#333333"));
				listViewItem.sendmoney.setTextColor(Color.parseColor("#333333"));
				break;
		}

		listViewItem.sendmoney.setText(mycouponitem.getText());

		// Non-selected rows get a transparent drawable rather than being hidden, so a recycled
		// checked image is cleared.
		if (selectedPosition==position){
			listViewItem.imageView.setImageResource(R.drawable.checked);
		}else{
			listViewItem.imageView.setImageResource(R.drawable.transparent);
		}
		return convertView;
	}
	/**
	 * Defaults to 0, so the first slot shows as checked until a caller changes it.
	 */
	int selectedPosition = 0;
	/**
	 * Stores the index only, with no bounds check against the list.
	 */
	public void setSelectedPosition(int selectedPosition){
		this.selectedPosition = selectedPosition;
	}
	public int getSelectedPosition(){
		return selectedPosition;
	}
	class ListViewItem {
		public ImageView imageView;
		public TextView time;
		public TextView sendmoney;
	}

}
