/*
 * Shows group-buy entries from a list of MerchantsFatherModel, where each row takes one of two
 * layouts depending on the model's type. A row of type "store" shows a header, puts the first son
 * offer in the main block and adds the remaining offers as child views. Any other row shows the
 * father model's own offer. Row views are recycled through a ListViewItem holder kept in the view
 * tag, so every bind resets each widget it touches. Clicks go to the myAllOnclickEvent callback.
 * The "load more" click sets a flag on the model and calls notifyDataSetChanged, so the next
 * getView builds the expanded row.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.MerchantsFatherModel;
import com.tortevia.pingtai.model.MerchantsSonModel;
import com.tortevia.pingtai.util.Utils;

import java.util.List;

/*
 * 团购列表适配器
 */
public class NewTuanGouListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context mycontext;
	/**
	 * Receives header clicks (topClick) and offer clicks (turnToWeb); while it is null, every
	 * click listener in this adapter does nothing.
	 */
	TuanGouListAdapter.myAllOnclickEvent event;//点击事件监听

	ImageLoader imageLoader;
	private List<MerchantsFatherModel> list;

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * Caps the number of rows reported by getCount; zero or a negative value means no cap.
	 */
	private int limit;//显示条数，大于0时生效
	private List moreList;

	/**
	 * Appends each model to the current list in order but does not call notifyDataSetChanged, so
	 * the caller must do that to refresh the list.
	 */
	public void setMoreList(List<MerchantsFatherModel> moreList) {
		for(MerchantsFatherModel _mm:moreList){
			list.add(_mm);
		}
	}
	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}
	public NewTuanGouListAdapter(Context mycontext){
		this.mycontext=mycontext;
		inflater=LayoutInflater.from(mycontext);
		imageLoader=ImageLoader.getInstance();
	}

	/**
	 * Example: with 12 models, limit 5 gives 5 rows, while limit 0 or limit 20 gives 12.
	 */
	@Override
	public int getCount() {
		int num=list == null?0:list.size();
		if(limit>0&&limit<num){
			return limit;
		}
		return num;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ListViewItem item;
		// Inflate and look up the views only when the list has no recycled view to offer;
		// otherwise the holder stored in the tag is reused.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.mytuanlistsitem, parent, false);
			item=new ListViewItem();
			item.sjname=convertView.findViewById(R.id.sjname);
			item.range=convertView.findViewById(R.id.range);
			item.texts=convertView.findViewById(R.id.texts);
			item.loadmore=convertView.findViewById(R.id.loadmore);
			item.li1=convertView.findViewById(R.id.li1);
			item.li2=convertView.findViewById(R.id.li2);
			item.re_top=convertView.findViewById(R.id.re_top);
			item.img=convertView.findViewById(R.id.img);
			item.imgpg=convertView.findViewById(R.id.imgpg);
			item.price=convertView.findViewById(R.id.price);
			item.weixin=convertView.findViewById(R.id.weixin);
			item.salecounts=convertView.findViewById(R.id.salecounts);			
			item.name=convertView.findViewById(R.id.name);
			item.group_name=convertView.findViewById(R.id.group_name);
			item.old_price=convertView.findViewById(R.id.old_price);//原价格
			convertView.setTag(item);
		}else{
			item=(ListViewItem) convertView.getTag();
		}
		final MerchantsFatherModel fatherModel=list.get(position);
		// The type field is shared by all rows and is overwritten on each bind; only the current
		// call reads it.
		type=fatherModel.type;
		if(!TextUtils.isEmpty(type)&&type.equals("store")){//店铺
			item.re_top.setVisibility(View.VISIBLE);
			item.sjname.setText(fatherModel.store_name);
			item.range.setText(fatherModel.range_txt);
			item.re_top.setOnClickListener(new View.OnClickListener() {//点击商家栏
				@Override
				public void onClick(View arg0) {
					if(event!=null)event.topClick(position);
				}
			});
			final List<MerchantsSonModel> list2=fatherModel.sonList;
			// A store with no sons keeps its header, and every offer widget is blanked so content
			// from a recycled row does not show.
			if(list2==null||list2.size()==0){
				item.li2.removeAllViews();
				item.loadmore.setVisibility(View.GONE);
				item.li1.setOnClickListener(null);
				imageLoader.displayImage(null, item.img, SHTApp.options_cacheOnDisc);
				item.price.setText("");
				item.group_name.setText("");
				item.salecounts.setText("");
				item.weixin.setVisibility(View.GONE);
				item.old_price.setVisibility(View.GONE);
				item.imgpg.setVisibility(View.GONE);
				item.name.setVisibility(View.GONE);
				return convertView;
			}
			// The first son fills the main block, and the sons from index 1 on go into li2.
			final MerchantsSonModel sonModel=list2.get(0);
			// getDouble turns a missing or unparseable wx_cheap into 0, so the badge appears only
			// for a positive amount such as "2.5".
			if(getDouble(sonModel.wx_cheap)<=0){
				item.weixin.setVisibility(View.GONE);
			}else{
				item.weixin.setVisibility(View.VISIBLE);//APP再减__元
				item.weixin.setText(SHTApp.getForeign("APP再减")+sonModel.wx_cheap+SHTApp.getForeign("元"));
			}
			item.name.setVisibility(View.GONE);
			imageLoader.displayImage( sonModel.list_pic, item.img, SHTApp.options_cacheOnDisc);
			item.price.setText(sonModel.price+"");
			item.group_name.setText(sonModel.group_name);
			item.group_name.setMaxLines(2);
			item.salecounts.setText(sonModel.sale_txt);
			// Index 0 points the click at the first son, the same one shown in this block.
			item.li1.setOnClickListener(new onclicks(fatherModel, 0));//子view点击
			if (sonModel.old_price > 0) {
				item.old_price.setVisibility(View.VISIBLE);
				item.old_price.setText(Utils.doubleTrans(sonModel.old_price)+SHTApp.getForeign("元"));
				// ORs in the strike-through flag so the other paint flags on the text are kept.
				item.old_price.setPaintFlags(item.old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);	
			}else{
				item.old_price.setVisibility(View.GONE);
			}
			if(sonModel.pin_num>0){
				item.imgpg.setVisibility(View.VISIBLE);//拼团
			}else{
				item.imgpg.setVisibility(View.GONE);
			}
			item.loadmore.setVisibility(View.GONE);
			// A recycled row can still hold son views from another store, so li2 is cleared before
			// any are added.
			if(item.li2.getChildCount()>0){
				item.li2.removeAllViews();
			}
			// Example: son_counts 4 while collapsed adds son 1 and shows "load more"; once
			// expanded it adds sons 1, 2 and 3. The loop reads sonList by son_counts, so sonList
			// needs at least that many entries.
			if(fatherModel.son_counts==2){
				item.li2.addView(getSonView(fatherModel, 1, false));
				item.loadmore.setVisibility(View.GONE);
			}else if(fatherModel.son_counts>2){
				item.li2.addView(getSonView(fatherModel, 1, false));
				item.loadmore.setVisibility(View.GONE);
				if(fatherModel.isShowAllViews){
					int son_counts=fatherModel.son_counts;
					for(int i=2;i<son_counts;i++){
						// Only the last son is marked, which hides its divider line.
						if(i==son_counts-1){
							item.li2.addView(getSonView(fatherModel, i, true));
						}else{
							item.li2.addView(getSonView(fatherModel, i, false));
						}	
					}
				}else{
					item.loadmore.setVisibility(View.VISIBLE);
					// The listener flips the flag on the model rather than on the view, so the
					// expanded state stays with the store when rows are recycled.
					item.loadmore.setOnClickListener(new myItemClick(fatherModel));
				}
				// Counts the offers beyond the two shown by default; son_counts 5 gives 3.
				item.texts.setText(SHTApp.getForeign("其他")+(fatherModel.son_counts-2)+SHTApp.getForeign("个")+SHTApp.group_alias_name);
			}
		}else{//不是店铺
			// Not a store: the header and "load more" are hidden, and li2 is cleared so no store's
			// son views remain.
			item.re_top.setVisibility(View.GONE);
			item.loadmore.setVisibility(View.GONE);
			item.imgpg.setVisibility(View.GONE);
			if(item.li2.getChildCount()>0){
				item.li2.removeAllViews();
			}
			if(getDouble(fatherModel.wx_cheap)<=0){
				item.weixin.setVisibility(View.GONE);
			}else{
				item.weixin.setVisibility(View.VISIBLE);//APP再减__元
				item.weixin.setText(SHTApp.getForeign("APP再减")+fatherModel.wx_cheap+SHTApp.getForeign("元"));
			}
			if(fatherModel.pin_num>0){
				item.imgpg.setVisibility(View.VISIBLE);//拼团
			}else{
				item.imgpg.setVisibility(View.GONE);
			}		
			item.name.setVisibility(View.VISIBLE);
			item.name.setText(fatherModel.s_name);
			imageLoader.displayImage(fatherModel.list_pic, item.img, SHTApp.options_cacheOnDisc);
			item.price.setText(fatherModel.price+"");
			if (fatherModel.old_price > 0) {
				item.old_price.setVisibility(View.VISIBLE);
				item.old_price.setText(Utils.doubleTrans(fatherModel.old_price)+SHTApp.getForeign("元"));
				item.old_price.setPaintFlags(item.old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);	
			}else{
				item.old_price.setVisibility(View.GONE);
			}
			// Store rows set this to 2 lines, so it has to be reset here on every bind.
			item.group_name.setMaxLines(1);
			item.group_name.setText(fatherModel.intro);
			item.salecounts.setText(fatherModel.sale_txt);
			item.li1.setOnClickListener(new View.OnClickListener() {//子view点击
				@Override
				public void onClick(View arg0) {
					if(event!=null)event.turnToWeb(fatherModel.group_id, fatherModel.pin_num, fatherModel.trade_type);
				}
			});
		}
		return convertView;
	}
	String type;
	/**
	 * Builds one son row inflated fresh on each call with no view reuse. position must be a valid
	 * index into sonList, and isLast hides the divider.
	 */
	private View getSonView(MerchantsFatherModel fatherModel,int position,boolean isLast){
		View convertView=inflater.inflate(R.layout.tugoulitleitem, null);
		MerchantsSonModel sonModel=fatherModel.sonList.get(position);		
		ImageView img=convertView.findViewById(R.id.img2);
		ImageView imgpg=convertView.findViewById(R.id.imgpg);	
		if(sonModel.pin_num>0){
			imgpg.setVisibility(View.VISIBLE);//拼团
		}else{
			imgpg.setVisibility(View.GONE);
		}
		ImageView lines=convertView.findViewById(R.id.lines);
		LinearLayout li_weixin=convertView.findViewById(R.id.li_weixin);
		TextView weixin=convertView.findViewById(R.id.weixin);
		TextView old_price=convertView.findViewById(R.id.old_price);
		TextView title=convertView.findViewById(R.id.title);
		TextView group_name=convertView.findViewById(R.id.group_name2);
		TextView price=convertView.findViewById(R.id.price2);
		TextView salecounts=convertView.findViewById(R.id.salecounts2);
		if(getDouble(sonModel.wx_cheap)<=0){
			li_weixin.setVisibility(View.GONE);
		}else{
			li_weixin.setVisibility(View.VISIBLE);
			weixin.setText(SHTApp.getForeign("APP再减")+sonModel.wx_cheap+SHTApp.getForeign("元"));
		}
		if(isLast){
			lines.setVisibility(View.GONE);
		}else{
			lines.setVisibility(View.VISIBLE);
		}
		title.setVisibility(View.GONE);
		price.setText(sonModel.price+"");
		if (sonModel.old_price > 0) {
			old_price.setVisibility(View.VISIBLE);
			old_price.setText(Utils.doubleTrans(sonModel.old_price)+SHTApp.getForeign("元"));
			old_price.setPaintFlags(old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);	
		}else{
			old_price.setVisibility(View.GONE);
		}
		imageLoader.displayImage(sonModel.list_pic, img, SHTApp.options_cacheOnDisc);
		group_name.setText(sonModel.group_name);
		salecounts.setText(sonModel.sale_txt);
		convertView.setOnClickListener(new onclicks(fatherModel,position));//子view点击
		return convertView;
	}
	/**
	 * Expands a collapsed store: marks the model so that getView adds all of its sons, then asks
	 * the list to rebind.
	 */
	class myItemClick implements View.OnClickListener{
		MerchantsFatherModel lModel;
		public myItemClick(MerchantsFatherModel model){
			this.lModel=model;
		}
		@Override
		public void onClick(View v) {
			lModel.isShowAllViews=true;
			notifyDataSetChanged();
		}
	}
	public void setEvent(TuanGouListAdapter.myAllOnclickEvent event) {
		this.event = event;
	}
	/**
	 * Holds the father model and a son index, and looks up the son only when clicked, so it
	 * reports that son's group_id, pin_num and trade_type at click time.
	 */
	class onclicks implements View.OnClickListener{
		private int _i;
		private MerchantsFatherModel _model;
		public onclicks(MerchantsFatherModel model,int i){
			this._i=i;
			this._model=model;
		}	
		MerchantsSonModel _sonModel;
		@Override
		public void onClick(View v) {
			_sonModel=_model.sonList.get(_i);
			if(event!=null)event.turnToWeb(_sonModel.group_id,_sonModel.pin_num, _sonModel.trade_type);
		}
	}	
	/**
	 * Keeps the widgets of one row so that recycled views skip findViewById.
	 */
	class ListViewItem{
		TextView sjname;//	商家名称
		TextView range;//	范围文字
		TextView texts;//	“其他N个…”文字
		RelativeLayout loadmore;//		点击更多
		LinearLayout li1;
		LinearLayout li2;
		RelativeLayout re_top;
		ImageView img;
		ImageView imgpg;
		TextView price;
		TextView weixin;
		TextView salecounts;
		TextView name;
		TextView group_name;
		TextView old_price;//原价格
	}
	/**
	 * Returns 0 for null, empty or unparseable input, so callers can compare the result with 0 to
	 * decide whether to show a badge.
	 */
	private double getDouble(String s){
		double _s=0;
		if(s==null||s.equals("")){
			
		}else{
			try {
				_s=Double.parseDouble(s);
			} catch (Exception e) {
			}
		}
		return _s;
	}
}
