/*
 * Supplies rows for an Android list view, each showing the name of a TypeModel from the list given
 * to setList, with one row, picked by setSelection, drawn in a highlight color and with its
 * right-hand image visible. Every row shares one click listener built in init, which reads the row
 * position from the view tag that getView sets and passes it on to the registered item-click
 * listener. setList and setSelection only store values, so the caller must refresh the list view
 * for a change to show.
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
import com.tortevia.pingtai.model.TypeModel;

import java.util.List;

/**
 *
 * 优惠 筛选条件配置
 *
 */
public class KDTypeAdapter extends BaseAdapter {
	Context mycontext;

	public KDTypeAdapter(Context Context) {
		mycontext = Context;
		init();
	}

	private List list;
	private SortAdapter.NewOnItemClickListener mOnItemClickListener;
	private View.OnClickListener onClickListener;
	/**
	 * Index of the highlighted row; it starts at 0, so the first row is highlighted until
	 * setSelection gives another index.
	 */
	private int COUNTSELECTED=0;
	private int selectedPos = -1;

	private void init() {
		onClickListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The tag holds the position this view was last bound to in getView, so a recycled
				// view reports its current row rather than the row it was created for.
				selectedPos = (int) v.getTag();
				if(mOnItemClickListener!=null)
				{
					mOnItemClickListener.onItemClick(v,selectedPos);
				}

			}
		};
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View vi = view;

		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(mycontext);
			vi = inflater.inflate(R.layout.mylistiemforyouhuiactivity, parent, false);
		}
		TextView mListname = vi.findViewById(R.id.listname);
		ImageView mImgRight = vi.findViewById(R.id.imgright);
		// The tag is set on every bind, not only on inflate, because a recycled view may have
		// shown another position before.
		vi.setTag(position);
		// Every element of the list must be a TypeModel, or this cast throws ClassCastException.
		TypeModel num = (TypeModel) list.get(position);
		// Both branches set the text color and the image visibility, so a recycled row never keeps
		// the highlight of the row it showed before.
		if (COUNTSELECTED == position) {
			mImgRight.setVisibility(View.VISIBLE);
			mListname.setTextColor(mycontext.getResources().getColor(R.color.bg_mycenter_text_hl));
		} else {
			mListname.setTextColor(mycontext.getResources().getColor(R.color.textcolorforlitblack));
			mImgRight.setVisibility(View.GONE);
		}
		mListname.setText(num.getName());
		vi.setOnClickListener(onClickListener);
		return vi;
	}

	public void setList(List list) {
		this.list = list;
	}
	public List getList() {
		return this.list;
	}
	public void setSelection(int selpos)
	{
		 COUNTSELECTED=selpos;
	}

	public SortAdapter.NewOnItemClickListener getmOnItemClickListener() {
		return mOnItemClickListener;
	}

	public void setmOnItemClickListener(SortAdapter.NewOnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}
}
