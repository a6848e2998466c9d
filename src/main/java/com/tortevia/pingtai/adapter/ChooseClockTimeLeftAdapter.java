/*
 * Shows the left-hand date column of a time picker, one SendClockTimeFatherModel per row, with one
 * row marked selected. While the selected row is bound, getView copies its getYmd and getShow_date
 * into TimeName and showName for callers to read. Those two fields therefore change only when that
 * row is actually drawn.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.SendClockTimeFatherModel;

import java.util.List;

public class ChooseClockTimeLeftAdapter extends BaseAdapter {
	/**
	 * Holds the getYmd value of the selected row as of its last getView and stays null until that
	 * row is first bound.
	 */
	public String TimeName;
	public String showName;

	public String getTimeName() {
		return TimeName;
	}

	public String getShowName() {
		return showName;
	}

	Context mycontext;

	private List<SendClockTimeFatherModel> list;

	public List<SendClockTimeFatherModel> getList() {
		return list;
	}

	/**
	 * Takes a raw List and does not redraw, so the caller must call notifyDataSetChanged
	 * afterwards.
	 */
	public void setList(List list) {
		this.list = list;
	}

	public ChooseClockTimeLeftAdapter(Context mycontext) {
		super();
		this.mycontext = mycontext;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewItem listViewItem;
		if (convertView == null) {
			convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_left_text_choosetime,
					parent, false);
			listViewItem = new ListViewItem();
			listViewItem.name = convertView.findViewById(R.id.name);
			convertView.setTag(listViewItem);
		} else {
			listViewItem = (ListViewItem) convertView.getTag();
		}
		SendClockTimeFatherModel mymodle = list.get(position);
		// The selected row is matched by position, so replacing the list keeps the same index
		// selected even if it now holds another date.
		if (selectedPosition==position){
			listViewItem.name.setSelected(true);
			// Recorded here rather than in setSelectedPosition, so getTimeName returns the new
			// date only after the list redraws.
			TimeName = mymodle.getYmd();
			showName = mymodle.getShow_date();
		}else{
			// Clearing the state is needed because recycled views may still be marked selected.
			listViewItem.name.setSelected(false);
		}
		listViewItem.name.setText(mymodle.getShow_date());
		return convertView;
	}
	/**
	 * Starts at 0, so the first row counts as selected until a caller changes it.
	 */
	int selectedPosition = 0;
	/**
	 * Does not redraw; call notifyDataSetChanged afterwards to move the highlight and update
	 * TimeName and showName.
	 */
	public void setSelectedPosition(int selectedPosition){
		this.selectedPosition = selectedPosition;
	}
	public int getSelectedPosition(){
		return selectedPosition;
	}
	class ListViewItem {
		public TextView name;
	}

}
