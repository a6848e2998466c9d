/*
 * Renders HotelItemModel entries as hotel rows. Each row has a list image loaded through the
 * Universal Image Loader singleton, the group name, a distance-and-circle line and a
 * score-and-review-count line. A refund badge and a discount badge each show only when their flag
 * is 1, and the price is prefixed with SHTApp.urrency_symbol. Rows come from setList, and getCount
 * reports zero until then.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.HotelItemModel;

import java.util.List;

public class NewHotelAdapter extends BaseAdapter {
	private List<HotelItemModel> list;
	private Context mycontext;
	private static final int gruyColor = Color.parseColor("#999999");
	private static final int blackColor = Color.parseColor("#000000");
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	
	public NewHotelAdapter(Context context) {
		this.mycontext = context;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}
	
	public List<HotelItemModel> getList() {
		return list;
	}
	
	public void setList(List list) {
		this.list = list;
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
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewItem item;
		// Only new rows run the seven findViewById lookups; recycled rows reuse the holder in
		// their tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_hotel, parent, false);
			item = new ListViewItem();
			item.hotel_name = convertView.findViewById(R.id.hotel_name);
			item.img_store = convertView.findViewById(R.id.img_store);
			item.tv_address = convertView.findViewById(R.id.tv_address);
			item.tv_pinglun = convertView.findViewById(R.id.tv_pinglun);
			item.tv_tui = convertView.findViewById(R.id.tv_tui);
			item.tv_hui = convertView.findViewById(R.id.tv_hui);
			item.tv_price = convertView.findViewById(R.id.tv_price);
			convertView.setTag(item);
		} else {
			item = (ListViewItem) convertView.getTag();
		}
		// list is non-null here because getCount reports zero rows while it is null.
		HotelItemModel model = list.get(position);
		// The image is requested on every bind, so a recycled ImageView is pointed at this hotel's
		// picture.
		imageLoader.displayImage(model.getList_pic(), item.img_store, SHTApp.options_cacheOnDisc);
		item.hotel_name.setText(model.getGroup_name());
		// The two values are joined with a hyphen, e.g. a juli text of "2km" and a circle name of
		// "Centre" give "2km-Centre".
		item.tv_address.setText(model.getJuli_txt() + "-" + model.getCircle_name());
		// The parts are concatenated with no spaces: for example, score 4.5 and 12 replies give
		// "4.5", then getForeign("分"), then "12", then getForeign("条评论").
		item.tv_pinglun.setText(model.getScore_mean() + SHTApp.getForeign("分") + model.getReply_count() + SHTApp.getForeign("条评论"));
		item.tv_tui.setText(SHTApp.getForeign("可退"));
		// Only a value of exactly 1 shows the badge; any other value hides it. Visibility is set
		// both ways because the view may be recycled.
		if (model.getIs_refund() == 1) {
			item.tv_tui.setVisibility(View.VISIBLE);
		} else {
			item.tv_tui.setVisibility(View.GONE);
		}
		// The discount badge tv_hui follows the same rule: it is shown only when getDiscount() is
		// 1.
		if (model.getDiscount() == 1) {
			item.tv_hui.setVisibility(View.VISIBLE);
		} else {
			item.tv_hui.setVisibility(View.GONE);
		}
		// Plain string concatenation, so the price appears exactly as getPrice() converts to text,
		// right after the symbol.
		item.tv_price.setText(SHTApp.urrency_symbol + model.getPrice());
		return convertView;
	}
	
	class ListViewItem {
		public ImageView img_store;
		public TextView hotel_name;
		public TextView tv_address;
		public TextView tv_pinglun;
		public TextView tv_tui;
		public TextView tv_hui;
		public TextView tv_price;
	}
}
