package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.CategorySonModel;

import java.util.List;

/**
 * Second-level list of the takeout category popup: one row per sub category name, with taps
 * reported by position.
 */
public class KDSonCategoryAdapter extends BaseAdapter {

	Context mycontext;
	private List<CategorySonModel> list;
	private AllCategoryChildAdapter.GoodChildOnItemClickListener childOnItemClickListener;

	public KDSonCategoryAdapter(Context context) {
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
		TextView name;
		if (convertView == null) {
			convertView = LayoutInflater.from(mycontext).inflate(R.layout.mylistiemchild, parent, false);
			name = convertView.findViewById(R.id.listnamechild);
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		name.setText(list.get(position).getCat_name());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (childOnItemClickListener != null) {
					childOnItemClickListener.onItemClick(v, position);
				}
			}
		});
		return convertView;
	}

	public void setChildOnItemClickListener(AllCategoryChildAdapter.GoodChildOnItemClickListener childOnItemClickListener) {
		this.childOnItemClickListener = childOnItemClickListener;
	}

	/**
	 * Raw list: the elements must be CategorySonModel. null empties the list.
	 */
	public void setList(List list) {
		this.list = list;
	}

	public List getList() {
		return list;
	}
}
