package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.TimeModel;

import java.util.List;

/**
 * Right column (time slots of the chosen day) of the errand time chooser. Each row shows the slot's
 * time and its base delivery fee, with a check mark on the selected slot. The first slot of the
 * first day is "deliver now".
 */
public class HelpMeBuyChooseTimeRightAdapter extends BaseAdapter {
	Context mycontext;
	private List<TimeModel> list;
	/** The day (left column index) whose slots are shown. */
	private int lIndex;
	/** Defaults to the first slot. Setting it does not redraw. */
	private int selectedPosition = 0;

	public HelpMeBuyChooseTimeRightAdapter(Context mycontext) {
		this.mycontext = mycontext;
	}

	public List<TimeModel> getList() {
		return list;
	}

	/**
	 * Raw list: the elements must be TimeModel.
	 */
	public void setList(List list) {
		this.list = list;
	}

	public void setlIndex(int lIndex) {
		this.lIndex = lIndex;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewItem item;
		if (convertView == null) {
			convertView = LayoutInflater.from(mycontext).inflate(R.layout.aboutusitem2, parent, false);
			item = new ListViewItem();
			item.sendmoney = convertView.findViewById(R.id.sendmoney);
			item.time = convertView.findViewById(R.id.time);
			item.imageView = convertView.findViewById(R.id.img);
			convertView.setTag(item);
		} else {
			item = (ListViewItem) convertView.getTag();
		}
		TimeModel model = list.get(position);
		if (lIndex == 0 && position == 0) {
			item.time.setText(SHTApp.getForeign("立即送达") + " " + model.getTime());
		} else {
			item.time.setText(model.getTime());
		}
		item.sendmoney.setText(SHTApp.urrency_symbol + model.getDelivery_fee() + SHTApp.getForeign("基础配送费"));
		item.imageView.setImageResource(selectedPosition == position ? R.drawable.checked : R.drawable.transparent);
		return convertView;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	class ListViewItem {
		public ImageView imageView;
		public TextView time;
		public TextView sendmoney;
	}
}
