package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.AllCategorySonModel;

import java.util.List;

/**
 * Second-level list of the all-categories chooser: one row per sub category name, with taps
 * reported by position through GoodChildOnItemClickListener (which the other second-level lists
 * share).
 */
public class AllCategoryChildAdapter extends BaseAdapter {

	/** Reports a tap on the row at position. */
	public interface GoodChildOnItemClickListener {
		void onItemClick(View v, int position);
	}

	Context mycontext;
	private List<AllCategorySonModel> list;
	private GoodChildOnItemClickListener childOnItemClickListener;

	public AllCategoryChildAdapter(Context context) {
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
		name.setText(list.get(position).cat_name);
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

	public void setChildOnItemClickListener(GoodChildOnItemClickListener childOnItemClickListener) {
		this.childOnItemClickListener = childOnItemClickListener;
	}

	/**
	 * Raw list: the elements must be AllCategorySonModel.
	 */
	public void setList(List list) {
		this.list = list;
	}
}
