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
import com.tortevia.pingtai.model.CategoryFatherModel;

import java.util.List;

/**
 * First-level list of the takeout category popup. The row at the selected index is highlighted,
 * an arrow marks categories that have sub categories, and taps are reported by position.
 */
public class KDMainCategoryAdapter extends BaseAdapter {

	Context mycontext;
	private int COUNTSELECTED = 0;
	private List<CategoryFatherModel> list;
	int c1 = Color.parseColor("#F0F0F0");
	int c2 = Color.parseColor("#FFFFFF");
	private AllCategoryMainAdapter.GoodMainOnItemClickListener newOnItemClickListener;

	public KDMainCategoryAdapter(Context context) {
		this.mycontext = context;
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
		Tag item;
		if (convertView == null) {
			convertView = LayoutInflater.from(mycontext).inflate(R.layout.mylistiem, parent, false);
			item = new Tag();
			item.listname = convertView.findViewById(R.id.listname);
			item.viewarrow = convertView.findViewById(R.id.viewarrow);
			convertView.setTag(item);
		} else {
			item = (Tag) convertView.getTag();
		}
		// Both colours are set because a recycled row may have been the highlighted one.
		convertView.setBackgroundColor(COUNTSELECTED == position ? c1 : c2);
		CategoryFatherModel model = list.get(position);
		List son = model.getSon_list();
		item.viewarrow.setVisibility(son == null || son.size() == 0 ? View.GONE : View.VISIBLE);
		item.listname.setText(model.getCat_name());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (newOnItemClickListener != null) {
					newOnItemClickListener.onItemClick(v, position);
				}
			}
		});
		return convertView;
	}

	class Tag {
		public TextView listname;
		public ImageView viewarrow;
	}

	public void setNewOnItemClickListener(AllCategoryMainAdapter.GoodMainOnItemClickListener newOnItemClickListener) {
		this.newOnItemClickListener = newOnItemClickListener;
	}

	/**
	 * Raw list: the elements must be CategoryFatherModel.
	 */
	public void setList(List list) {
		this.list = list;
	}

	public List getList() {
		return list;
	}

	/** Moves the highlight; it shows after notifyDataSetChanged. */
	public void setSelection(int position) {
		this.COUNTSELECTED = position;
	}
}
