/*
 * Binds a list of key/value pairs to list rows, showing each key with a colon after it and its
 * value beside it. The list is handed in with setList after construction. getCount treats a null
 * list as empty. getView reuses recycled rows through a holder kept in the view's tag.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.KeyValueModel;

import java.util.List;

public class TipPayAdapter extends BaseAdapter {

	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}

	private List<KeyValueModel> list;
	Context mycontext;

	public TipPayAdapter(Context context) {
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
		return 0;
	}

	class ListViewItem {
		public TextView key,
		values;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewItem item = null;
		KeyValueModel model = list.get(position);
		// Only a freshly inflated row looks up its two text views; a recycled row brings its
		// holder in the tag, so the lookups happen once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(mycontext).inflate(
					R.layout.item_tipspay, parent, false);
			item = new ListViewItem();
			item.key = convertView.findViewById(R.id._key);
			item.values = convertView.findViewById(R.id._values);
			convertView.setTag(item);
		} else {
			item = (ListViewItem) convertView.getTag();
		}
		// The colon is added here, so a key "Fee" is shown as "Fee:".
		item.key.setText(model._key + ":");
		item.values.setText(model._value);
		return convertView;
	}

}
