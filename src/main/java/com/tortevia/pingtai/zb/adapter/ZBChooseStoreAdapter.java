/*
 * Feeds a list view of stores to pick from. Rows are inflated once and their views are cached in a
 * holder stored in the view's tag. The list is set with setList, and a null list counts as zero
 * rows. getView binds only the row image: the same fixed address is loaded for every position,
 * then center-cropped and rounded. The name, description and is_ziyou views are looked up and held
 * but left as the layout provides them.
 */
package com.tortevia.pingtai.zb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.util.GlideRoundTransform;
import com.tortevia.pingtai.zb.model.ZBStoreModel;

import java.util.List;

/**
 * 
 * 挑选商家 - 商家adapter
 *
 */
public class ZBChooseStoreAdapter extends BaseAdapter {
	
	private Context mycontext;
	private List<ZBStoreModel> list;

	private ZBStoreModel model;
	
	private LayoutInflater inflater;
	
	private boolean isShowAllDate = false;
	private boolean shop_show_delivermoney;

	public ZBChooseStoreAdapter(Context context) {
		 mycontext = context;  
		 inflater = LayoutInflater.from(mycontext);
		 // Read from UserStore once at construction; it is true when the key has no stored value.
		 shop_show_delivermoney= new UserStore(context).getBoolean("shop_show_delivermoney",true);
	}

	public List<ZBStoreModel> getList() {
		return list;
	}

	public void setList(List<ZBStoreModel> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		// Indexes the list directly, unlike getCount, so this expects setList to have been called
		// with a non-null list.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewItem item;
		// Lookups run only for newly inflated rows. Recycled rows reuse the holder stored in their
		// tag.
		if (convertView == null) {
			convertView  = inflater.inflate(R.layout.zb_item_choose_store,parent, false);
			item = new ListViewItem();

			item.img = convertView.findViewById(R.id.img);
			item.is_ziyou = convertView.findViewById(R.id.is_ziyou);

			item.tv_store_name  = convertView.findViewById(R.id.tv_store_name);
			item.tv_store_desc  = convertView.findViewById(R.id.tv_store_desc);

            convertView.setTag(item);
		} else {
			item = (ListViewItem) convertView.getTag();
		}
		// Each position gets the same image, center-cropped and then rounded to radius 6, with the
		// original download cached on disk.
		Glide.with(mycontext).load("http://dl.ppt123.net/pptbj/201603/2016030410211241.jpg")
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.transform(new CenterCrop(mycontext),new GlideRoundTransform(mycontext,6))
				.into(item.img);
		
		
		return convertView;
	}
	
	class ListViewItem {
		public ImageView img;
		public TextView is_ziyou;

		public TextView tv_store_name;
		public TextView tv_store_desc;

	}
}
