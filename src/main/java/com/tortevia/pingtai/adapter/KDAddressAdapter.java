/*
 * Displays address rows with a name, a phone number and one combined address line. The address
 * line joins the address and the detail with a space and is hidden when the address is empty. Rows
 * with a place id hide the name and the phone, so only the address line shows for them.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.KDAddressModel;

import java.util.List;

public class KDAddressAdapter extends BaseAdapter {

	private List<KDAddressModel> list;

	Context mycontext;

	/**
	 * The setters take a raw List, so an element that is not a KDAddressModel fails only at the
	 * assignment in getView.
	 */
	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}

	public KDAddressAdapter(Context context) {
		this.mycontext = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int i) {

		return list.get(i);
	}

	@Override
	public long getItemId(int i) {

		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		ListViewItem item = null;
		if (view == null) {
			view = LayoutInflater.from(mycontext).inflate(R.layout.item_kd_address, viewGroup, false);
			item = new ListViewItem();
			item.name = view.findViewById(R.id.name);
			item.te_adress = view.findViewById(R.id.te_adress);
			item.te_detail = view.findViewById(R.id.te_detail);
			item.code = view.findViewById(R.id.code);
			view.setTag(item);
		} else {
			item = (ListViewItem) view.getTag();
		}
		KDAddressModel model = list.get(position);
		item.name.setText(model.getName());
		item.code.setText(model.getPhone());
		// A detail with no address is not shown at all, since the detail is only read inside the
		// else branch.
		if (TextUtils.isEmpty(model.getAdress())) {
			if (item.te_adress.getVisibility() != View.GONE) {
				item.te_adress.setVisibility(View.GONE);
			}
		} else {
			if (item.te_adress.getVisibility() != View.VISIBLE) {
				item.te_adress.setVisibility(View.VISIBLE);
			}
			// Example: address "A" and detail "B" give "A B"; an empty detail gives "A " with a
			// trailing space.
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(model.getAdress() + " ");
			if (!TextUtils.isEmpty(model.getDetail())) {
				stringBuffer.append(model.getDetail());
			}

			item.te_adress.setText(stringBuffer.toString());
		}
		// Both visibilities are set on every bind, so a recycled row does not keep the hidden name
		// and phone of a row that had a place id.
		if(TextUtils.isEmpty(model.getPlace_id())){
			item.name.setVisibility(View.VISIBLE);
			item.code.setVisibility(View.VISIBLE);
		}else{
			item.name.setVisibility(View.GONE);
			item.code.setVisibility(View.GONE);
		}

		return view;
	}

	class ListViewItem {
		public TextView name;
		public TextView code;
		public TextView te_detail;
		public TextView te_adress;
	}

}
