/*
 * Shows a full-screen popup cart for one store, reading its goods from the app-wide cache. That
 * cache is SHTApp.serviceGoodsModelMap keyed by store_id, or SHTApp.listMap at
 * SHTApp.listMapChooseIndex when SHTApp.isSubPackage is set. refresh rebuilds the goods total and
 * packing fee from that cache and switches the checkout button, surcharge button and hint text.
 * Row plus/minus taps change local counts, post the new item number to the server, store the
 * returned cart in the cache, then notify the myClick listener and refresh again. store_id must be
 * set before refresh or setData do anything.
 */
package com.tortevia.pingtai.photeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.model.KDGoodsModel;
import com.tortevia.pingtai.model.RequiredSortModel;
import com.tortevia.pingtai.model.ServiceContentModel;
import com.tortevia.pingtai.model.ServiceFatherGoodsModel;
import com.tortevia.pingtai.model.ServiceGoodsModel;
import com.tortevia.pingtai.util.ToastUtils;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示购物车的popwindow
 */
@SuppressLint("NewApi") public class ShowCarPopupWindow extends PopupWindow {
	/**
	 * Checkout button label for the ready state; hideFenabo replaces it, and showAdd, refresh and
	 * the surcharge response reuse whatever it currently holds.
	 */
	private String TAG = "去结算";
	private RelativeLayout tv_diancan;
	private String store_id, store_name;
	private ListView mlist;
	private Context _context;
	/**
	 * Receives cart events; every call site checks it for null, so without a listener the buttons
	 * only close the window or update local state.
	 */
	myClick click;
	private TextView sjname, tools, counts, totalmoney, clear, tv_add_money,
			bottom_add_text;
	private Button btn_sure;
	private myAdapter adapter;
	/**
	 * dabao is the packing fee read from the cache, sumMoney the goods total rebuilt by refresh,
	 * and start_send_money the minimum order amount passed to setData.
	 */
	private double dabao, sumMoney, start_send_money, cprice, tools_double;
	/**
	 * sums is the item count given by setData and changed by row taps; refresh closes the window
	 * when it reaches zero. actionIndex keeps the last row action, 1 for plus and 2 for minus.
	 */
	private int sums, actionIndex;
	private LinearLayout topli;
	/**
	 * Recomputed by every refresh that finds a cache entry; while true, the surcharge button opens
	 * the collect-order flow instead of requesting the surcharge.
	 */
	private boolean isCouDan = false;
	/**
	 * Built on the first tap of the clear text and reused on later taps.
	 */
	private InteractiveDialog mInteractiveDlg;
	// 要求分类id
	private String requiredSortId;
	// 要求分类内容
	private String requiredSortName;
	// 配送费
	private String extra_price;
	/**
	 * Returns the raw string last passed to setExtra_price, or null before any call.
	 */
	public String getExtra_price() {
		return extra_price;
	}
	// 是否选择确定加价 true代表加价
	private boolean isChooseAddBtn;

	public boolean isChooseAddBtn() {
		return isChooseAddBtn;
	}

	/**
	 * Only stores the flag; call refresh or showAdd afterwards so the total, button states and
	 * adapter row count follow it.
	 */
	public void setChooseAddBtn(boolean isChooseAddBtn) {
		this.isChooseAddBtn = isChooseAddBtn;
	}
	

	/**
	 * Inflates the cart layout, looks up its views and wires every listener. The refresh call made
	 * here returns at once, because store_id is still empty; the visible state is filled later
	 * through setStore_id and setData.
	 */
	public ShowCarPopupWindow(final Context mContext, String key) {
		super(mContext);
		_context = mContext;
		// 初始化数据
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.showcar, null);
		bottom_add_text = (TextView) mMenuView.findViewById(R.id.bottom_add_text);
		topli = (LinearLayout) mMenuView.findViewById(R.id.topli);
		btn_sure = (Button) mMenuView.findViewById(R.id.btn_sure);
		// Rounded background in the app header color; refresh swaps it for a grey drawable while
		// the order is below the minimum.
		btn_sure.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color,true, 10));
		sjname = (TextView) mMenuView.findViewById(R.id.store_name);
		sjname.setText(SHTApp.getForeign("购物车"));
		tools = (TextView) mMenuView.findViewById(R.id.dabao);
		counts = (TextView) mMenuView.findViewById(R.id.counts);
		totalmoney = (TextView) mMenuView.findViewById(R.id.totalmoney);
		clear = (TextView) mMenuView.findViewById(R.id.clear);
		clear.setText(SHTApp.getForeign("清空购物车"));
		tv_add_money = (TextView) mMenuView.findViewById(R.id.tv_add_money);
		tv_add_money.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// While collect goods or a tip are current, this button opens the collect-order
				// flow instead of requesting the surcharge.
				if(isCouDan){
					if(click!=null){
						click.gofenbao();
					}
					// The window closes right after the listener call, so the collect-order flow
					// takes over from the cart.
					dismiss();
					return;
				}
				// 添加配送费
				addGoodToServer("1");
			}
		});
		adapter = new myAdapter();
		tv_diancan = (RelativeLayout) mMenuView.findViewById(R.id.tv_diancan);
		tv_diancan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				if(click!=null){
					click.gofenbao();
				}
			}
		});
		mlist = (ListView) mMenuView.findViewById(R.id.mlist);
		mlist.setAdapter(adapter);
		// No effect yet: store_id is null at this point, so refresh returns before touching any
		// view.
		refresh();
		clear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mInteractiveDlg == null) {
					mInteractiveDlg = new InteractiveDialog(_context);
					mInteractiveDlg.setTitle(SHTApp.getForeign("温馨提示"));
					mInteractiveDlg.setSummary(SHTApp.getForeign("确定清空购物车?"));
					mInteractiveDlg
							.setOnDialogClickListener(new OnDialogClickListener() {
								// 点击对话框确认按钮
								@Override
								public void onOk() {
									// Passes no store id, so the request carries store_id only in
									// sub-package mode, where the field value is used.
									clearShopCar(null);
								}

								@Override
								public void onCancel() {
								}
							});
				}
				mInteractiveDlg.show();
			}

		});
		btn_sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The window is closed first, then gopay is called, so checkout starts with the
				// cart already hidden.
				dismiss();
				if (click != null) {
					click.gopay();
				}
			}
		});
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(50000000);
		dw.setColor(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// On release, a touch above the top edge of the R.id.li panel closes the window;
				// returning true consumes every touch on the root view, including those inside the
				// panel area.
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
		// Tapping the top area also closes the window.
		topli.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});

	}
	
	/**
	 * Selects which cache entry refresh, setData and isExit read, and is sent as store_id in the
	 * cart requests; set it before setData.
	 */
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public String getStore_id() {
		return store_id;
	}
	// 清空购物车数据
	private void clearShopCar(final String clearStoreId){
		// Posts a clear-cart request. On success it replaces the cache entry with an empty model,
		// calls the listener's clear and closes the window; on a server error it shows the server
		// message. JSON parse errors are only printed.
		VolleyRequest request = new VolleyRequest(Request.Method.POST,UrlUtil.clearShopCar(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					
					int errorCode = json.optInt("errorCode");
					String errorMsg = json.optString("errorMsg");
					// Both the zero code and the exact "success" message are required; any other
					// combination shows the server message instead.
					if(errorCode == 0 && errorMsg.equals("success")){
						//清除本地购物车缓存
						// 是否是分包下单
						if(SHTApp.isSubPackage){
							// An empty model is stored rather than the key removed, so later
							// lookups for this store or index find a non-null entry with no goods.
							SHTApp.listMap.put(SHTApp.listMapChooseIndex, new ServiceFatherGoodsModel());
						}else{
							SHTApp.serviceGoodsModelMap.put(store_id, new ServiceFatherGoodsModel());
						}
						
						// 通知购物车已清空
						if(click!=null&&click!=null){
							click.clear();
						}
						dismiss();
					}else{
						Toast.makeText(_context, errorMsg, Toast.LENGTH_SHORT).show();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Network failure only shows a toast; the cache and the window stay as they are.
				Toast.makeText(_context, SHTApp.getForeign(_context.getResources().getString(R.string.clearShopDataFail)), Toast.LENGTH_SHORT).show();
			}
		}){
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				// Device, login ticket, language, city and app version are sent with each cart
				// request built in this class; ticket and language are left out when empty.
				params.put("Device-Id", SHTApp.deviceUuid);
				if(!TextUtils.isEmpty(SHTApp.ticket)){
					params.put("ticket", SHTApp.ticket);
				}
				params.put("app_type", "2");
				if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
					params.put("now_lang", SHTApp.now_lang_value);
				}
				params.put("now_city", SHTApp.area_id);
				params.put("app_version", SHTApp.versionCode+"");
				// In sub-package mode the store_id put below overwrites any value set here with
				// the field's store_id.
				if (!TextUtils.isEmpty(clearStoreId)) {
					params.put("store_id", clearStoreId);
				}
				// 是否是分包
				if(SHTApp.isSubPackage){
					// Sub-package requests also name the cart id and the chosen package index, so
					// the server updates that package.
					params.put("cartid", SHTApp.currentCartid);
					params.put("index", SHTApp.listMapChooseIndex);
					params.put("store_id", store_id);
				}
				return params;
			}
		};
		SHTApp.getHttpQueue().add(request);
	}
	
	// 显示去结算
	public void showAdd(boolean isStop){
		// With isStop true the checkout button is forced to the ready label and enabled regardless
		// of the minimum; with false the surcharge button appears only when the total is below the
		// minimum, extra_price is positive and sub-package mode is off. The final refresh then
		// recomputes the views and can override these choices.
		if(isStop){
			tv_add_money.setVisibility(View.GONE);//隐藏配送费按钮
			bottom_add_text.setVisibility(View.VISIBLE);
			bottom_add_text.setVisibility(View.VISIBLE);
			tv_add_money.setVisibility(View.GONE);//隐藏配送费按钮
			btn_sure.setText(TAG);
			// When Utils.checkRequestSortId reports the required category as unmet, a "required
			// item not chosen" note is appended to the label; the same check is repeated wherever
			// the label is rewritten.
			if(!Utils.checkRequestSortId(requiredSortId, store_id)){
				btn_sure.setText(btn_sure.getText()+","+SHTApp.getForeign("未点必选品"));
			}
			btn_sure.setEnabled(true);
		}else{
			if(start_send_money>sumMoney){
				bottom_add_text.setVisibility(View.GONE);
				// 如果配送费大于0并且没有分包的时候 显示  配送费按钮
				if(Utils.stringToDouble(extra_price)>0&&!SHTApp.isSubPackage){
					tv_add_money.setVisibility(View.VISIBLE);//显示配送费
				}
			}else{
				tv_add_money.setVisibility(View.GONE);//隐藏配送费按钮
				bottom_add_text.setVisibility(View.GONE);
			}
		}
		if(tv_add_money.getVisibility()!=View.VISIBLE&&isChooseAddBtn){
			// Picks the same cache entry refresh uses; in this branch the collect tip is shown but
			// disabled because the surcharge is already accepted.
			ServiceFatherGoodsModel fatherGoodsModel = SHTApp.serviceGoodsModelMap.get(store_id);
			if(SHTApp.isSubPackage){
				fatherGoodsModel = SHTApp.listMap.get(SHTApp.listMapChooseIndex);
			}
			if(fatherGoodsModel.getCollect_goods()!=null&&fatherGoodsModel.getCollect_goods().size()!=0){
				tv_add_money.setVisibility(View.VISIBLE);
				tv_add_money.setEnabled(false);
				tv_add_money.setText(fatherGoodsModel.getTip());
			}
			
		}
		// 刷新数据
		refresh();
	}

	 
	/**
	 * Keeps the surcharge string and rewrites the surcharge button text; the bottom hint gets the
	 * amount only when Utils.stringToDouble reads it as above zero, otherwise it is emptied.
	 */
	public void setExtra_price(String extra_price) {
		this.extra_price = extra_price;
		tv_add_money.setText(SHTApp.getForeign("加")+extra_price+SHTApp.getForeign("元就能配送[确认加钱]"));
		if(Utils.stringToDouble(extra_price)>0){
			bottom_add_text.setText(SHTApp.getForeign("另需起送价附加费")+extra_price);
		}else{
			bottom_add_text.setText("");
			
		}
	}

	/**
	 * Hides the sub-package entry and changes TAG for the rest of this window's life, so later
	 * refreshes and showAdd show the new ready label.
	 */
	public void hideFenabo() {
		if(tv_diancan!=null){
			tv_diancan.setVisibility(View.GONE);
		}
		TAG = SHTApp.getForeign("选好了");
		btn_sure.setText(TAG);
		if(!Utils.checkRequestSortId(requiredSortId, store_id)){
			btn_sure.setText(btn_sure.getText()+","+SHTApp.getForeign("未点必选品"));
		}
	}

	/**
	 * The goods shown come from the cache entry, not from the list argument. It returns without
	 * storing the totals when the cache entry is missing or the user is not logged in, then feeds
	 * the adapter, stores the amounts and refreshes.
	 */
	public void setData(List<KDGoodsModel> list, int sums, double dabao,
			double sumMoney, double start_send_money) {
		ServiceFatherGoodsModel fatherGoodsModel = SHTApp.serviceGoodsModelMap.get(store_id);
		if(SHTApp.isSubPackage){
			fatherGoodsModel = SHTApp.listMap.get(SHTApp.listMapChooseIndex);
		}
		if(fatherGoodsModel == null){
			return;
		}
		// 当未登陆的时候
		if(TextUtils.isEmpty(SHTApp.ticket)){
			return;
		}
		RequiredSortModel requiredSortModel = fatherGoodsModel.getRequired_sort();
		if(requiredSortModel!=null){
			requiredSortId = requiredSortModel.getSort_id();
			requiredSortName = requiredSortModel.getSort_name();
		}
		List<ServiceGoodsModel> goods_list = fatherGoodsModel.getGoods_list();
		// Fewer than 8 goods let the list wrap its content; 8 or more fix it at 400dp so it
		// scrolls. For example 5 goods wrap, while 8 goods use the fixed height.
		if(goods_list==null||goods_list.size()<8){
			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			mlist.setLayoutParams(layoutparams);
		} else {
			int height = Utils.dip2px(400);
			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height);
			mlist.setLayoutParams(layoutparams);
		}
		
		// The adapter keeps this same list object, so row taps that change counts or remove rows
		// change the cached list directly.
		adapter.setList(goods_list);
		adapter.notifyDataSetChanged();
		// refresh below resets sumMoney and rebuilds it from the cache, so the sumMoney argument
		// is replaced whenever store_id is set.
		this.start_send_money = start_send_money;
		this.dabao = dabao;
		this.sumMoney = sumMoney;
		this.sums = sums;
		refresh();
		
	} 

	/**
	 * Rebuilds the goods total and packing fee from the cache, then sets the checkout button to
	 * "still short" and disabled when below the minimum without an accepted surcharge, or to the
	 * ready label otherwise. It also sets the packing fee line, the total (plus extra_price once
	 * the surcharge is accepted), the collect-order tip and the count, and closes the window when
	 * the count or the total is zero.
	 */
	public void refresh() {
		// 未设置店铺时不刷新
		if(TextUtils.isEmpty(store_id)){
			return;
		}
		// Reset first so the total comes only from the current cache; a missing entry leaves it at
		// zero, and the window then closes.
		sumMoney = 0;
		ServiceFatherGoodsModel fatherGoodsModel = SHTApp.serviceGoodsModelMap.get(store_id);
		if(SHTApp.isSubPackage){
			fatherGoodsModel = SHTApp.listMap.get(SHTApp.listMapChooseIndex);
		}
		if(fatherGoodsModel != null){
			// 刷新打包费
			dabao = fatherGoodsModel.getPack_price();
			List<ServiceGoodsModel> goods_list = fatherGoodsModel.getGoods_list();
			if(goods_list!=null&&goods_list.size()!=0){
				// 刷新商品金额
				for (ServiceGoodsModel serviceGoodsModel : goods_list) {
					// Each good adds its getPrice() through Utils.mul with a factor of 1; getNum()
					// is not used, so the total rests on the cached price values alone.
					sumMoney = Utils.sum(sumMoney, Utils.mul(serviceGoodsModel.getPrice(),1));
				}
				
			}
		}
		//如果商品为0 关闭清单
		if(sums==0){
			// sums comes from setData and row taps, not from the cache, so it can reach zero
			// independently of the cached goods.
			dismiss();
		}
		tools.setText("("+SHTApp.getForeign("打包费")+":"+SHTApp.urrency_symbol + Utils.doubleTrans(dabao)+")");
		// Once the surcharge is accepted the minimum check is skipped and the ready branch runs.
		if (start_send_money > sumMoney&&!isChooseAddBtn) {
			// For example, with a minimum of 20 and a total of 15.5 the label shows the difference
			// given by sub(20, 15.5), which is 4.5.
			btn_sure.setText(SHTApp.getForeign("还差") + SHTApp.urrency_symbol
					+ Utils.doubleTrans(sub(start_send_money,sumMoney)));
			if(!Utils.checkRequestSortId(requiredSortId, store_id)){
				btn_sure.setText(btn_sure.getText()+","+SHTApp.getForeign("未点必选品"));
			}
			btn_sure.setBackground(_context.getResources().getDrawable(R.drawable.btn_no_press));
			// The surcharge button is offered only for a positive extra_price outside sub-package
			// mode.
			if(!TextUtils.isEmpty(extra_price)){
				if(Utils.stringToDouble(extra_price)>0&&!SHTApp.isSubPackage){
					tv_add_money.setText(SHTApp.getForeign("加")+extra_price+SHTApp.getForeign("元就能配送[确认加钱]"));
					tv_add_money.setEnabled(true);
					// 判断是否显示
					if(tv_add_money.getVisibility()!=View.VISIBLE){
						tv_add_money.setVisibility(View.VISIBLE);//显示配送费
					}
				}
			}
			bottom_add_text.setVisibility(View.GONE);
			btn_sure.setEnabled(false);
		} else {
			btn_sure.setText(TAG);
			if(!Utils.checkRequestSortId(requiredSortId, store_id)){
				btn_sure.setText(btn_sure.getText()+","+SHTApp.getForeign("未点必选品"));
			}
			btn_sure.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color,true, 10));
			btn_sure.setEnabled(true);
			bottom_add_text.setVisibility(View.VISIBLE);
			if(tv_add_money.getVisibility()!=View.GONE){
				tv_add_money.setVisibility(View.GONE);//隐藏配送费
			}
			
		}
		// 如果打包费在0.00 隐藏
		if(dabao>0){
			// The packing fee line appears only for a positive fee.
			tools.setVisibility(View.VISIBLE);
		}else{
			tools.setVisibility(View.GONE);
		}
		// 加价状态处理
		if(isChooseAddBtn){
			// With the surcharge accepted, the displayed total is the goods total plus the
			// extra_price value.
			totalmoney.setText(SHTApp.urrency_symbol
					+ Utils.doubleTrans(Utils.sum(sumMoney, Utils.stringToDouble(extra_price))));
		}else{
			totalmoney.setText(SHTApp.urrency_symbol
					+ Utils.doubleTrans(sumMoney));
		}
		
		// 刷新拼单按钮
		if(fatherGoodsModel != null){
			List<KDGoodsModel> isPinDan = fatherGoodsModel.getCollect_goods();
			isCouDan = false;
			if(isPinDan!=null&&isPinDan.size()!=0){
				// isCouDan is worked out again on each refresh from the current collect goods and tip.
				isCouDan = true;
			}
			// 判断是否显示拼单按钮
			if(tv_add_money.getVisibility()!=View.VISIBLE&&!TextUtils.isEmpty(fatherGoodsModel.getTip())){
				// The tip is used only when the surcharge button is not already visible, so a
				// surcharge offer takes priority over it.
				tv_add_money.setVisibility(View.VISIBLE);
				isCouDan = true;
				tv_add_money.setEnabled(true);
				if(isPinDan!=null&&isPinDan.size()!=0){
					tv_add_money.setText(fatherGoodsModel.getTip()+"，"+SHTApp.getForeign("去凑单")+" >");
				}else{
					tv_add_money.setText(fatherGoodsModel.getTip());
				}
			}
		}
		counts.setText("" + sums);
		// A zero total closes the window even when sums is not zero, for example when the cache
		// entry is missing or empty.
		if (sumMoney == 0) {
			dismiss();
		}
	}
	
	/**
	 * Asks the server to apply ("1") or drop ("0") the delivery surcharge. A successful response
	 * with goods replaces the cache entry. A server error shows its message and stops, and network
	 * failures are ignored. Only after success does it flip isChooseAddBtn, refresh and notify the
	 * listener.
	 */
	private void addGoodToServer(final String deliverExtraPrice){
		VolleyRequest request = new VolleyRequest(Request.Method.POST,UrlUtil.addGoodToServer(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// A body containing both "DOCTYPE" and "html" is treated as a web page and dropped
				// before Gson parsing.
				if (response.contains("DOCTYPE") && response.contains("html")) {
					return;
				}
				//解析商铺数据缓存到本地，条目点击时直接显示数据
				ServiceContentModel scm = SHTApp.gson.fromJson(response, ServiceContentModel.class);
				if(scm!=null){
					int errorCode = scm.getErrorCode();
					String errorMsg = scm.getErrorMsg();
					if (errorCode == 0) {
						if (errorMsg.equals("success")) {
							ServiceFatherGoodsModel result = scm.getResult();
							List<ServiceGoodsModel> goods_list = result.getGoods_list();
							if(goods_list != null && goods_list.size() != 0){
								// 是否是分包下单
								if(SHTApp.isSubPackage){
									SHTApp.listMap.put(SHTApp.listMapChooseIndex, result);
								}else{
									SHTApp.serviceGoodsModelMap.put(store_id, result);
								}
							}
						}
					}
				}
				// The success test is repeated so nothing below runs on failure; a success with an
				// empty goods list still continues, with the cache unchanged.
				if(scm==null||scm.getErrorCode()!=0||!"success".equals(scm.getErrorMsg())){
					if(scm!=null){
						Toast.makeText(_context, scm.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
					return;
				}
				// 点击取消按钮加价0元
				if(deliverExtraPrice.equals("0")){
					// Dropping the surcharge clears the flag, so the adapter loses its extra
					// surcharge row on the next redraw.
					isChooseAddBtn = false;
					refresh();
					adapter.notifyDataSetChanged();
					if(click!=null){
						click.isAddExr(isChooseAddBtn);
					}
				}else{
					// 加钱了回调
					if(click!=null){
						// addMoney is called before the flag is set; isAddExr is called after
						// refresh with the new value.
						click.addMoney();
					}
					isChooseAddBtn = true;
					refresh();
					// 回调
					if(click!=null){
						click.isAddExr(isChooseAddBtn);
					}
					adapter.notifyDataSetChanged();
					// These steps run after refresh and force the accepted state: hint visible and
					// surcharge button hidden, unless collect goods exist, in which case it shows
					// the tip disabled.
					bottom_add_text.setVisibility(View.VISIBLE);
					if(tv_add_money.getVisibility()!=View.GONE){
						tv_add_money.setVisibility(View.GONE);
					}
					if(tv_add_money.getVisibility()!=View.VISIBLE&&isChooseAddBtn){
						ServiceFatherGoodsModel fatherGoodsModel = SHTApp.serviceGoodsModelMap.get(store_id);
						if(SHTApp.isSubPackage){
							fatherGoodsModel = SHTApp.listMap.get(SHTApp.listMapChooseIndex);
						}
						if(fatherGoodsModel.getCollect_goods()!=null&&fatherGoodsModel.getCollect_goods().size()!=0){
							tv_add_money.setVisibility(View.VISIBLE);
							tv_add_money.setText(fatherGoodsModel.getTip());
							tv_add_money.setEnabled(false);
						}
						
					}
					btn_sure.setText(TAG);
					if(!Utils.checkRequestSortId(requiredSortId, store_id)){
						btn_sure.setText(btn_sure.getText()+","+SHTApp.getForeign("未点必选品"));
					}
					// This drawable differs from the one refresh uses; the next refresh replaces
					// it.
					btn_sure.setBackground(_context.getResources().getDrawable(R.drawable.actionbarsearchbtn));
					btn_sure.setEnabled(true);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Device-Id", SHTApp.deviceUuid);
				if(!TextUtils.isEmpty(SHTApp.ticket)){
					params.put("ticket", SHTApp.ticket);
				}
				params.put("app_type", "2");
				if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
					params.put("now_lang", SHTApp.now_lang_value);
				}
				params.put("now_city", SHTApp.area_id);
				params.put("app_version", SHTApp.versionCode + "");
				params.put("store_id", store_id);
				// 是否是分包下单
				if(SHTApp.isSubPackage){
					params.put("cartid", SHTApp.currentCartid);
					params.put("index", SHTApp.listMapChooseIndex);
				}
				
				params.put("deliverExtraPrice", deliverExtraPrice);
				return params;
			}
		};
		SHTApp.getHttpQueue().add(request);
	}
	
	//设置必选品属性
	public void setRequestChoose(String requestChooseId,String requestChooseName){
		// Only stores the pair; the note on the checkout label follows it on the next label
		// update.
		requiredSortId = requestChooseId;
		requiredSortName = requestChooseName;
		
	}
	
	//加减运动用请求服务器的方式更新购物车数据，防止本地保存的购物车数据与服务器不统一，引起上下架等其他问题...
	private void addGoodToServer(final ServiceGoodsModel kdModel, final double price, final double tool, final int actionIndex){
		// These fields keep the latest values. The response listener uses this call's own
		// parameters, so each response sees the values of its own request.
		this.actionIndex = actionIndex;
		this.cprice = price;
		this.tools_double = tool;
		// Sends the item's uniqueness_number and its already updated count. The response first
		// clears the required-category pair, then reloads it only from a success with goods. A
		// success with goods replaces the cache entry; any other parsed response resets it to an
		// empty model. Then it calls the listener's add or jian and refreshes; network failure
		// reconciles the local list instead.
		VolleyRequest request = new VolleyRequest(Request.Method.POST,UrlUtil.addGoodToServer(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (response.contains("DOCTYPE") && response.contains("html")) {
					return;
				}
				 // 清空id
				 requiredSortId = null;
				 requiredSortName = null;
				// 解析返回的结果 有结果更新本地购物车缓存，请求失败清空本地购物车缓存
				ServiceContentModel scm = SHTApp.gson.fromJson(response, ServiceContentModel.class);
				if(scm!=null && scm.getErrorCode() == 0 && scm.getErrorMsg().equals("success")){
					ServiceFatherGoodsModel result = scm.getResult();
					List<ServiceGoodsModel> goods_list = result.getGoods_list();
					if(goods_list != null && goods_list.size() != 0){
						if(SHTApp.isSubPackage){
							SHTApp.listMap.put(SHTApp.listMapChooseIndex, result);
						}else{
							SHTApp.serviceGoodsModelMap.put(store_id, result);
						}
					    RequiredSortModel required_sort = result.getRequired_sort();
					    if(required_sort!=null){
					    	requiredSortId = required_sort.getSort_id();
					    	requiredSortName = required_sort.getSort_name();
					    }
					}
				}else{
					// A non-success response empties the cache entry; the following refresh then
					// computes a zero total and closes the window.
					if(SHTApp.isSubPackage){
						SHTApp.listMap.put( SHTApp.listMapChooseIndex, new ServiceFatherGoodsModel());
					}else{
						SHTApp.serviceGoodsModelMap.put( store_id, new ServiceFatherGoodsModel());
					}
				}
				// 1为加，否则为减
				if(actionIndex==1){
					if(click!=null){
						click.add(price, tool, false, "1", "1",1);
					}
					
				}else{
					// 经过服务器存储修改后 再回调服务费等相关参数
					if(click!=null){
						// Passes the item's minimum purchase count so the listener can match the
						// removal of a whole minimum batch.
						click.jian(price, tool, false, "1", "1",1,false,kdModel.getMin_num());
					}
				}
				
				refresh();
				adapter.notifyDataSetChanged();
			}
			
		}, new Response.ErrorListener() {

			// On network failure the local goods list is reconciled with the cache rather than
			// reset.
			@Override
			public void onErrorResponse(VolleyError arg0) {
				// 访问失败同步本地购物车数据
				synchronousLocalShopData();
				
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Device-Id", SHTApp.deviceUuid);
				if(!TextUtils.isEmpty(SHTApp.ticket)){
					params.put("ticket", SHTApp.ticket);
				}
				params.put("app_type", "2");
				if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
					params.put("now_lang", SHTApp.now_lang_value);
				}
				params.put("now_city", SHTApp.area_id);
				params.put("app_version", SHTApp.versionCode + "");
				params.put("store_id", store_id);
				params.put("uniqueness_number", kdModel.getUniqueness_number());
				// The count after the local change, for example "3" after a plus tap on an item
				// that had 2.
				params.put("number", kdModel.getNum()+"");
				return params;
			}
		};
		SHTApp.getHttpQueue().add(request);
	}
	
	/**
	 * Walks SHTApp.getKDList() from the end so removing by index does not skip entries. For this
	 * store's entries it copies the cached count, or removes the entry when that count is 0 or it
	 * has no uniqueness_number; other stores' entries stay untouched.
	 */
	private void synchronousLocalShopData(){
		//如果服务器数据异常，那么更新本地缓存
		if(SHTApp.getKDList() == null || SHTApp.getKDList().size() == 0){
			return;
		}
		for(int i = SHTApp.getKDList().size()-1; i >= 0; i--){
			KDGoodsModel kdGoodsModel = (KDGoodsModel) SHTApp.getKDList().get(i);
			if(kdGoodsModel.getStore_id().equals(store_id)){
				//如果是同一店铺的数据再做判断，防止多店铺商品异常
				if(!TextUtils.isEmpty(kdGoodsModel.getUniqueness_number())){
					int num = isExit(kdGoodsModel);
					if(num == 0 ){
						SHTApp.getKDList().remove(i);
					}else{
						kdGoodsModel.counts = num;
					}
				}else{
					SHTApp.getKDList().remove(i);
				}
			}
		}
	}
	
	/**
	 * Returns the count of the first cached good with the same uniqueness_number, or 0 when there
	 * is no cache entry, no list or no match; a matched good whose count is 0 also yields 0.
	 */
	private int isExit(KDGoodsModel kdGoodsModel){//用uniqueness_number判断一个唯一的商品
		ServiceFatherGoodsModel fatherGoodsModel = SHTApp.serviceGoodsModelMap.get(store_id);
		if(SHTApp.isSubPackage){
			fatherGoodsModel = SHTApp.listMap.get(SHTApp.listMapChooseIndex);
		}
		
		if(fatherGoodsModel!=null){
			List<ServiceGoodsModel> goods_list = fatherGoodsModel.getGoods_list();
			if(goods_list != null){
				for(ServiceGoodsModel model:goods_list){
					// The caller only passes entries with a non-empty uniqueness_number, so this
					// call has a value to compare.
					if(kdGoodsModel.getUniqueness_number().equals(model.getUniqueness_number())){
						return model.getNum();
					}
				}
			}
		}
		return 0;
	}

	public void setClick(myClick click) {
		this.click = click;
	}

	/**
	 * Row view holder stored in each recycled row view's tag.
	 */
	class Tag {
		public TextView Name, price, counts, attribute;
		public ImageView add, jian;
	};

	/**
	 * One row per cached good, plus a trailing surcharge row while the surcharge is accepted;
	 * getItem is only called for good rows.
	 */
	class myAdapter extends BaseAdapter {
		private List<ServiceGoodsModel> list;

		public List<ServiceGoodsModel> getList() {
			return list;
		}

		public void setList(List list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// 加价时多出一条配送费条目
			if(isChooseAddBtn){
				// For example 3 goods with the surcharge accepted give 4 rows, and the last
				// position, 3, equals list.size().
				return list == null ? 0 : list.size()+1;
			}else{
			return list == null ? 0 : list.size();
			}
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Every row reports id 0, so rows have no distinct ids.
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			View v = view;
			Tag tag;
			final ServiceGoodsModel model;
			if (v == null) {
				v = LayoutInflater.from(_context).inflate(
						R.layout.cariteminfo, viewGroup, false);
				tag = new Tag();
				tag.Name = (TextView) v.findViewById(R.id.sjname);
				tag.price = (TextView) v.findViewById(R.id.price);
				tag.counts = (TextView) v.findViewById(R.id.numcounts);
				tag.add = (ImageView) v.findViewById(R.id.add);
				tag.jian = (ImageView) v.findViewById(R.id.jian);
				tag.attribute = (TextView) v.findViewById(R.id.attribute);
				v.setTag(tag);
			} else {
				// A recycled view may come from the other row type, so both branches below reset
				// visibility and the plus icon.
				tag = (Tag) v.getTag();
			}
			// 动态添加配送费
			if(isChooseAddBtn&&position==list.size()){
				//添加配送费
				tag.attribute.setVisibility(View.GONE);
				tag.counts.setVisibility(View.GONE);
				tag.jian.setVisibility(View.GONE);
				tag.add.setBackground(_context.getResources().getDrawable(R.drawable.goodsincrease));
				tag.price.setText(SHTApp.urrency_symbol + extra_price);
				tag.Name.setText(SHTApp.getForeign("加价送"));
				tag.add.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The plus button on the surcharge row drops the surcharge by sending "0".
						addGoodToServer("0");
					}
				});
			}else{
				tag.attribute.setVisibility(View.VISIBLE);
				tag.counts.setVisibility(View.VISIBLE);
				tag.jian.setVisibility(View.VISIBLE);
				tag.add.setBackground(_context.getResources().getDrawable(R.drawable.goodsadd));
				model = (ServiceGoodsModel) getItem(position);
				//动态添加分包筛选条件
				if(TextUtils.isEmpty(model.getStr())){
					if(tag.attribute.getVisibility() != View.GONE){
						tag.attribute.setVisibility(View.GONE);
					}
				}else{
					if(tag.attribute.getVisibility() != View.VISIBLE){
						tag.attribute.setVisibility(View.VISIBLE);
					}
					// Each '-' in the option text becomes a space, so "large-hot" shows as "large
					// hot".
					tag.attribute.setText(model.getStr().replaceAll("-", " "));
				}
				tag.counts.setText(model.getNum() + "");
				tag.price.setText(SHTApp.urrency_symbol + Utils.doubleTrans(model.getPrice()));
				tag.Name.setText(model.getName());
				// The fee per item is passed as 0, so taps leave the local packing fee unchanged.
				tag.add.setOnClickListener(new clickButtom(model.getPrice(),true, position, 0));
				tag.jian.setOnClickListener(new clickButtom(model.getPrice(),false, position, 0));
			}
			return v;
		}

		/**
		 * Click handler for a good row's plus or minus button; it keeps the price, direction and
		 * bound position, and reads the good from the adapter list at click time.
		 */
		class clickButtom implements View.OnClickListener {
			private double cprice;
			private boolean isAdd = false;
			private int position;
			private double tools;
			private ServiceGoodsModel model;

			public clickButtom(double cprice, boolean isAdd, int position,
					double tools) {
				this.cprice = cprice;
				this.isAdd = isAdd;
				this.position = position;
				this.tools = tools;
			}

			@Override
			public void onClick(View v) {
				model = (ServiceGoodsModel) adapter.getList().get(position);
				// Without a login ticket the tap opens the login screen, shows a prompt, closes
				// the popup and changes nothing.
				if(TextUtils.isEmpty(SHTApp.ticket)){
					Intent intent = new Intent(_context, LoginActivity.class);
					_context.startActivity(intent);
					Toast.makeText(_context, SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show();
					dismiss();
					return;
				}
				if (!SHTApp.isNetworkConnected()) {
					Toast.makeText(_context, SHTApp.getForeign(_context.getResources().getString(R.string.checkNetWork)), Toast.LENGTH_SHORT).show();
					return;
				}
				if (isAdd) {
					// A negative count is reset to 0 before adding.
					if(model.getNum()<0){ //兼容返回的问题
						model.setNum(0);
					}
					//判断添加是否超过限购
					if(model.isIs_seckill_price()){
						// A flash-sale item at its limit only warns and is still added beyond it;
						// any other item at its limit stops here. For example with limit 2 and
						// count 2, a flash-sale item goes to 3, while a normal item stays at 2.
						if(model.getMax_num()>0&&model.getNum()>=model.getMax_num()){
							ToastUtils.showToast(_context,SHTApp.getForeign("每单可享受")+model.getMax_num()+model.getUnit()+SHTApp.getForeign("限时优惠价，超出恢复原价"));
						}
					}else{
						if(model.getMax_num()>0&&model.getNum()>=model.getMax_num()){
							ToastUtils.showToast(_context,SHTApp.getForeign("每单限购")+model.getMax_num()+model.getUnit());
							return ;
						}
					}
					// Local totals change before the request; the later response refreshes, which
					// rebuilds sumMoney from the cache but keeps sums.
					sums++;
					sumMoney = sum(sumMoney, cprice);
					dabao = sum(dabao, tools);
					sumMoney = sum(sumMoney, tools);
					// 修改服务器并且 修改本地数据
					int nums = model.getNum();
					nums++;
					model.setNum(nums);
					addGoodToServer(model, cprice, tools, 1);
					
				} else {
					if(model.getNum()<=0){ // 兼容脏数据问题
						model.setNum(0);
					}
					//判断如果加入了起购份数减一份直接移除该条目
					if(model.getMin_num()>0&&model.getNum()<=model.getMin_num()){
						// At or below the minimum purchase count, one minus tap removes the whole
						// batch: with a minimum of 3 and count 3, sums falls by 3, the count
						// becomes 0, the row is removed and the server receives number 0.
						sums = sums - model.getMin_num();
						sumMoney = sub(sumMoney, Utils.mul(cprice, model.getMin_num()));
						dabao = sub(dabao, Utils.mul(tools, model.getMin_num()));
						model.setNum(0);
						sumMoney = sub(sumMoney, Utils.mul(tools,model.getMin_num()));
						if (model.getNum() == 0) {
							adapter.getList().remove(position);
							adapter.notifyDataSetChanged();
						}
						addGoodToServer(model, cprice, tools, 2);
					}else{
						// Normal minus step of one item.
						sums--;
						sumMoney = sub(sumMoney, cprice);
						dabao = sub(dabao, tools);
						// 修改服务器并且修改本地数据
						int nums = model.getNum();
						nums--;
						model.setNum(nums);
						sumMoney = sub(sumMoney, tools);
						// A count of zero removes the row at once, before the server answers.
						if (nums == 0) {
							adapter.getList().remove(position);
							adapter.notifyDataSetChanged();
						}
						addGoodToServer(model, cprice, tools, 2);
					}
				}
			}

		}
	}

	/**
	 * Callbacks from the cart popup to its host screen.
	 */
	public interface myClick {
		/**
		 * Called after a plus request finishes, with the item price and fee, false, "1", "1" and
		 * 1.
		 */
		public void add(double cprice, double c, boolean motif, String i,
				String type, int sums);

		/**
		 * Called from the sub-package entry and from the collect-order button.
		 */
		public void gofenbao();

		/**
		 * Called after a minus request finishes, with the same values as add plus false and the
		 * item's minimum purchase count.
		 */
		public void jian(double cprice, double c, boolean motif, String i,
				String type, int sums, boolean isLast, int min_num);

		// 删除购物车
		public void clear();

		/**
		 * Called when the checkout button is tapped, after the window closes.
		 */
		public void gopay();
		
		//是否添加了加元配送
		public void isAddExr(boolean isChoose);
		// 点击加钱
		public void addMoney();

	}

	/**
	 * Converts each double through Double.toString into BigDecimal so decimal prices subtract
	 * exactly, for example 0.3 minus 0.1 gives 0.2 rather than 0.19999999999999998, before
	 * converting back to double.
	 */
	public double sub(double n1, double n2) {
		BigDecimal b1 = new BigDecimal(Double.toString(n1));
		BigDecimal b2 = new BigDecimal(Double.toString(n2));
		return b1.subtract(b2).doubleValue();
	}

	/**
	 * Multiplies through BigDecimal in the same way as sub.
	 */
	public static double mul(double n1, double n2) {
		BigDecimal b1 = new BigDecimal(Double.toString(n1));
		BigDecimal b2 = new BigDecimal(Double.toString(n2));
		return b1.multiply(b2).doubleValue();
	}

	/**
	 * Adds through BigDecimal, so 0.1 plus 0.2 gives 0.3 rather than 0.30000000000000004.
	 */
	public double sum(double n1, double n2) {
		BigDecimal b1 = new BigDecimal(Double.toString(n1));
		BigDecimal b2 = new BigDecimal(Double.toString(n2));
		return b1.add(b2).doubleValue();
	}
}
