package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.NewSortModel;

import java.util.List;

/**
 * Sort options of the takeout list: one row per NewSortModel name, the selected row highlighted
 * with a check mark, taps reported by position.
 */
public class KDSortAdapter extends BaseAdapter {
	Context mycontext;
	private List list;
	private int COUNTSELECTED;
	private SortAdapter.NewOnItemClickListener mOnItemClickListener;

	public KDSortAdapter(Context mycontext) {
		this.mycontext = mycontext;
	}

	public List getList() {
		return list;
	}

	/**
	 * Raw list: the elements must be NewSortModel.
	 */
	public void setList(List list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mycontext).inflate(
					R.layout.mylistiemforyouhuiactivity, parent, false);
		}
		TextView textname = convertView.findViewById(R.id.listname);
		ImageView imageView = convertView.findViewById(R.id.imgright);
		NewSortModel model = (NewSortModel) list.get(position);
		if (COUNTSELECTED == position) {
			imageView.setVisibility(View.VISIBLE);
			textname.setTextColor(mycontext.getResources().getColor(R.color.bg_mycenter_text_hl));
		} else {
			imageView.setVisibility(View.GONE);
			textname.setTextColor(mycontext.getResources().getColor(R.color.textcolorforlitblack));
		}
		textname.setText(model.getName());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, position);
				}
			}
		});
		return convertView;
	}

	/** Moves the highlight; it shows after notifyDataSetChanged. */
	public void setSelection(int position) {
		COUNTSELECTED = position;
	}

	public void setmOnItemClickListener(SortAdapter.NewOnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}
}
