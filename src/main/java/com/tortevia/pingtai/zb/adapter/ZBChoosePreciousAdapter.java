/*
 * Feeds a list view of goods to pick from. Each row shows the item image, cropped and rounded,
 * with its name, price, commission and stock, and a check mark that follows the model's
 * temporary-selection flag. The list is set with setList. getCount treats a null list as empty,
 * while getItem and getView index it directly. Rows are recycled through a holder kept in the
 * view's tag, so getView rebinds every visible field on each call.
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
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.util.GlideRoundTransform;
import com.tortevia.pingtai.zb.model.ZBGoodsModel;

import java.util.List;

/**
 * 
 * 挑选宝物页 - 宝物adapter
 *
 */
public class ZBChoosePreciousAdapter extends BaseAdapter {
	
	private Context mycontext;
	private List<ZBGoodsModel> list;

	private ZBGoodsModel model;
	
	private LayoutInflater inflater;
	
	private boolean isShowAllDate = false;
	private boolean shop_show_delivermoney;
	/**
	 * Localized once at construction and reused as the label prefix on every row.
	 */
	private String yjDesc = SHTApp.getForeign("可得佣金");
	
	public ZBChoosePreciousAdapter(Context context) {
		 mycontext = context;  
		 inflater = LayoutInflater.from(mycontext);
		 // Read from UserStore once at construction; it is true when the key has no stored value.
		 shop_show_delivermoney= new UserStore(context).getBoolean("shop_show_delivermoney",true);
	}

	public List<ZBGoodsModel> getList() {
		return list;
	}

	public void setList(List<ZBGoodsModel> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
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
		// View lookups happen only when a new row is inflated. A recycled row takes its holder
		// back from the tag set below.
		if (convertView == null) {
			convertView  = inflater.inflate(R.layout.zb_item_choose_precious,parent, false);
			item = new ListViewItem();

			item.img = convertView.findViewById(R.id.img);
			item.checked = convertView.findViewById(R.id.checked);

			item.tv_name  = convertView.findViewById(R.id.tv_name);
			item.tv_shenyu  = convertView.findViewById(R.id.tv_shenyu);

			item.tv_yj_desc  = convertView.findViewById(R.id.tv_yj_desc);
			item.tv_price  = convertView.findViewById(R.id.tv_price);

			convertView.setTag(item);
		} else {
			item = (ListViewItem) convertView.getTag();
		}
		ZBGoodsModel model= list.get(position);

		// Both branches are needed because a recycled row may still carry the previous row's check
		// state.
		if(model.isTemporarySeleted()){
			item.checked.setSelected(true);
		}else{
			item.checked.setSelected(false);
		}

		// The image is center-cropped first and then given corners of radius 6. SOURCE disk
		// caching keeps the original download, not the transformed result.
		Glide.with(mycontext).load(model.getImg())
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.transform(new CenterCrop(mycontext),new GlideRoundTransform(mycontext,6))
				.into(item.img);
		item.tv_name.setText(model.getName());
		item.tv_price.setText(SHTApp.urrency_symbol+model.getPrice());
		// The text is the commission label, a full-width colon, the currency symbol and the
		// commission value, so a commission of 5 shows label + "：" + symbol + "5".
		item.tv_yj_desc.setText(yjDesc+"："+SHTApp.urrency_symbol+model.getCommission());

		int	iStock = model.getStock();
		// A stock of -1 shows the localized unlimited-stock label. Any other value, zero included,
		// shows the remaining label followed by the number, so 12 gives label + "12".
		if(iStock == -1){
			item.tv_shenyu.setText(SHTApp.getForeign("无限量库存"));
		}else{
			item.tv_shenyu.setText(SHTApp.getForeign("剩余")+iStock+"");
		}
		return convertView;
	}
	
	class ListViewItem {
		public ImageView img;
		public ImageView checked;

		public TextView tv_name;
		public TextView tv_shenyu;

		public TextView tv_yj_desc;
		public TextView tv_price;
	}
}
