/*
 * Lists stores in a ListView, one row per StorePhoneModel, showing the store name and shop
 * address. Each row has a phone icon whose tap reports the row position to the clickStorePhone
 * callback set by setStorePhone. Row views are recycled through a ListViewItem holder kept in the
 * view tag.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.StorePhoneModel;

import java.util.List;

public class StorePhoneAdapter extends BaseAdapter
	{
	Context mycontext;

	private List list;

	public List getList()
	{
		return list;
	}

	public void setList(List list)
	{
		this.list = list;
	}

	public StorePhoneAdapter(Context mycontext)
	{
		this.mycontext = mycontext;
	}

	@Override
	public int getCount()
	{
		return this.list == null ? 0 : this.list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ListViewItem listViewItem = null;
		if(convertView==null)
		{
			convertView = LayoutInflater.from(mycontext).inflate(
					R.layout.item_s_phone, parent, false);
			listViewItem=new ListViewItem();
			listViewItem.tv_name = convertView.findViewById(R.id.tv_name);
			listViewItem.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			
			listViewItem.imageView = convertView.findViewById(R.id.img_phone);
			convertView.setTag(listViewItem);
		}
		else
		{
			listViewItem = (ListViewItem) convertView.getTag();
		}
		// The list must hold StorePhoneModel items; any other element type fails this cast when
		// its row is drawn.
		final StorePhoneModel model = (StorePhoneModel) list.get(position);

		// A new listener is attached on every bind, so a recycled icon reports the position it
		// shows now rather than the one it was first created for. Taps do nothing until a callback
		// is set.
		listViewItem.imageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(storePhone!=null){
					storePhone.clickPhone(position);
				}
			}
		});
		listViewItem.tv_name.setText(model.getName());
		listViewItem.tv_address.setText(model.getShop_address());
		return convertView;
	}
	  public interface  clickStorePhone{
		  void  clickPhone(int position);
	  }

	public clickStorePhone getStorePhone() {
		return storePhone;
	}

	public void setStorePhone(clickStorePhone storePhone) {
		this.storePhone = storePhone;
	}

	private clickStorePhone storePhone;

	class ListViewItem
	{
		public TextView tv_name;
		public TextView tv_address;
		public ImageView imageView;

	}
}
