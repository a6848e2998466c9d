/*
 * Shows a ListView of SortModel entries in which the row chosen by setSelection gets a highlight
 * color and a visible right-hand icon, while the other rows are dimmed. Each row carries its
 * position as its tag. One shared click listener reads that tag, stores it in selectedPos and
 * passes the view and position to the NewOnItemClickListener if one is set.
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
import com.tortevia.pingtai.model.SortModel;

import java.util.List;

public class SortAdapter extends BaseAdapter {
	Context mycontext;
	private List list;
	/**
	 * It starts at 0, so row 0 is highlighted until setSelection is called.
	 */
	private int COUNTSELECTED;
	/**
	 * Holds the last clicked position and is set only by the click listener; -1 means no row has
	 * been clicked yet.
	 */
	private int selectedPos = -1;
	private View.OnClickListener onClickListener;
	private NewOnItemClickListener mOnItemClickListener;

	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}

	public SortAdapter(Context mycontext) {
		this.mycontext = mycontext;
		init();
	}

	private void init() {
		// A single listener instance serves every row. It relies on getView tagging each row with
		// an Integer position, which the cast on the tag unboxes.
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
		return this.list == null ? 0 : this.list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mycontext).inflate(
					R.layout.mylistiemforyouhuiactivity, parent, false);
		}
		TextView textname = convertView.findViewById(R.id.listname);
		ImageView imageView = convertView.findViewById(R.id.imgright);
		// The tag is reset on every bind because a recycled view may now show a different
		// position.
		convertView.setTag(position);
		SortModel model = (SortModel) list.get(position);
		// Example: after setSelection(2), row 2 gets the highlight color and icon, and a recycled
		// view that last showed row 2 loses them when it is bound to row 3.
		if(COUNTSELECTED==position){
			imageView.setVisibility(View.VISIBLE);
			textname.setTextColor(mycontext.getResources().getColor(R.color.bg_mycenter_text_hl));
		}
		else{
			textname.setTextColor(mycontext.getResources().getColor(R.color.textcolorforlitblack));
			imageView.setVisibility(View.GONE);
		}
		textname.setText(model.sort_value);
		convertView.setOnClickListener(onClickListener);
		return convertView;
	}


	public void setSelection(int position) {
		COUNTSELECTED = position;
	}


	public  interface  NewOnItemClickListener{
		public void  onItemClick(View view,int position);
	}

	public NewOnItemClickListener getmOnItemClickListener() {
		return mOnItemClickListener;
	}

	public void setmOnItemClickListener(NewOnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}
}
