/*
 * A bottom popup that shows one store's cart, lets the user change item counts, clear the cart or
 * go on to checkout. The cart lives in the shared map SHTApp.serviceGoodsModelMap under store_id.
 * Each plus or minus tap first changes the local totals and item count, then posts to the server
 * through addGoodToServer. The response replaces the map entry, calls the myClick listener and
 * runs refresh, which redraws totals and the checkout button from the map and the minimum order
 * amount. store_id must be set before setData or refresh do anything, because refresh returns at
 * once while it is empty.
 */
package com.tortevia.pingtai.popupwindow;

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

@SuppressLint("NewApi")
public class CouDanPopupWindow extends PopupWindow {
	/**
	 * Label shown on the checkout button when the minimum order amount is met; hideFenabo replaces
	 * it, and later refresh calls reuse the new text.
	 */
	private String TAG = "去结算";
	private Context _context;
	private Button btn_sure;
	private myAdapter adapter;
	private TextView bottom_add_text;
	private String extra_price;
	/**
	 * When true and the cart is below the minimum, refresh shows the total with extra_price added.
	 */
	private boolean isChooseAddBtn;
	private String store_id;

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getExtra_price() {
		return extra_price;
	}

	public boolean isChooseAddBtn() {
		return isChooseAddBtn;
	}

	public void setChooseAddBtn(boolean isChooseAddBtn) {
		this.isChooseAddBtn = isChooseAddBtn;
	}

	/**
	 * Posts a clear-cart request. store_id is sent only when the argument is non-empty, and the
	 * clear button passes null. On success the map entry for this window's own store_id field is
	 * replaced with an empty model, whatever the argument was.
	 */
	private void clearShopCar(final String store_id) {
		VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.clearShopCar(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							int code = jsonObject.optInt("errorCode");
							String msg = jsonObject.optString("errorMsg");
							// Success needs both errorCode 0 and the exact message "success";
							// anything else shows the server message as a toast.
							if (code == 0 && msg.equals("success")) {
								ServiceFatherGoodsModel serviceFatherGoodsModel = new ServiceFatherGoodsModel();
								// An empty model replaces the cached cart, so the next refresh or
								// lookup sees no goods for this store.
								SHTApp.serviceGoodsModelMap.put(CouDanPopupWindow.this.store_id,
										serviceFatherGoodsModel);
								if (click != null) {
									if(click != null){
										click.clear();
									}
								}
								dismiss();
							} else {
								Toast.makeText(_context, msg, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(_context, SHTApp.getForeign(_context.getResources().getString(R.string.clearShopDataFail)),
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(_context, SHTApp.getForeign(_context.getResources().getString(R.string.clearShopDataFail)),
								Toast.LENGTH_SHORT).show();
					}
				}) {
			// Common request parameters; ticket and now_lang are added only when non-empty, so a
			// logged-out user sends no ticket.
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Device-Id", SHTApp.deviceUuid);
				if (!TextUtils.isEmpty(SHTApp.ticket)) {
					params.put("ticket", SHTApp.ticket);
				}
				params.put("app_type", "2");
				if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
					params.put("now_lang", SHTApp.now_lang_value);
				}
				params.put("now_city", SHTApp.area_id);
				params.put("app_version", SHTApp.versionCode+"");
				
				if (!TextUtils.isEmpty(store_id)) {
					params.put("store_id", store_id);
				}
				return params;
			}
		};
		SHTApp.getHttpQueue().add(request);
	}

	/**
	 * Only sets the extra-fee line text. It does not call refresh, so the total shown picks up the
	 * new extra_price on the next refresh.
	 */
	public void setExtra_price(String extra_price) {
		this.extra_price = extra_price;
		bottom_add_text.setText(SHTApp.getForeign("另需起送价附加费") + extra_price);
	}

	public void showAdd(boolean isShowAdd) {
	}

	private ListView mlist;
	private TextView clear;

	/**
	 * Builds the views, wires the buttons and sets the popup to full screen with a translucent
	 * backdrop. sjname is the store name shown in the header.
	 */
	public CouDanPopupWindow(Context mContext, String sjname) {
		super(mContext);
		_context = mContext;

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.showcoudancar, null);

		bottom_add_text = mMenuView.findViewById(R.id.bottom_add_text);
		btn_sure = mMenuView.findViewById(R.id.btn_sure);
		btn_sure.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));

		this.sjname = mMenuView.findViewById(R.id.store_name);
		this.sjname.setText(sjname);
		this.tools = mMenuView.findViewById(R.id.dabao);
		this.totalmoney = mMenuView.findViewById(R.id.totalmoney);
		this.clear = mMenuView.findViewById(R.id.clear);
		this.clear.setText(SHTApp.getForeign("清空购物车"));
		this.tv_add_money = mMenuView.findViewById(R.id.tv_add_money);
		adapter = new myAdapter();
		mlist = mMenuView.findViewById(R.id.mlist);
		mlist.setAdapter(adapter);

		// store_id is still null here, so this refresh returns at once; real values appear after
		// setStore_id and setData.
		refresh();
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm dialog is created once and reused on later taps.
				if (mInteractiveDlg == null) {
					mInteractiveDlg = new InteractiveDialog(_context);
					mInteractiveDlg.setTitle(SHTApp.getForeign("温馨提示"));
					mInteractiveDlg.setSummary(SHTApp.getForeign("确定清空购物车?"));
					mInteractiveDlg.setOnDialogClickListener(new OnDialogClickListener() {
						@Override
						public void onOk() {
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
			@Override
			public void onClick(View v) {
				// The popup closes before gopay runs, so the listener can open the next screen
				// without this window on top.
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
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			// Touches are judged against the top edge of the view with id li. A finger lifted
			// above it, on the dimmed area, closes the popup. Returning true consumes every touch
			// event on the root view.
			public boolean onTouch(View v, MotionEvent event) {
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
	 * Switches the enabled-button label and appends the missing-required-item notice when
	 * Utils.checkRequestSortId reports the required category unmet for this store.
	 */
	public void hideFenabo() {
		TAG =  SHTApp.getForeign("选好了");
		btn_sure.setText(TAG);
		if (!Utils.checkRequestSortId(requiredSortId, store_id)){
			btn_sure.setText(btn_sure.getText() + "," +  SHTApp.getForeign("未点必选品"));
		}
	}

	private TextView sjname;
	private TextView tools;
	private TextView totalmoney;
	private int sums;
	private double dabao;
	private double sumMoney;
	private double start_send_money;
	private TextView tv_add_money;

	/**
	 * Only acts when the map holds a cart for store_id and a ticket exists. The list shown is the
	 * model's collect_goods, not the list argument. The later refresh overwrites dabao, sums and
	 * sumMoney from the same model, so of the arguments only start_send_money lasts.
	 */
	public void setData(List<KDGoodsModel> list, int sums, double dabao, double sumMoney, double start_send_money) {
		ServiceFatherGoodsModel model = SHTApp.serviceGoodsModelMap.get(store_id);
		if (model != null && !TextUtils.isEmpty(SHTApp.ticket)) {
			List<KDGoodsModel> serviceGoodsList = model.getCollect_goods();
			// Fewer than 8 items, including none, wrap the list height; 8 or more cap it at 260dp
			// so the list scrolls.
			if (serviceGoodsList == null || serviceGoodsList.size() == 0 ||
					serviceGoodsList.size() < 8) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				mlist.setLayoutParams(layoutParams);
			} else {
				int height = Utils.dip2px(260);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, height);
				mlist.setLayoutParams(layoutParams);
			}
			tv_add_money.setVisibility(View.VISIBLE);
			tv_add_money.setText(model.getTip());
			adapter.setList(serviceGoodsList);
			adapter.notifyDataSetChanged();
			this.start_send_money = start_send_money;
			this.dabao = dabao;
			this.sumMoney = sumMoney;
			this.sums = sums;
			refresh();
		}
	}

	/**
	 * Copies server quantities into the adapter rows. Rows with product id "-10" keep their count.
	 * If the server goods list is empty, every row count is set to 0. Expects a map entry for
	 * store_id.
	 */
	private void synchronousData() {
		List<ServiceGoodsModel> serviceGoodsModelList =
				SHTApp.serviceGoodsModelMap.get(store_id).getGoods_list();
		if (serviceGoodsModelList != null && serviceGoodsModelList.size() > 0 &&
				adapter != null && adapter.getList() != null && adapter.getList().size() != 0) {
			for (KDGoodsModel kdGoodsModel : adapter.getList()) {
				String goodId = kdGoodsModel.getProduct_id();
				if (!goodId.equals("-10")) {
					int chooCount = getChooseCount(serviceGoodsModelList, goodId);
					kdGoodsModel.counts = chooCount;
				}
			}
		} else {
			if (adapter != null && adapter.getList() != null && adapter.getList().size() != 0) {
				for (KDGoodsModel kdGoodsModel : adapter.getList()) {
					kdGoodsModel.counts = 0;
				}
			}
		}
	}

	/**
	 * Sums num over every server entry with the given goods id. For example, two entries with num
	 * 2 and 3 give 5, and no match gives 0.
	 */
	private int getChooseCount(List<ServiceGoodsModel> serviceGoodsModelList, String goodId) {
		int count = 0;
		for (ServiceGoodsModel serviceGoodsModel : serviceGoodsModelList) {
			if (goodId.equals(serviceGoodsModel.getGoods_id())) {
				count = count + serviceGoodsModel.getNum();
			}
		}
		return count;
	}

	/**
	 * Recomputes the footer from the map's cart for store_id. Pack fee and item count come from
	 * the model when one exists, and the total always comes from it. The checkout button is
	 * disabled while the total is below start_send_money.
	 */
	private void refresh() {
		if (TextUtils.isEmpty(store_id)) {
			return;
		}
		ServiceFatherGoodsModel serviceFatherGoodsModel = SHTApp.serviceGoodsModelMap.get(store_id);
		if (serviceFatherGoodsModel != null) {
			this.dabao = serviceFatherGoodsModel.getPack_price();
			this.sums = serviceFatherGoodsModel.getTotal_num();
		}
		// An empty cart closes the popup, but the views below are still updated.
		if (sums == 0)
			dismiss();
		tools.setText("(" + SHTApp.getForeign("打包费") + ":" + SHTApp.urrency_symbol + Utils.doubleTrans(dabao) + ")");
		this.sumMoney = serviceFatherGoodsModel.getTotal_price();
		// Below the minimum the button shows the shortfall. For example, a minimum of 20 and a
		// total of 12.5 show 7.5 via the BigDecimal sub. The button turns grey and disabled, and
		// the extra-fee line is hidden.
		if (start_send_money > sumMoney) {
			btn_sure.setText(SHTApp.getForeign("还差") + SHTApp.urrency_symbol
					+ Utils.doubleTrans(sub(start_send_money, sumMoney)));
			if (!Utils.checkRequestSortId(requiredSortId, store_id)) {
				btn_sure.setText(btn_sure.getText() + "," + SHTApp.getForeign("未点必选品"));
			}
			btn_sure.setBackground(_context.getResources().getDrawable(R.drawable.btn_no_press));
			bottom_add_text.setVisibility(View.GONE);
			btn_sure.setEnabled(false);
		} else {
			btn_sure.setText(TAG);
			if (!Utils.checkRequestSortId(requiredSortId, store_id)) {
				btn_sure.setText(btn_sure.getText() + "," + SHTApp.getForeign("未点必选品"));
			}
			btn_sure.setBackground(
					Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));
			btn_sure.setEnabled(true);
			bottom_add_text.setVisibility(View.VISIBLE);
		}
		if (dabao > 0)
			tools.setVisibility(View.VISIBLE);
		else
			tools.setVisibility(View.GONE);
		// The extra fee is parsed from the extra_price string and added only when the user chose
		// it and the minimum is not yet met.
		if (isChooseAddBtn && start_send_money > sumMoney) {
			totalmoney.setText(SHTApp.urrency_symbol + Utils.doubleTrans(Utils.sum(sumMoney, Utils.stringToDouble(extra_price))));
		} else {
			totalmoney.setText(SHTApp.urrency_symbol + Utils.doubleTrans(sumMoney));
		}
		String tip = serviceFatherGoodsModel.getTip();
		if (TextUtils.isEmpty(tip)){
			tv_add_money.setVisibility(View.GONE);
		} else {
			tv_add_money.setVisibility(View.VISIBLE);
			tv_add_money.setText(tip);
		}

		// A zero total also closes the popup, covering carts whose count is non-zero but whose
		// price sums to zero.
		if (sumMoney == 0) {
			dismiss();
		}
	}

	/**
	 * View holder for one cart row, kept in the row view's tag so recycled rows skip the
	 * findViewById calls.
	 */
	class Tag {
		public TextView Name;
		public ImageView add;
		public ImageView jian;
		public TextView price;
		public TextView counts;
		public TextView attribute;
	}

	/**
	 * Adapter over a KDGoodsModel list that it holds by reference. The click handlers change
	 * counts on those objects and remove rows from the same list.
	 */
	class myAdapter extends BaseAdapter {

		private List<KDGoodsModel> list;

		public List<KDGoodsModel> getList() {
			return list;
		}

		public void setList(List<KDGoodsModel> list) {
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

		/**
		 * Recycled rows keep earlier visibility, so each bind resets it. Minus and count are
		 * hidden when counts is 0 or less, and the attribute line is always hidden.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Tag holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(_context).inflate(R.layout.cariteminfo, parent, false);
				holder = new Tag();
				holder.Name = convertView.findViewById(R.id.sjname);
				holder.price = convertView.findViewById(R.id.price);
				holder.counts = convertView.findViewById(R.id.numcounts);
				holder.add = convertView.findViewById(R.id.add);
				holder.jian = convertView.findViewById(R.id.jian);
				holder.attribute = convertView.findViewById(R.id.attribute);
				convertView.setTag(holder);
			} else {
				holder = (Tag) convertView.getTag();
			}
			holder.attribute.setVisibility(View.VISIBLE);
			holder.counts.setVisibility(View.VISIBLE);
			holder.jian.setVisibility(View.VISIBLE);
			holder.add.setBackground(_context.getResources().getDrawable(R.drawable.goodsadd));

			KDGoodsModel model = list.get(position);
			if (model.counts <= 0) {
				holder.jian.setVisibility(View.GONE);
				holder.counts.setVisibility(View.GONE);
			} else {
				holder.jian.setVisibility(View.VISIBLE);
				holder.counts.setVisibility(View.VISIBLE);
			}
			if (holder.attribute.getVisibility() != View.GONE) {
				holder.attribute.setVisibility(View.GONE);
			}
			holder.counts.setText(model.counts + "");
			holder.price.setText(SHTApp.urrency_symbol + Utils.doubleTrans(model.getPrice()));
			holder.Name.setText(model.getName());
			// Each bind makes new listeners holding the row position and price. The pack fee
			// passed is always 0.0, so taps here never change dabao.
			holder.add.setOnClickListener(new clickButtom(model.getPrice(), true, position, 0.0));
			holder.jian.setOnClickListener(new clickButtom(model.getPrice(), false, position, 0.0));
			return convertView;
		}

		/**
		 * Handles plus and minus for one row position; the model is looked up again at tap time
		 * from the adapter's current list.
		 */
		class clickButtom implements View.OnClickListener {
			private double cprice;
			private boolean isAdd = false;
			private int position;
			private double tools;
			private KDGoodsModel model;

			public clickButtom(double cprice, boolean isAdd, int position, double tools) {
				this.cprice = cprice;
				this.isAdd = isAdd;
				this.position = position;
				this.tools = tools;
			}

			@Override
			public void onClick(View v) {
				model = adapter.getList().get(position);
				// Without a login ticket the tap opens the login screen and closes the popup
				// without changing anything.
				if (TextUtils.isEmpty(SHTApp.ticket)) {
					Intent loginAct = new Intent(_context, LoginActivity.class);
					_context.startActivity(loginAct);
					Toast.makeText(_context, SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show();
					dismiss();
					return;
				}
				if (!SHTApp.isNetworkConnected()) {
					Toast.makeText(_context, SHTApp.getForeign(_context.getResources().getString(R.string.checkNetWork)),
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (isAdd) {
					// For a flash-sale item, going past max_num only warns that the extra units
					// cost the normal price; the add still goes ahead.
					if (model.isIs_seckill_price()) {
						if (model.getMax_num() > 0) {
							if ( model.counts >= model.getMax_num()) {
								// 超出限时优惠数量时只提示，仍按原价加购
								ToastUtils.showToast(_context, SHTApp.getForeign("每单可享受") + model.getMax_num() + model.getUnit() + 
									SHTApp.getForeign("限时优惠价，超出恢复原价"));
							}
						}
					} else {
						// For other items, max_num is a hard limit. limit_type 0 shows a per-order
						// message and any other value a per-user message, and the tap is dropped.
						if (model.getMax_num() > 0) {
							if ( model.counts >= model.getMax_num()) {
								if (model.getLimit_type() == 0) {
									ToastUtils.showToast(_context, SHTApp.getForeign("每单限购") + model.getMax_num() + model.getUnit());
								} else {
									ToastUtils.showToast(_context, SHTApp.getForeign("每个用户限购") + model.getMax_num() + model.getUnit());
								}
								return;
							}
						}
					}
					// Local totals change before the server answers. The error listener does
					// nothing, so on a failed request these changes stay until the next refresh
					// reads the map.
					++sums;
					sumMoney = sum(sumMoney, cprice);
					dabao = sum(dabao, tools);
					sumMoney = sum(sumMoney, tools);
					model.counts = model.counts + 1;
					addGoodToServer(model,cprice,tools,1);
				} else {
					// A negative count is clamped to 0 before the minimum-quantity rules run.
					if (model.counts <= 0)
						model.counts = 0;
					// When min_num is set and the count is at or below it, the whole batch goes at
					// once. For example, with min_num 3, count 3 and price 2.0: sums drops by 3,
					// sumMoney by 6.0, the count becomes 0 and the row is removed before the
					// server call.
					if (model.getMin_num() > 0) {
						if (model.counts <= model.getMin_num()) {
							sums = sums - model.getMin_num();
							sumMoney = sub(sumMoney, Utils.mul(cprice, model.getMin_num()));
							dabao = sub(dabao, Utils.mul(tools, model.getMin_num()));
							model.counts = 0;
							sumMoney = sub(sumMoney, Utils.mul(tools, model.getMin_num()));
							if (model.counts == 0) {
								adapter.getList().remove(position);
								adapter.notifyDataSetChanged();
							}
							addGoodToServer(model,cprice,tools,2);
							return;
						}
					}
					// Normal single-unit decrement. The row is removed only when the count was
					// already 0 before this tap, so a count going from 1 to 0 stays listed until
					// the server result redraws it.
					--sums;
					sumMoney = sub(sumMoney, cprice);
					dabao = sub(dabao, tools);
					int counts = model.counts;
					model.counts -= 1;
					sumMoney = sub(sumMoney, tools);
					if (counts == 0) {
						adapter.getList().remove(position);
						adapter.notifyDataSetChanged();
					}
					addGoodToServer(model,cprice,tools,2);
				}
			}
		}
	}

	private int actionIndex;//1加入购物车，2从购物车中删除
	private double cprice;
	private double tools_double;
	/**
	 * Sends one cart change. On a parsed success the cached cart is replaced, then the listener is
	 * told and the footer and list are redrawn. actionIndex 1 means add and any other value means
	 * remove.
	 */
	private void addGoodToServer(final KDGoodsModel kdGoodsModel, final double cprice, final double tools, final int actionIndex) {
		// These fields keep the values of the latest call. The callback reads the parameters of
		// its own call, so overlapping calls each see their own values.
		this.actionIndex = actionIndex;
		this.cprice = cprice;
		this.tools_double = tools;
		VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.addGoodToServer(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// An HTML page instead of JSON is ignored entirely: no cache update,
						// listener call or refresh.
						if (response.contains("DOCTYPE") && response.contains("html")) {
							return;
						}
						ServiceContentModel serviceContentModel = SHTApp.gson.fromJson(response, ServiceContentModel.class);

						// A success with an empty goods_list leaves the cached cart as it was.
						if (serviceContentModel != null && serviceContentModel.getErrorCode() == 0 && serviceContentModel.getErrorMsg().equals("success")) {
							ServiceFatherGoodsModel serviceFatherGoodsModel = serviceContentModel.getResult();
							if (serviceFatherGoodsModel.getGoods_list() != null &&
									serviceFatherGoodsModel.getGoods_list().size() != 0){
								//防止服务器返回的goods_list数据为空，清空原有数据
								SHTApp.serviceGoodsModelMap.put(store_id, serviceFatherGoodsModel);
							}
						} else {
							// Any non-success answer, including one that gson parses to null,
							// resets the store's cart to an empty model.
							ServiceFatherGoodsModel serviceFatherGoodsModel = new ServiceFatherGoodsModel();
							SHTApp.serviceGoodsModelMap.put(store_id, serviceFatherGoodsModel);
						}
						//处理加购物车数据
						if (actionIndex == 1){
							if (click != null) {
								click.add(cprice, tools, false, "1", "1", 1);
							}
						} else {
							if (click != null) {
								click.jian(cprice, tools, false, "1", "1", 1,
										 false, kdGoodsModel.getMin_num());
							}
						}
						// refresh reads the map entry just written, so the footer matches the
						// server's totals rather than the local arithmetic done on tap.
						refresh();
						adapter.notifyDataSetChanged();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Device-Id", SHTApp.deviceUuid);
				if (!TextUtils.isEmpty(SHTApp.ticket)) {
					params.put("ticket", SHTApp.ticket);
				}
				params.put("app_type", "2");
				if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
					params.put("now_lang", SHTApp.now_lang_value);
				}
				params.put("now_city", SHTApp.area_id);
				params.put("app_version", SHTApp.versionCode+"");
				params.put("store_id", store_id);
				String uniquenessNumber = SHTApp.getUid(kdGoodsModel);
				// An item the server already knows by its uniqueness number is updated by sending
				// its new count, with negatives sent as "0". Otherwise the full product
				// description from getPayParamaString is sent.
				if (!isServerGoods(uniquenessNumber)) {
					params.put("product", SHTApp.getPayParamaString(kdGoodsModel));
				} else {
					params.put("uniqueness_number", uniquenessNumber);
					params.put("number", kdGoodsModel.counts < 0 ? "0": kdGoodsModel.counts + "");
				}
				return params;
			}
		};
		SHTApp.getHttpQueue().add(request);
	}

	/**
	 * True only when a ticket exists and the store's server goods list holds an entry with this
	 * uniqueness number.
	 */
	private boolean isServerGoods(String uniqueness_number) {
		ServiceFatherGoodsModel serviceFatherGoodsModel = SHTApp.serviceGoodsModelMap.get(store_id);
		if (serviceFatherGoodsModel == null ||
				serviceFatherGoodsModel.getGoods_list() == null ||
				serviceFatherGoodsModel.getGoods_list().size() == 0 ||
				TextUtils.isEmpty(SHTApp.ticket)) {
			return false;
		}
		for (ServiceGoodsModel serviceGoodsModel : serviceFatherGoodsModel.getGoods_list()) {
			String uq = serviceGoodsModel.getUniqueness_number();
			if (uq.equals(uniqueness_number)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Brings local cart items for this store in line with the server cart. Items from other stores
	 * are left alone.
	 */
	private void synchronousLocalShopData() {
		//同步本地购物车的数据
		if (SHTApp.getKDList() != null && SHTApp.getKDList().size() != 0) {
			// Walks backwards so that remove(i) does not shift the items still to be visited.
			for (int i = SHTApp.getKDList().size() - 1; i >= 0; i--) {
				KDGoodsModel kdGoodsModel = SHTApp.getKDList().get(i);
				if (kdGoodsModel.getStore_id().equals(store_id)) {
					// An item with a uniqueness number takes the server quantity, or is dropped
					// when the server has none. An item without one is always dropped.
					if (!TextUtils.isEmpty(kdGoodsModel.getUniqueness_number())) {
						int number = isExit(kdGoodsModel);
						if (number == 0) {
							SHTApp.getKDList().remove(i);
						} else {
							kdGoodsModel.counts = number;
						}
					} else {
						//找不到这个唯一码，说明信息有误，移除这个数据
						SHTApp.getKDList().remove(i);
					}
				}
			}
		}
	}

	/**
	 * Returns the num of the first server entry whose uniqueness number matches, or 0 when there
	 * is no match or no server goods list.
	 */
	private int isExit(KDGoodsModel kdGoodsModel) {
		ServiceFatherGoodsModel serviceFatherGoodsModel = SHTApp.serviceGoodsModelMap.get(store_id);
		if (serviceFatherGoodsModel == null ||
				serviceFatherGoodsModel.getGoods_list() == null ||
				serviceFatherGoodsModel.getGoods_list().size() == 0) {
			return 0;
		}
		for (ServiceGoodsModel serviceGoodsModel : serviceFatherGoodsModel.getGoods_list()) {
			String uq = serviceGoodsModel.getUniqueness_number();
			if (uq.equals(kdGoodsModel.getUniqueness_number())) {
				return serviceGoodsModel.getNum();
			}
		}
		return 0;
	}

	/**
	 * Listener set through setClick. Every call site checks it for null, so the window works
	 * without one.
	 */
	myClick click;
	private InteractiveDialog mInteractiveDlg;
	private String requiredSortId;
	private String requiredSortName;

	/**
	 * add and jian are called after each server reply for a cart change, with fixed id arguments
	 * and the unit price. gopay is called after the checkout button closes the window, and clear
	 * after a successful clear.
	 */
	public interface myClick {
		public void add(double cprice, double tools, boolean check, String goods_id, String id, int actionIndex);

		public void jian(double cprice, double tools, boolean check, String goods_id, String id, int actionIndex, 
				boolean isSeckillPrice, int seckillMinNum);

		public void gopay();

		public void clear();

		public void gofenbao();
		public void addMoney();
	}

	public void setClick(myClick click) {
		this.click = click;
	}

	/**
	 * 提供精确的减法运算。
	 *
	 * @param v1 被减数
	 * @param v2 减数
	 * @return 两个参数的差
	 */

	public double sub(double v1, double v2) {
		// Going through Double.toString makes BigDecimal use the short decimal form. For example,
		// sum(0.1, 0.2) returns 0.3, where plain double addition gives 0.30000000000000004.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}

	/**
	 * Same Double.toString route as sub; used for the min_num batch, for example mul(2.0, 3) is
	 * 6.0.
	 */
	public static double mul(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}

	public double sum(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}

	/**
	 * requiredSortId is passed with store_id to Utils.checkRequestSortId on every button label
	 * update.
	 */
	public void setRequestChoose(String requiredSortId, String requiredSortName) {
		this.requiredSortId = requiredSortId;
		this.requiredSortName = requiredSortName;
	}
}
