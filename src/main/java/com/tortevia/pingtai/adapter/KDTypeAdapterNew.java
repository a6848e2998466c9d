/*
 * Renders a list of TypeModel or SpecialModel items as rounded text chips, with each item's own
 * isSelected flag deciding its look: the app head color on a faint tint of that color, or grey
 * text on a light grey background. The constructor strips '#' from the global head color string
 * once, so that getView can prefix an alpha to build the tint. One click listener, made in init,
 * is shared by all rows and reports the position stored in the row's tag to the registered
 * item-click listener. The caller owns the list and the selection flags and must refresh the view
 * after changing them.
 */
package com.tortevia.pingtai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.SpecialModel;
import com.tortevia.pingtai.model.TypeModel;
import com.tortevia.pingtai.util.Utils;

import java.util.List;

/**
 *
 * 优惠 筛选条件配置
 *
 */
public class KDTypeAdapterNew extends BaseAdapter {
	Context mycontext;

	public KDTypeAdapterNew(Context Context) {
		mycontext = Context;
		// With '#' removed, getView can build "#10" plus the rest. For example "#FF6600" becomes
		// "FF6600", giving "#10FF6600": the same color at alpha 0x10, which is 16 of 255. This
		// depends on the stored string holding six hex digits, so that the result is a valid
		// #AARRGGBB value for Color.parseColor.
		mobile_head_colorStr = SHTApp.mobile_head_colorStr.replaceAll("#","");
		init();
	}

	private List list;
	private SortAdapter.NewOnItemClickListener mOnItemClickListener;
	private View.OnClickListener onClickListener;
	private int COUNTSELECTED=0;
	private int selectedPos = -1;
	private int radics = 14;
	private String mobile_head_colorStr ;

	private void init() {
		onClickListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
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
			vi = inflater.inflate(R.layout.item_tv_ps, parent, false);
		}
		// The tag is refreshed on each bind, so a recycled chip's click reports its current
		// position.
		TextView mListname = vi.findViewById(R.id.name);

		vi.setTag(position);
		Object o = list.get(position);
		// Only these two model types are bound. An element of any other type gets no new text,
		// colors or listener, so its recycled view keeps whatever it last showed.
		if(o instanceof TypeModel)
		{
			TypeModel num = (TypeModel) list.get(position);
			mListname.setText(num.getName());
			vi.setOnClickListener(onClickListener);
			// Both branches set the text color and the background together, so a recycled chip
			// never keeps the selected look of the item it showed before.
			if (num.isSelected()) {
				mListname.setTextColor(SHTApp.mobile_head_color);
				mListname.setBackground(Utils.getRoundRectDrawable(radics,Color.parseColor("#10"+mobile_head_colorStr),true,10));

			} else {
				mListname.setTextColor(Color.parseColor("#7e7e7e"));
				mListname.setBackground(Utils.getRoundRectDrawable(radics,Color.parseColor("#f8f8f8"),true,10));
			}
		}else if(o instanceof SpecialModel)
		{
			SpecialModel num = (SpecialModel) list.get(position);
			mListname.setText(num.getName());
			vi.setOnClickListener(onClickListener);
			if (num.isSelected()) {
				mListname.setTextColor(SHTApp.mobile_head_color);
				mListname.setBackground(Utils.getRoundRectDrawable(radics,Color.parseColor("#10"+mobile_head_colorStr),true,10));

			} else {
				mListname.setTextColor(Color.parseColor("#7e7e7e"));
				mListname.setBackground(Utils.getRoundRectDrawable(radics,Color.parseColor("#f8f8f8"),true,10));
			}
		}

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
