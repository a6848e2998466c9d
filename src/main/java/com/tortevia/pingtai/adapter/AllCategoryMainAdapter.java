package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.AllCategoryFatherModel;

import java.util.List;

/**
 * First-level list of the all-categories chooser. An arrow marks categories that have sub
 * categories, and taps are reported by position through GoodMainOnItemClickListener (which the
 * other first-level lists share).
 */
public class AllCategoryMainAdapter extends BaseAdapter {

	/** Reports a tap on the row at position. */
	public interface GoodMainOnItemClickListener {
		void onItemClick(View v, int position);
	}

	Context mycontext;
	private List<AllCategoryFatherModel> list;
	private GoodMainOnItemClickListener newOnItemClickListener;

	public AllCategoryMainAdapter(Context context) {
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
		AllCategoryFatherModel model = list.get(position);
		item.viewarrow.setVisibility(model.sonLists == null || model.sonLists.size() == 0 ? View.GONE : View.VISIBLE);
		item.listname.setText(model.cat_name);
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

	public void setNewOnItemClickListener(GoodMainOnItemClickListener newOnItemClickListener) {
		this.newOnItemClickListener = newOnItemClickListener;
	}

	/**
	 * Raw list: the elements must be AllCategoryFatherModel.
	 */
	public void setList(List list) {
		this.list = list;
	}
}
