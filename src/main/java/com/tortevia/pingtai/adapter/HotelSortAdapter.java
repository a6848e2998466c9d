/*
 * Shows a single-choice list of NewMealSortModel rows, marking one row with a highlight colour and
 * a visible check image. The marked row is whatever index setSelection last stored. Touching a row
 * reads its position from the view tag, stores it in selectedPos and passes it to the registered
 * NewOnItemClickListener. The adapter does not move the mark itself, so setSelection and a redraw
 * are needed for the mark to follow a tap.
 */
package com.tortevia.pingtai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.NewMealSortModel;

import java.util.List;

public class HotelSortAdapter extends BaseAdapter {
	private List list;

	Context mycontext;
	/**
	 * Index of the marked row; an int field starts at 0, so the first row is marked until
	 * setSelection is called.
	 */
	private int COUNTSELECTED;

	public HotelSortAdapter(Context context) {
		mycontext = context;
		init();
	}

	/**
	 * Builds one listener shared by every row, which works only because each row carries its own
	 * position in its view tag.
	 */
	private void init() {
		onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPos = (int) v.getTag();

				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, selectedPos);
				}

			}
		};
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (null == convertView) {
			LayoutInflater mInflater = LayoutInflater.from(mycontext);
			convertView = mInflater.inflate(R.layout.mylistiemforyouhuiactivity, parent, false);
		}
		TextView text_sort = convertView.findViewById(R.id.listname);
		ImageView img = convertView.findViewById(R.id.imgright);
		// The tag is rewritten on each bind, so a recycled view always holds its current position
		// for the shared listener.
		convertView.setTag(position);
		// The untyped list is cast per row; any element that is not a NewMealSortModel throws
		// ClassCastException here.
		NewMealSortModel sort_meal = (NewMealSortModel) list.get(position);

		// Both branches set the colour and the image visibility, because a recycled view may still
		// show the previous row's state.
		if (COUNTSELECTED == position) {
			img.setVisibility(View.VISIBLE);
			text_sort.setTextColor(mycontext.getResources().getColor(R.color.bg_mycenter_text_hl));
		} else {
			text_sort.setTextColor(mycontext.getResources().getColor(R.color.textcolorforlitblack));
			img.setVisibility(View.GONE);
		}
		text_sort.setText(sort_meal.getSort_value());

		convertView.setOnClickListener(onClickListener);

		return convertView;
	}

	/**
	 * @param list
	 *            要设置的 list
	 */
	public void setList(List list) {
		this.list = list;
	}

	public List getList() {
		return this.list;
	}

	/**
	 * 设置选中项
	 */
	public void setSelection(int index) {
		COUNTSELECTED = index;
	}

	private View.OnClickListener onClickListener;
	private NewOnItemClickListener mOnItemClickListener;
	private int selectedPos = -1;

	public static interface NewOnItemClickListener {
		public void onItemClick(View v, int position);
	}

	public NewOnItemClickListener getmOnItemClickListener() {
		return mOnItemClickListener;
	}

	public void setmOnItemClickListener(NewOnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}
}
