/*
 * Builds a full-screen bottom popup that lists a store's combination deals: a header with the
 * store logo, name, rating and delivery time, then one card for each combination that has goods.
 * The constructor inflates the main layout, fills the header, and calls getZHView for each
 * non-empty combination, appending the cards to li_add. getZHView picks a card layout from the
 * goods count, fills up to three goods and wires both buy buttons to doClick. doClick passes the
 * combination's com_id to the listener set through setOnClickTaoCan, if there is one. The close
 * button, or a touch above the content block, dismisses the popup.
 */
package com.tortevia.pingtai.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.CombinationGoodsModel;
import com.tortevia.pingtai.model.CombinationModel;
import com.tortevia.pingtai.util.Utils;

import java.util.List;

/**
 * 显示套餐PopupWindow（仅底部显示）
 */
@SuppressLint("NewApi")
public class ShowTaoCanPopupWindow extends PopupWindow {
	/**
	 * Inflater for the per-combination cards built in getZHView; the constructor inflates the main
	 * layout through its own local inflater.
	 */
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/**
	 * Kept so getZHView can load the card background drawables from resources.
	 */
	private Context _context;
	

	public ShowTaoCanPopupWindow(List<CombinationModel> combinationModels,
			Context context,String storeName,String logo,String rate, String psTime) {
		super(context);
		_context=context;
		this.inflater = LayoutInflater.from(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, because setContentView later attaches it to the popup window.
		final View mMenuView = inflater.inflate(R.layout.shoptaocan, null);

		// 实例化图片加载器
		imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(logo,
				(ImageView) mMenuView.findViewById(R.id.img_store),
				SHTApp.options_cacheOnDiscWithRound);
		// 店铺名称
		TextView storeName_tv = (TextView) mMenuView
				.findViewById(R.id.tv_store_name);
		storeName_tv.setText(storeName);
		// 评分
		TextView rate_tv = mMenuView.findViewById(R.id.tv_rate);
		rate_tv.setText(rate);
		// 配送时间
		TextView psTime_tv = mMenuView.findViewById(R.id.psTime);
		// The delivery time sits between two SHTApp.getForeign labels, e.g. psTime "30" gives the
		// first label, then "30", then the second label.
		psTime_tv.setText(SHTApp.getForeign("配送时间约")+psTime+SHTApp.getForeign("分钟"));
		mMenuView.findViewById(R.id.close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		LinearLayout li_add = mMenuView.findViewById(R.id.li_add);
		// Combinations with null or empty goods are skipped, and getZHView relies on this because
		// it reads goods.get(0) without a check; if every combination is empty, li_add gets no
		// cards.
		for(CombinationModel combinationModel:combinationModels){
			List<CombinationGoodsModel> goodsModels=combinationModel.getGoods();
			if(goodsModels==null||goodsModels.size()==0){
				continue;
			}
			// Passing 2 selects the per-item price style described in getZHView's javadoc, so
			// every card here shows prices under its goods.
			View goodView = getZHView(combinationModel,2);
			li_add.addView(goodView);
		}
		// 设置PopupWindow的View
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable so the popup takes touch and key input while it covers the screen.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// Semi-transparent black fills the full-screen window behind the content and dims the page
		// below.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// 点击内容区域上方时关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// li is looked up on each touch, so its top always reflects the current layout.
				View li = mMenuView
						.findViewById(R.id.li);
				int li_y_heigh = li.getTop();
				int y = (int) event.getY();
				int action = event.getAction();
				if (action == MotionEvent.ACTION_UP) {
					// Only a finger lifted above li's top dismisses: with li's top at 600 px, an
					// up at y 300 closes the popup and an up at y 700 does nothing.
					if (y < li_y_heigh) {
						dismiss();
					}
				}
				// Returning true consumes each touch that reaches the root view, so the later
				// events of the gesture, including ACTION_UP, keep arriving here.
				return true;
			}
		});
	}
	/**
	 * 组合商品布局
	 * @param combinationModel
	 * @param from 为1时使用taocan_bg背景并显示套餐描述，否则使用taocan_bg33背景并显示价格
	 * @return
	 */
	private View getZHView(final CombinationModel combinationModel,int from){
		List<CombinationGoodsModel> goodsModels=combinationModel.getGoods();
		int size=goodsModels.size();
		View goodView=null;
		// Exactly two goods use item_zuhe3; any other count, whether one or three or more, uses
		// item_zuhe2.
		if(size==2){
			goodView = inflater.inflate(R.layout.item_zuhe3, null);
		}else{
			goodView = inflater.inflate(R.layout.item_zuhe2, null);
		}
		TextView tv_cantao_desc = goodView.findViewById(R.id.tv_cantao_desc);
		View jia2=goodView.findViewById(R.id.jia2);
		View jia1=goodView.findViewById(R.id.jia1);
		View li_3=goodView.findViewById(R.id.li_3);
		View li_main=goodView.findViewById(R.id.li_main);
		if(from==1){
			li_main.setBackground(_context.getResources().getDrawable(R.drawable.taocan_bg));
		}else {
			li_main.setBackground(_context.getResources().getDrawable(R.drawable.taocan_bg33));
		}
		View re_bottom_right=goodView.findViewById(R.id.re_bottom_right);
		View re_bottom=goodView.findViewById(R.id.re_bottom);
		
		ImageView img1=goodView.findViewById(R.id.img1);
		ImageView img2=goodView.findViewById(R.id.img2);
		ImageView img3=goodView.findViewById(R.id.img3);
		
		TextView tv_name1=goodView.findViewById(R.id.tv_name1);
		TextView tv_name2=goodView.findViewById(R.id.tv_name2);
		TextView tv_name3=goodView.findViewById(R.id.tv_name3);
		
		TextView tv_price1=goodView.findViewById(R.id.tv_price1);
		TextView tv_price2=goodView.findViewById(R.id.tv_price2);
		TextView tv_price3=goodView.findViewById(R.id.tv_price3);
		
		TextView tv_dpks=goodView.findViewById(R.id.tv_dpks);
		TextView tv_dpks2=goodView.findViewById(R.id.tv_dpks2);
		
		// The savings labels appear only when discount_price converts to a value above zero;
		// otherwise they are removed from the layout.
		if (Utils.stringToDouble(combinationModel.getDiscount_price()) > 0) {
			tv_dpks.setVisibility(View.VISIBLE);
			tv_dpks2.setVisibility(View.VISIBLE);
		} else {
			tv_dpks.setVisibility(View.GONE);
			tv_dpks2.setVisibility(View.GONE);
		}
		
		TextView tv_sf=goodView.findViewById(R.id.tv_sf);
		TextView tv_sf2=goodView.findViewById(R.id.tv_sf2);
		
		TextView tv_price_all=goodView.findViewById(R.id.tv_price_all);
		TextView tv_price_all2=goodView.findViewById(R.id.tv_price_all2);
		
		TextView comfirm=goodView.findViewById(R.id.comfirm);
		TextView comfirm2=goodView.findViewById(R.id.comfirm2);
		
		tv_sf.setText(SHTApp.getForeign("实付"));
		tv_sf2.setText(SHTApp.getForeign("实付"));
		
		tv_dpks.setText(SHTApp.getForeign("搭配可省")+SHTApp.urrency_symbol+combinationModel.getDiscount_price());
		tv_dpks2.setText(SHTApp.getForeign("搭配可省")+SHTApp.urrency_symbol+combinationModel.getDiscount_price());
		
		tv_price_all2.setText(SHTApp.urrency_symbol+combinationModel.getPrice());
		tv_price_all.setText(SHTApp.urrency_symbol+combinationModel.getPrice());
		
		comfirm2.setText(SHTApp.getForeign("立即购买"));
		comfirm.setText(SHTApp.getForeign("立即购买"));
		// 布局完成后将三张图片设为以img1宽度为边长的正方形
		img1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
		    @Override
		    public void onGlobalLayout() {  
		        int width = img1.getWidth();  
		        img1.getHeight();  
		        // The listener removes itself on its first call so the resize runs once; left in
		        // place, it would run again on every later layout pass, including the one the new
		        // params request.
		        img1.getViewTreeObserver().removeGlobalOnLayoutListener(this);  
		        // One width-by-width params object is shared by all three images, e.g. img1
		        // measured at 200 px wide makes each image 200 by 200.
		        RelativeLayout.LayoutParams ll=new RelativeLayout.LayoutParams(width, width);
		        img1.setLayoutParams(ll);
		        img2.setLayoutParams(ll);
		        img3.setLayoutParams(ll);
		    }  
		});
		if(from==1){
			tv_price1.setVisibility(View.GONE);
			tv_price2.setVisibility(View.GONE);
			tv_price3.setVisibility(View.GONE);
			tv_cantao_desc.setVisibility(View.VISIBLE);
			// For example, a combination named A with three goods and a sell count of 12 gives
			// A·3, the goods label, ·12, then the buyers label.
			tv_cantao_desc.setText(combinationModel.getName()+"·"+size+SHTApp.getForeign("件商品")+"·"+combinationModel.getSell_count()+""+SHTApp.getForeign("人这样搭配"));
			imageLoader.displayImage(goodsModels.get(0).getImage(), img1,SHTApp.options_cacheOnDiscWithRound);
			tv_name1.setText(goodsModels.get(0).getName());
			tv_price1.setText(SHTApp.urrency_symbol+goodsModels.get(0).getPrice());
			// With a single good, the second slot is left unfilled.
			if(size>1){
				imageLoader.displayImage(goodsModels.get(1).getImage(), img2,SHTApp.options_cacheOnDiscWithRound);
				tv_name2.setText(goodsModels.get(1).getName());
				tv_price2.setText(SHTApp.urrency_symbol+goodsModels.get(1).getPrice());
			}
			if(size<3){
				li_3.setVisibility(View.GONE);
				re_bottom_right.setVisibility(View.VISIBLE);
				re_bottom.setVisibility(View.GONE);
				jia2.setVisibility(View.GONE);
			}else {
				jia2.setVisibility(View.VISIBLE);
				li_3.setVisibility(View.VISIBLE);
				re_bottom_right.setVisibility(View.GONE);
				re_bottom.setVisibility(View.VISIBLE);
				imageLoader.displayImage(goodsModels.get(2).getImage(), img3,SHTApp.options_cacheOnDiscWithRound);
				tv_name3.setText(goodsModels.get(2).getName());
				tv_price3.setText(SHTApp.urrency_symbol+goodsModels.get(2).getPrice());
			}
		}else{
			// Price style: the plus signs and the description are hidden, names wrap to at most
			// two lines, and each good's price shows under it.
			tv_cantao_desc.setVisibility(View.GONE);
			jia2.setVisibility(View.GONE);
			jia1.setVisibility(View.GONE);
			tv_name1.setMaxLines(2);
			tv_name2.setMaxLines(2);
			tv_name3.setMaxLines(2);
			tv_price1.setVisibility(View.VISIBLE);
			tv_price2.setVisibility(View.VISIBLE);
			tv_price3.setVisibility(View.VISIBLE);
			imageLoader.displayImage(goodsModels.get(0).getImage(), img1,SHTApp.options_cacheOnDiscWithRound);
			tv_name1.setText(goodsModels.get(0).getName());
			tv_price1.setText(SHTApp.urrency_symbol+goodsModels.get(0).getPrice());
			// Only the first three goods are shown; any goods after index 2 are ignored.
			if(size>1){
				imageLoader.displayImage(goodsModels.get(1).getImage(), img2,SHTApp.options_cacheOnDiscWithRound);
				tv_name2.setText(goodsModels.get(1).getName());
				tv_price2.setText(SHTApp.urrency_symbol+goodsModels.get(1).getPrice());
			}
			// With fewer than three goods only the third column is hidden; the bottom bar is
			// visible in both cases.
			if(size<3){
				li_3.setVisibility(View.GONE);
				re_bottom_right.setVisibility(View.GONE);
				re_bottom.setVisibility(View.VISIBLE);
			}else {
				li_3.setVisibility(View.VISIBLE);
				re_bottom_right.setVisibility(View.GONE);
				re_bottom.setVisibility(View.VISIBLE);
				imageLoader.displayImage(goodsModels.get(2).getImage(), img3,SHTApp.options_cacheOnDiscWithRound);
				tv_name3.setText(goodsModels.get(2).getName());
				tv_price3.setText(SHTApp.urrency_symbol+goodsModels.get(2).getPrice());
			}
			
		}
		
		// Both buy buttons send the same combination id, so whichever bottom bar is visible
		// behaves the same.
		comfirm2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doClick(combinationModel.getCom_id());
			}
		});
		comfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doClick(combinationModel.getCom_id());
			}
		});
		
		return goodView;
	}
	
	/**
	 * Receives the chosen combination id; it stays null until setOnClickTaoCan is called.
	 */
	private onClickTaoCan onClickTaoCan;
	
	public ShowTaoCanPopupWindow.onClickTaoCan getOnClickTaoCan() {
		return onClickTaoCan;
	}

	public void setOnClickTaoCan(ShowTaoCanPopupWindow.onClickTaoCan onClickTaoCan) {
		this.onClickTaoCan = onClickTaoCan;
	}

	/**
	 * Callback for a buy button press, given the combination's com_id.
	 */
	public interface onClickTaoCan {
		public void clickTC(String comId);
	}
	
	private void doClick(String comId){
		// With no listener set, a press does nothing.
		if(onClickTaoCan!=null){
			onClickTaoCan.clickTC(comId);
		}
	}
	
	
}
