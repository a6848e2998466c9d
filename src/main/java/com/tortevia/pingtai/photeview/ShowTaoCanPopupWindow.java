/*
 * Builds a full-screen popup that slides in from the bottom and shows a store header plus one card
 * for each combo offer. A tap on a card's buy button is reported through the onClickTaoCan
 * callback. The constructor fills in the store image, name, rating and delivery time, builds a
 * card with getZHView for each CombinationModel that has goods, then sets up the window. getZHView
 * binds up to three goods per card and wires both buy buttons to doClick, which passes the combo
 * id to whatever listener setOnClickTaoCan stored. A release above the content area dismisses the
 * window.
 */
package com.tortevia.pingtai.photeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

@SuppressLint("NewApi")
public class ShowTaoCanPopupWindow extends PopupWindow {
	
	
	/**
	 * Kept so getZHView can look up drawables after the constructor has returned.
	 */
	private Context _context;
	private ImageLoader imageLoader;
	/**
	 * Buy callback, read only when a button is tapped, so it can be set after construction; while
	 * it is null, buy taps do nothing.
	 */
	private onClickTaoCan onClickTaoCan;
	private LayoutInflater inflater;
	public ShowTaoCanPopupWindow( List<CombinationModel> cbm, Context context,String storeName,
				String storeImg, String rate, String psTime) {
		super(context);
		_context=context;
		// getZHView uses this field. The constructor's own layout is inflated with the local
		// inflater declared two lines down, which hides this field inside the constructor.
		inflater = LayoutInflater.from(context);
		
		LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View mMenuView = inflater.inflate(R.layout.shoptaocan, null);
		imageLoader = ImageLoader.getInstance();
		// The store image loads asynchronously through the shared ImageLoader, using SHTApp's
		// rounded disk-cache options.
		imageLoader.displayImage(storeImg, (ImageView)mMenuView.findViewById(R.id.img_store), SHTApp.options_cacheOnDiscWithRound);
		((TextView)mMenuView.findViewById(R.id.tv_store_name)).setText(storeName);
		((TextView)mMenuView.findViewById(R.id.tv_rate)).setText(rate);
		((TextView)mMenuView.findViewById(R.id.psTime)).setText(SHTApp.getForeign("配送时间约")+psTime+SHTApp.getForeign("分钟"));
		
		mMenuView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				
			}
		});
		LinearLayout layout = (LinearLayout) mMenuView.findViewById(R.id.li_add);
		// Combos whose goods list is null or empty are skipped, so getZHView can rely on
		// goods.get(0). An empty cbm leaves li_add with no cards. Every card here is built with
		// type 2.
		for (CombinationModel combinationModel : cbm) {
			List<CombinationGoodsModel> goods = combinationModel.getGoods();
			if (goods != null && goods.size() != 0) {
				layout.addView(getZHView(combinationModel,2));
			}
		}

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The release point is compared with the top of li, so only an ACTION_UP above the
				// content dismisses the window. Returning true consumes every touch, including
				// down and move events.
				int height = mMenuView.findViewById(R.id.li).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Inflates and binds one combo card. It requires a non-empty goods list and shows at most the
	 * first three goods. type 1 gives the summary-line style; any other value gives the priced
	 * style.
	 */
	private View getZHView(final CombinationModel combinationModel,int type) {
		final List<CombinationGoodsModel> goods = combinationModel.getGoods();
		View cview ;
		final int size = goods.size();
		// Exactly two goods select item_zuhe3. One good or three or more use item_zuhe2, so three
		// goods give item_zuhe2.
		if (size == 2) {
			cview = inflater.inflate(R.layout.item_zuhe3, null);
		}else{
			cview = inflater.inflate(R.layout.item_zuhe2, null);
		}
		TextView tv_cantao_desc = (TextView) cview.findViewById(R.id.tv_cantao_desc);
		final View jia = cview.findViewById(R.id.jia2);
		final View jia1 = cview.findViewById(R.id.jia1);
		final View li3 = cview.findViewById(R.id.li_3);
		final View li_main = cview.findViewById(R.id.li_main);
		// The card background depends only on type: taocan_bg for 1, taocan_bg33 otherwise.
		if (type == 1) {
			li_main.setBackground(_context.getResources().getDrawable(R.drawable.taocan_bg));
		}else{
			li_main.setBackground(_context.getResources().getDrawable(R.drawable.taocan_bg33));
		}
		final View re_bottomright = cview.findViewById(R.id.re_bottom_right);
		final View re_bottom = cview.findViewById(R.id.re_bottom);
		
		final ImageView img1 = (ImageView) cview.findViewById(R.id.img1);
		final ImageView img2 = (ImageView) cview.findViewById(R.id.img2);
		final ImageView img3 = (ImageView) cview.findViewById(R.id.img3);
		TextView tv_name1 = (TextView) cview.findViewById(R.id.tv_name1);
		TextView tv_name2 = (TextView) cview.findViewById(R.id.tv_name2);
		TextView tv_name3 = (TextView) cview.findViewById(R.id.tv_name3);
		TextView tv_price1 = (TextView) cview.findViewById(R.id.tv_price1);
		TextView tv_price2 = (TextView) cview.findViewById(R.id.tv_price2);
		TextView tv_price3 = (TextView) cview.findViewById(R.id.tv_price3);
		
		TextView tv_dpks1 = (TextView) cview.findViewById(R.id.tv_dpks);
		TextView tv_dpks2 = (TextView) cview.findViewById(R.id.tv_dpks2);
		// Both discount labels show only when the discount parses to more than zero. A discount of
		// "5" shows them with the currency symbol and 5; "0" hides both.
		if(Utils.stringToDouble(combinationModel.getDiscount_price())>0){
			tv_dpks1.setVisibility(View.VISIBLE);
			tv_dpks2.setVisibility(View.VISIBLE);
		}else {
			tv_dpks1.setVisibility(View.GONE);
			tv_dpks2.setVisibility(View.GONE);
		}
		TextView tv_sf1 = (TextView) cview.findViewById(R.id.tv_sf);
		TextView tv_sf2 = (TextView) cview.findViewById(R.id.tv_sf2);
		TextView tv_price_all1= (TextView) cview.findViewById(R.id.tv_price_all);
		TextView tv_price_all2= (TextView) cview.findViewById(R.id.tv_price_all2);
		TextView comfirm1 = (TextView)cview.findViewById( R.id.comfirm);
		TextView comfirm2 = (TextView)cview.findViewById( R.id.comfirm2);
		tv_sf1.setText(SHTApp.getForeign("实付"));
		tv_sf2.setText(SHTApp.getForeign("实付"));
		tv_dpks1.setText(SHTApp.getForeign("搭配可省")+SHTApp.urrency_symbol+combinationModel.getDiscount_price());
		tv_dpks2.setText(SHTApp.getForeign("搭配可省")+SHTApp.urrency_symbol+combinationModel.getDiscount_price());
		tv_price_all2.setText(SHTApp.urrency_symbol+combinationModel.getPrice());
		tv_price_all1.setText(SHTApp.urrency_symbol+combinationModel.getPrice());
		comfirm2.setText(SHTApp.getForeign("立即购买"));
		comfirm1.setText(SHTApp.getForeign("立即购买"));
		// img1 has no width until layout has run, so this waits for the first global layout and
		// removes itself so it runs once. It then gives all three images the same w×w params: if
		// img1 is laid out 200 px wide, each image becomes 200×200.
		img1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int w = img1.getWidth();
				img1.getHeight();
				img1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// 三张图片都设为以第一张宽度为边长的正方形
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						w, w);
				img1.setLayoutParams(params);
				img2.setLayoutParams(params);
				img3.setLayoutParams(params);

			}
		});

		// Type 1 hides the per-item prices and shows a summary built from the name, item count and
		// sell count. With fewer than three goods it hides the third slot and jia2 and uses
		// re_bottom_right instead of re_bottom.
		if (type == 1) {
			tv_price1.setVisibility(View.GONE);
			tv_price2.setVisibility(View.GONE);
			tv_price3.setVisibility(View.GONE);
			tv_cantao_desc.setVisibility(View.VISIBLE);
			tv_cantao_desc.setText(combinationModel.getName()+"·"+size+SHTApp.getForeign("件商品")+"·"+combinationModel.getSell_count()+SHTApp.getForeign("人这样搭配"));
			imageLoader.displayImage(goods.get(0).getImage(), img1, SHTApp.options_cacheOnDiscWithRound);
			tv_name1.setText(goods.get(0).getName());
			tv_price1.setText(SHTApp.urrency_symbol+goods.get(0).getPrice());
			// The second slot is filled only when a second good exists. With one good, its views
			// keep their layout defaults.
			if (size >1) {
				imageLoader.displayImage(goods.get(1).getImage(), img2, SHTApp.options_cacheOnDiscWithRound);
				tv_name2.setText(goods.get(1).getName());
				tv_price2.setText(SHTApp.urrency_symbol+goods.get(1).getPrice());
			}
			if (size < 3) {
				li3.setVisibility(View.GONE);
				re_bottomright.setVisibility(View.VISIBLE);
				re_bottom.setVisibility(View.GONE);
				jia.setVisibility(View.GONE);
			}else {
				jia.setVisibility(View.VISIBLE);
				li3.setVisibility(View.VISIBLE);
				re_bottomright.setVisibility(View.GONE);
				re_bottom.setVisibility(View.VISIBLE);
				imageLoader.displayImage(goods.get(2).getImage(), img3, SHTApp.options_cacheOnDiscWithRound);
				tv_name3.setText(goods.get(2).getName());
				tv_price3.setText(SHTApp.urrency_symbol+goods.get(2).getPrice());
			}
		}else {
			// Other types hide the summary and both plus views, allow two lines per name and show
			// the prices. re_bottom is used whatever the count; only the third slot depends on
			// size.
			tv_cantao_desc.setVisibility(View.GONE);
			jia.setVisibility(View.GONE);
			jia1.setVisibility(View.GONE);
			tv_name1.setMaxLines(2);
			tv_name2.setMaxLines(2);
			tv_name3.setMaxLines(2);
			tv_price1.setVisibility(View.VISIBLE);
			tv_price2.setVisibility(View.VISIBLE);
			tv_price3.setVisibility(View.VISIBLE);
			imageLoader.displayImage(goods.get(0).getImage(), img1, SHTApp.options_cacheOnDiscWithRound);
			tv_name1.setText(goods.get(0).getName());
			tv_price1.setText(SHTApp.urrency_symbol+goods.get(0).getPrice());
			if (size > 1) {
				imageLoader.displayImage(goods.get(1).getImage(), img2, SHTApp.options_cacheOnDiscWithRound);
				tv_name2.setText(goods.get(1).getName());
				tv_price2.setText(SHTApp.urrency_symbol+goods.get(1).getPrice());
			}
			
			if (size < 3) {
				li3.setVisibility(View.GONE);
				re_bottomright.setVisibility(View.GONE);
				re_bottom.setVisibility(View.VISIBLE);
			}else {
				li3.setVisibility(View.VISIBLE);
				re_bottomright.setVisibility(View.GONE);
				re_bottom.setVisibility(View.VISIBLE);
				imageLoader.displayImage(goods.get(2).getImage(), img3, SHTApp.options_cacheOnDiscWithRound);
				tv_name3.setText(goods.get(2).getName());
				tv_price3.setText(SHTApp.urrency_symbol+goods.get(2).getPrice());
			}
		}
		// Both buy buttons, whichever bar is visible, send the combo's id to doClick. The window
		// is not dismissed here.
		comfirm2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				doClick(combinationModel.getCom_id());
			}
		});
		comfirm1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doClick(combinationModel.getCom_id());
			}
		});
		return cview;
	}
	
	
	public onClickTaoCan getOnClickTaoCan() {
		return onClickTaoCan;
	}

	public void setOnClickTaoCan(onClickTaoCan onClickTaoCan) {
		this.onClickTaoCan = onClickTaoCan;
	}

	/**
	 * clickTC receives the com_id of the combo whose buy button was tapped.
	 */
	public interface onClickTaoCan{
		void clickTC(String com_id);
	}
	
	/**
	 * Null-safe forwarding, so taps before setOnClickTaoCan is called are ignored.
	 */
	private void doClick(String com_id) {
		if (onClickTaoCan != null) {
			onClickTaoCan.clickTC(com_id);
		}
	}

	
}
