package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;

import java.util.List;

/**
 * Left column (days) of the errand time chooser. Each row is one day's label; the row at
 * selectedPosition is drawn selected.
 */
public class HelpMeBuyChooseTimeLeftAdapter extends BaseAdapter {

	Context mycontext;
	private List<String> list;
	/** Defaults to the first day. Setting it does not redraw. */
	private int selectedPosition = 0;

	public HelpMeBuyChooseTimeLeftAdapter(Context mycontext) {
		this.mycontext = mycontext;
	}

	/**
	 * Raw list: the elements must be String (the day labels).
	 */
	public void setList(List list) {
		this.list = list;
	}

	/** The label of the selected day, or null when none is selected. */
	public String getTimeName() {
		if (list == null || selectedPosition < 0 || selectedPosition >= list.size()) {
			return null;
		}
		return list.get(selectedPosition);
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
		TextView name;
		if (convertView == null) {
			convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_left_text_choosetime, parent, false);
			name = convertView.findViewById(R.id.name);
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		name.setSelected(selectedPosition == position);
		name.setText(list.get(position));
		return convertView;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}
}
