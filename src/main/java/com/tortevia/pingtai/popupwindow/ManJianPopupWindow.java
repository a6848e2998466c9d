/*
 * Shows a full-screen popup of discount combos for one store and lets the user buy a combo and go
 * on to checkout. Discount tabs are built once from the response's discount_list; clicking a tab
 * stores its id in discount_id and calls doAction, which posts store_id and that id and rebuilds
 * the combo cards in mlist. setData fills the same views from a response the caller already has.
 * Each card's buy button posts the combo's id through addGoodToServer; on success the popup
 * dismisses and the myClick callback's gopay runs, as the confirm button also does.
 */
package com.tortevia.pingtai.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.activity.OrderDetailActivityNewVersion;
import com.tortevia.pingtai.model.BaseModel2;
import com.tortevia.pingtai.model.MainJianResultModel;
import com.tortevia.pingtai.model.MainJianTitileModel;
import com.tortevia.pingtai.model.ManJainContentModel;
import com.tortevia.pingtai.model.ServiceFatherGoodsModel;
import com.tortevia.pingtai.model.ServiceGoodsModel;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint's NewApi check is silenced for the whole class, which covers calls such as
 * View.setBackground on the buttons.
 */
@SuppressLint("NewApi")
public class ManJianPopupWindow extends PopupWindow {

	private View clear;
	/**
	 * Despite its name, this holds the confirm button's label; hideFenabo replaces it with a
	 * localized text and writes it to btn_sure.
	 */
	private String TAG = "去结算";
	private TextView sjname, tools, totalmoney;// 打包费，
	private int sums;// 总数量
	private double sumMoney;
	private Button btn_sure;
	/**
	 * Checkout callback set through setClick; it may be null, and both callers check for that
	 * before calling gopay.
	 */
	myClick click;
	private Context _context;
	// title
	private LinearLayout li_title_add;
	private TextView bottom_add_text;
	/**
	 * Only stored and returned by its getter and setter; nothing in this class reads it.
	 */
	private boolean isChooseAddBtn;
	/**
	 * Index of the highlighted tab in li_title_add; it starts at 0 because getTitleView highlights
	 * index 0, and a tab click reads it to clear the previous highlight.
	 */
	private int chooseIndex = 0;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private LinearLayout mlist;
	/**
	 * Stays null until a tab is clicked; doAction then sends "0" in its place.
	 */
	private String discount_id;
	private String requiredSortId, requiredSortName;
	// 所属商家
	private String store_id;
	private double dabao;
	private String store_name;
	private double start_send_money;
	private String extra_price;
	private TextView tv_no_data;

	/**
	 * Only builds the views and listeners; no request is sent here, so the lists fill once setData
	 * is called or a tab click runs doAction.
	 */
	public ManJianPopupWindow(Context context, String extra_price, String storeId) {
		super(context);
		_context = context;
		this.store_id = storeId;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View mMenuView = inflater.inflate(R.layout.showmanjian, null);
		bottom_add_text = mMenuView.findViewById(R.id.bottom_add_text);
		imageLoader = ImageLoader.getInstance();

		btn_sure = mMenuView.findViewById(R.id.btn_sure);
		btn_sure.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));
		sjname = mMenuView.findViewById(R.id.store_name);
		sjname.setText(SHTApp.getForeign("为您推荐精选满减组合"));
		tools = mMenuView.findViewById(R.id.dabao);
		totalmoney = mMenuView.findViewById(R.id.totalmoney);
		clear = mMenuView.findViewById(R.id.clear);
		tv_no_data = mMenuView.findViewById(R.id.tv_no_data);
		tv_no_data.setText(SHTApp.getForeign("暂无当前条件下的推荐满减组合"));

		li_title_add = mMenuView.findViewById(R.id.li_title_add);
		mlist = mMenuView.findViewById(R.id.mlist);
		refresh();
		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ManJianPopupWindow.this.dismiss();
			}
		});
		// The popup is dismissed before gopay runs, so the checkout flow starts after the popup
		// has been closed.
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ManJianPopupWindow.this.dismiss();
				if (null != click)
					click.gopay();
			}
		});
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// Semi-transparent black (alpha 0xb0) that dims the screen behind the popup content.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.li).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						ManJianPopupWindow.this.dismiss();
					}
				}
				return true;
			}
		});
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getExtra_price() {
		return extra_price;
	}

	// 发送网络请求
	private void doAction() {
		// Posts store_id and discount_id to the full-reduction endpoint and, on success, refreshes
		// the combo cards for the selected tab.
		VolleyRequest req = new VolleyRequest(Request.Method.POST, UrlUtil.full_reduction(), new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// A body containing both "DOCTYPE" and "html" is taken as an HTML page rather than
				// JSON and ignored, so the current cards stay on screen.
				if (response.contains("DOCTYPE") && response.contains("html")) {
					return;
				}
				ManJainContentModel model = SHTApp.gson.fromJson(response, ManJainContentModel.class);
				if (model != null) {
					// Only errorCode 0 together with the message "success" counts as a good
					// response; anything else leaves the views unchanged.
					if (model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
						MainJianResultModel result = model.getResult();
						if (result != null) {
							// Tabs are built only while the container is empty, so later responses
							// never rebuild them and chooseIndex keeps pointing at a real child.
							if (li_title_add.getChildCount() == 0) {
								List<MainJianTitileModel> discount_list = result.getDiscount_list();
								if (discount_list != null && discount_list.size() != 0) {
									int size = discount_list.size();
									for (int i = 0; i < size; i++) {
										MainJianTitileModel discount = discount_list.get(i);
										li_title_add.addView(getTitleView(i, discount));
									}
								}
							}
							List<ServiceFatherGoodsModel> combine = result.getCombine();
							// Cleared before checking combine, so an empty result shows the
							// no-data text instead of the previous tab's cards.
							mlist.removeAllViews();
							if (combine != null && combine.size() != 0) {
								tv_no_data.setVisibility(View.GONE);
								for (ServiceFatherGoodsModel combo : combine) {
									// Combos with no goods are skipped because getManJianView
									// reads the first item unconditionally.
									if (combo.getGoods_list() != null && combo.getGoods_list().size() > 0) {
										mlist.addView(getManJianView(combo));
									}
								}
							} else {
								tv_no_data.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// 失败。
				mlist.removeAllViews();
				tv_no_data.setVisibility(View.VISIBLE);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Device-Id", SHTApp.deviceUuid);
				if (!TextUtils.isEmpty(SHTApp.ticket)) {
					map.put("ticket", SHTApp.ticket);
				}
				map.put("app_type", "2");
				if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
					map.put("now_lang", SHTApp.now_lang_value);
				}
				map.put("now_city", SHTApp.area_id);
				map.put("app_version", SHTApp.versionCode + "");
				map.put("store_id", store_id);
				if (TextUtils.isEmpty(discount_id)) {
					map.put("discount_id", "0");
				} else {
					map.put("discount_id", discount_id);
				}
				return map;
			}
		};
		SHTApp.getHttpQueue().add(req);
	}

	/**
	 * Builds one combo card and needs a non-empty goods list. The first item is always shown. A
	 * second is shown when there are two or more items, and a third only when there are more than
	 * two. For example, five items show three, and one item fills only img1, name1 and price1.
	 */
	private View getManJianView(final ServiceFatherGoodsModel serviceFatherGoodsModel) {
		View view = inflater.inflate(R.layout.item_manjian_main, null);
		final List<ServiceGoodsModel> list = serviceFatherGoodsModel.getGoods_list();
		final ImageView img1 = view.findViewById(R.id.img1);
		ImageView img2 = view.findViewById(R.id.img2);
		ImageView img3 = view.findViewById(R.id.img3);
		TextView name1 = view.findViewById(R.id.tv_name1);
		TextView name2 = view.findViewById(R.id.tv_name2);
		TextView name3 = view.findViewById(R.id.tv_name3);
		TextView price1 = view.findViewById(R.id.tv_price1);
		TextView price2 = view.findViewById(R.id.tv_price2);
		TextView price3 = view.findViewById(R.id.tv_price3);
		TextView tv_dabao = view.findViewById(R.id.tv_dabao);
		TextView tv_price_all = view.findViewById(R.id.tv_price_all);
		TextView tv_mjj = view.findViewById(R.id.tv_mjj);
		TextView comfirm = view.findViewById(R.id.comfirm);
		TextView tv_price_old = view.findViewById(R.id.tv_price_old);
		tv_mjj.setText(SHTApp.getForeign("满减价"));
		comfirm.setText(SHTApp.getForeign("立即购买"));
		int size = list.size();
		// 第一个
		imageLoader.displayImage(list.get(0).getImage(), img1, SHTApp.options_cacheOnDiscWithRound);
		// Each image opens the goods detail screen with the store id and that item's goods id.
		img1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 跳转去数据
				Intent intent = new Intent(_context, OrderDetailActivityNewVersion.class);
				intent.putExtra("store_id", store_id);
				intent.putExtra("id", list.get(0).getGoods_id());
				_context.startActivity(intent);
			}
		});
		name1.setText(list.get(0).getName());
		price1.setText(SHTApp.urrency_symbol + Utils.doubleTrans(list.get(0).getPrice()));
		// With exactly two items, img3, name3 and price3 keep their layout defaults and get no
		// click listener.
		if (size == 2) {
			imageLoader.displayImage(list.get(1).getImage(), img2, SHTApp.options_cacheOnDiscWithRound);
			name2.setText(list.get(1).getName());
			price2.setText(SHTApp.urrency_symbol + Utils.doubleTrans(list.get(1).getPrice()));
			price2.setVisibility(View.VISIBLE);
			img2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(_context, OrderDetailActivityNewVersion.class);
					intent.putExtra("store_id", store_id);
					intent.putExtra("id", list.get(1).getGoods_id());
					_context.startActivity(intent);

				}
			});
		} else if (size > 2) {
			imageLoader.displayImage(list.get(1).getImage(), img2, SHTApp.options_cacheOnDiscWithRound);
			name2.setText(list.get(1).getName());
			price2.setText(SHTApp.urrency_symbol + Utils.doubleTrans(list.get(1).getPrice()));
			price2.setVisibility(View.VISIBLE);
			price3.setVisibility(View.VISIBLE);
			imageLoader.displayImage(list.get(2).getImage(), img3, SHTApp.options_cacheOnDiscWithRound);
			name3.setText(list.get(2).getName());
			price3.setText(SHTApp.urrency_symbol + Utils.doubleTrans(list.get(2).getPrice()));
			img2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// 跳转去数据
					Intent intent = new Intent(_context, OrderDetailActivityNewVersion.class);
					intent.putExtra("store_id", store_id);
					intent.putExtra("id", list.get(1).getGoods_id());
					_context.startActivity(intent);
				}
			});
			img3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(_context, OrderDetailActivityNewVersion.class);
					intent.putExtra("store_id", store_id);
					intent.putExtra("id", list.get(2).getGoods_id());
					_context.startActivity(intent);
				}
			});
		}
		final RelativeLayout re1 = view.findViewById(R.id.re1);
		final RelativeLayout re2 = view.findViewById(R.id.re2);
		final RelativeLayout re3 = view.findViewById(R.id.re3);
		// Waits for img1 to be measured, then removes itself so it runs once. It sizes the three
		// image containers as squares of img1's width, e.g. 200 px wide gives 200×200, and all
		// three share the same LayoutParams instance.
		img1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int width = img1.getWidth();
				img1.getHeight();
				img1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// 图片区域按宽度设为正方形
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
				re1.setLayoutParams(layoutParams);
				re2.setLayoutParams(layoutParams);
				re3.setLayoutParams(layoutParams);
			}
		});
		// A packing fee of 0 hides the label; otherwise the raw fee value is placed between the
		// localized words, without going through doubleTrans.
		if (serviceFatherGoodsModel.getPacking_fee() == 0) {
			tv_dabao.setVisibility(View.GONE);
		} else {
			tv_dabao.setVisibility(View.VISIBLE);
			tv_dabao.setText(SHTApp.getForeign("含") + SHTApp.urrency_symbol + serviceFatherGoodsModel.getPacking_fee() + SHTApp.getForeign("打包费"));
		}
		tv_price_all.setText(SHTApp.urrency_symbol + Utils.doubleTrans(serviceFatherGoodsModel.getReal_pay_price()));
		// Without a login ticket the buy button opens the login screen; with one it posts this
		// combo's full_reduce_goods_id.
		comfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (TextUtils.isEmpty(SHTApp.ticket)) {
					Intent intent = new Intent(_context, LoginActivity.class);
					_context.startActivity(intent);
				} else {
					addGoodToServer(serviceFatherGoodsModel.getFull_reduce_goods_id());
				}
			}
		});
		// The struck-through original price appears only when the total exceeds the amount to pay,
		// e.g. 30 vs 25; otherwise tv_price_old keeps its layout visibility.
		if (serviceFatherGoodsModel.getTotal_price() > serviceFatherGoodsModel.getReal_pay_price()) {
			tv_price_old.setVisibility(View.VISIBLE);
			tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			tv_price_old.setText(SHTApp.urrency_symbol + Utils.doubleTrans(serviceFatherGoodsModel.getTotal_price()));
		}
		comfirm.setBackground(Utils.getRoundRectDrawable(16, SHTApp.mobile_head_color, true, 10));
		return view;
	}

	// 创建标题View
	private View getTitleView(final int index, final MainJianTitileModel model) {
		View _view = inflater.inflate(R.layout.item_mainjain_title, null);
		final TextView name = _view.findViewById(R.id.name);
		final View line = _view.findViewById(R.id.lines);
		name.setText(model.getStr());
		if (index == 0) {
			name.setTextColor(Color.BLACK);
			line.setBackgroundColor(SHTApp.mobile_head_color);
		} else {
			name.setTextColor(Color.parseColor("#666666"));
			line.setBackgroundColor(Color.TRANSPARENT);
		}
		_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 原先的标记
				View oldView = li_title_add.getChildAt(chooseIndex);
				TextView oldName = ((TextView) oldView.findViewById(R.id.name));
				oldName.setTextColor(Color.parseColor("#666666"));
				// 谢去底线
				View oldLine = oldView.findViewById(R.id.lines);
				oldLine.setBackgroundColor(Color.TRANSPARENT);
				// 新的
				name.setTextColor(Color.BLACK);
				line.setBackgroundColor(SHTApp.mobile_head_color);
				chooseIndex = index;
				discount_id = model.getId();
				doAction();
			}
		});
		return _view;
	}

	/**
	 * Callback the host supplies to start checkout after the popup closes.
	 */
	public interface myClick {
		public void gopay();
	}

	public boolean isChooseAddBtn() {
		return isChooseAddBtn;
	}

	public void setChooseAddBtn(boolean isChooseAddBtn) {
		this.isChooseAddBtn = isChooseAddBtn;
	}

	/**
	 * Stores the surcharge string and shows it after the localized label, concatenated as given.
	 */
	public void setExtra_price(String flag) {
		this.extra_price = flag;
		bottom_add_text.setText(SHTApp.getForeign("另需起送价附加费") + extra_price);
	}

	/**
	 * Call setRequestChoose first: the required-item check uses requiredSortId, and when
	 * Utils.checkRequestSortId returns false a comma and a localized notice are appended to the
	 * label.
	 */
	public void hideFenabo() {
		TAG = SHTApp.getForeign("选好了");
		btn_sure.setText(TAG);
		// 点餐必选
		boolean requestResult = Utils.checkRequestSortId(requiredSortId, store_id);
		if (!requestResult) {
			btn_sure.setText(btn_sure.getText() + "," + SHTApp.getForeign("未点必选品"));
		}
	}

	public void showAdd(boolean isShow) {
	}

	// 接收模型
	public void setData(ManJainContentModel model, String sjname, int fenbaoFee, double ostartFee, double totalzhe, double totalsong) {
		if (model != null) {
			if (model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
				MainJianResultModel result = model.getResult();
				if (result != null) {
					if (li_title_add.getChildCount() == 0) {
						List<MainJianTitileModel> discount_list = result.getDiscount_list();
						if (discount_list != null && discount_list.size() != 0) {
							int size = discount_list.size();
							for (int i = 0; i < size; i++) {
								MainJianTitileModel model2 = discount_list.get(i);
								li_title_add.addView(getTitleView(i, model2));
							}
						}
					}
					List<ServiceFatherGoodsModel> combine = result.getCombine();
					// Unlike doAction, an empty or missing combine list leaves existing cards and
					// the no-data text untouched.
					if (combine != null && combine.size() != 0) {
						mlist.removeAllViews();
						for (ServiceFatherGoodsModel model2 : combine) {
							if (model2.getGoods_list() != null && model2.getGoods_list().size() > 0) {
								mlist.addView(getManJianView(model2));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Stores the required-category values; hideFenabo reads requiredSortId together with store_id.
	 */
	public void setRequestChoose(String requiredSortId, String requiredSortName) {
		this.requiredSortId = requiredSortId;
		this.requiredSortName = requiredSortName;
	}

	// 请求加入满减组合
	private void addGoodToServer(final String full_reduce_goods_id) {
		VolleyRequest req = new VolleyRequest(Request.Method.POST, UrlUtil.addFullReduce(), new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				if (response.contains("DOCTYPE") && response.contains("html")) {
					return;
				}
				BaseModel2 model = SHTApp.gson.fromJson(response, BaseModel2.class);
				if (model != null) {
					if (model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
						// 执行结算操作。
						ManJianPopupWindow.this.dismiss();
						if (null != click)
							click.gopay();
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Device-Id", SHTApp.deviceUuid);
				if (!TextUtils.isEmpty(SHTApp.ticket)) {
					map.put("ticket", SHTApp.ticket);
				}
				map.put("app_type", "2");
				if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
					map.put("now_lang", SHTApp.now_lang_value);
				}
				map.put("now_city", SHTApp.area_id);
				map.put("app_version", SHTApp.versionCode + "");
				map.put("store_id", store_id);
				map.put("full_reduce_goods_id", full_reduce_goods_id);
				return map;
			}
		};
		SHTApp.getHttpQueue().add(req);

	}

	/**
	 * Registers the checkout callback used by the confirm button and by a successful combo
	 * purchase.
	 */
	public void setClick(myClick click) {
		this.click = click;
	}

	private void refresh() {
	}

}
