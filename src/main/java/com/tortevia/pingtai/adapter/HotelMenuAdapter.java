/*
 * Feeds a list of HotelRoomModel rows into a list view, one line of text per row giving the day
 * and the price. Once the chosen count reaches the discount threshold, the discount price is
 * appended in brackets. The caller sets the list, the threshold and the chosen count through the
 * setters. getView reads both counts on every bind, so a change shows only after the list is
 * redrawn.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.HotelRoomModel;

import java.util.List;

public class HotelMenuAdapter extends BaseAdapter {

	private List<HotelRoomModel> list;
	Context mycontext;

	/**
	 * Threshold on the number of chosen rooms; zero or less switches the discount text off for
	 * every row, whatever hasChooseCount holds.
	 */
	private int discount_room;// 超过数量，优惠

	public int getDiscount_room() {
		return discount_room;
	}

	/**
	 * Rooms chosen so far, compared against discount_room in getView for every row alike.
	 */
	private int hasChooseCount;

	public int getHasChooseCount() {
		return hasChooseCount;
	}

	public void setHasChooseCount(int hasChooseCount) {
		this.hasChooseCount = hasChooseCount;
	}

	public void setDiscount_room(int discount_room) {
		this.discount_room = discount_room;
	}

	public List<HotelRoomModel> getList() {
		return list;
	}

	public void setList(List<HotelRoomModel> list) {
		this.list = list;
	}

	public HotelMenuAdapter(Context context) {
		this.mycontext = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view draws nothing instead of failing before setList
		// is called.
		return list == null ? 0 : list.size();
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
		if (view == null) {
			view = LayoutInflater.from(mycontext).inflate(R.layout.item_hotel_menu, viewGroup, false);
			item = new ListViewItem();
			item.name = view.findViewById(R.id.name);
			view.setTag(item);
		} else {
			item = (ListViewItem) view.getTag();
		}
		HotelRoomModel model = list.get(position);
		// Example: discount_room 3 with hasChooseCount 3 or more gives the bracketed discount
		// form, 2 gives the plain form, and discount_room 0 always gives the plain form.
		if (discount_room > 0 && hasChooseCount >= discount_room) {
			item.name.setText(model.getDay() + "：" + model.getPrice() + SHTApp.getForeign("元") + "(" + SHTApp.getForeign("优惠价格") + model.getDiscount_price()
					+ SHTApp.getForeign("元") + ")");
		} else {
			item.name.setText(model.getDay() + "：" + model.getPrice() + SHTApp.getForeign("元"));
		}

		return view;
	}

	class ListViewItem {
		public TextView name;
	}

}
