/*
 * Runs a full-screen product options sheet: it shows a product's name, sales, price, stock and
 * purchase limits, lets the user pick one option per spec row and a limited set of add-on values,
 * and changes the quantity of that choice in the cart. The constructor builds the spec rows and
 * add-on rows; each spec change runs refreshPage, whose background thread looks the chosen
 * combination up in the product's JSON price table and reports back through mHandler messages.
 * Quantity taps update the shared cart list, the running totals and the server cart, and post a
 * MyEvent with the new totals; the server reply then triggers a recount from the cached server
 * cart. Most view work runs in mHandler, so the window must be built on a thread that has a
 * Looper.
 */
package com.tortevia.pingtai.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.KDGoodsModel;
import com.tortevia.pingtai.model.OrderDetailContentModel;
import com.tortevia.pingtai.model.OrderResultModel;
import com.tortevia.pingtai.model.OrderUnitFatherModel;
import com.tortevia.pingtai.model.OrderUnitSonModel;
import com.tortevia.pingtai.model.PeiCanModel;
import com.tortevia.pingtai.model.ServiceContentModel;
import com.tortevia.pingtai.model.ServiceFatherGoodsModel;
import com.tortevia.pingtai.model.ServiceGoodsModel;
import com.tortevia.pingtai.model.TypeModel1;
import com.tortevia.pingtai.model.TypeModel2;
import com.tortevia.pingtai.userdefineview.FlowLayout;
import com.tortevia.pingtai.userdefineview.MyEvent;
import com.tortevia.pingtai.util.ToastUtils;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * PopupWindow that is also the click listener for the add, minus and join buttons; it holds the
 * running cart totals passed in by its creator and hands changed totals back through MyEvent posts
 * on the default EventBus.
 */
@SuppressLint("NewApi")
public class ShowGuigePopupWindow extends PopupWindow implements View.OnClickListener {

	private View rootView;
	private LayoutInflater inflater;
	private TextView name;// 商品名称
	private TextView tv_text79;// 我要备注
	private TextView xianshi;// 限时优惠
	/**
	 * Unit price added to or taken from sumsMoney for each quantity step; it can be switched to
	 * oldPrice once a promotional limit is passed, and can be reset to nowPrice by a decrement
	 * within the limit or by the next spec lookup.
	 */
	private double price;// 当前商品价格（优惠价）
	/**
	 * Spec rows; position i matches child i of li_add and key i of idMap and nameMap.
	 */
	private List<OrderUnitFatherModel> spec_list;
	/**
	 * Running cart total passed in by the creator; each unit changes it by price plus the packing
	 * charge.
	 */
	private double sumsMoney;
	/**
	 * _daobao is the per-unit packing charge from the constructor; dabao starts at 0 and
	 * accumulates only the packing charges added or removed in this window.
	 */
	private double dabao, _daobao;
	/**
	 * Set together with price by the spec lookup; stored as the product price of a new cart entry.
	 */
	private double nowPrice;// 当前商品价格（加入商品价格）
	private double oldPrice;// 商品原价
	/**
	 * Running item count passed in; changed by one unit or by a min_num block per step.
	 */
	private int sumsOrder;
	private List<PeiCanModel> properties_list;
	/**
	 * -1 skips every stock check in onClick and hides the remaining-stock label.
	 */
	private int stock_num;// 库存数量
	private boolean is_seckill_price;// 是否限时优惠
	private String unitString;
	/**
	 * Per-order or per-user limit; 0 or less means no limit in the checks below. The spec lookup
	 * may replace it.
	 */
	private int max_num;// 限购数量
	private String goods_id;
	private String store_id;
	/**
	 * True only once loadAttribute saw at least one spec row; message 5 stops after the price when
	 * it is false.
	 */
	private boolean isHaveAttribute;
	/**
	 * Same list object as SHTApp.kdList, so entries added or removed here change the app-wide cart
	 * list.
	 */
	private List<KDGoodsModel> mList;
	/**
	 * Per-combination price table from the product result, keyed by the string getIds builds; an
	 * entry may hold price, old_price, seckill_price, max_num, stock_num and properties.
	 */
	private JsonObject listJsonObject;
	private Context _context;

	private int min_num;
	/**
	 * 0 labels the limit per order, other values per user; 1 also turns off the promotional
	 * over-limit pricing in the add and join checks, making max_num a hard stop.
	 */
	private int limit_type;
	private String productImg;
	private String store_name;
	/**
	 * When false, cart entries are matched by product id alone; when true, also by the attribute
	 * string from getChooseAttribute.
	 */
	private boolean isFormat;

	/**
	 * Spec row index to chosen option id; getIds joins these into the price-table key.
	 */
	private Map<Integer, String> idMap = new HashMap<Integer, String>();
	/**
	 * Spec row index to chosen option name, used to build the attribute string.
	 */
	private Map<Integer, String> nameMap = new HashMap<Integer, String>();
	/**
	 * Add-on group index to the chosen values joined with "-"; an empty string means nothing is
	 * chosen in that group.
	 */
	private Map<Integer, String> nameLitleMap = new HashMap<Integer, String>();
	/**
	 * Add-on group id to the most values allowed, taken from the current combination's properties;
	 * while it is empty, each group's own num is used instead.
	 */
	private Map<String, Integer> checkCountMap = new HashMap<String, Integer>();
	private Map<String, Integer> hasChoosedMap = new HashMap<String, Integer>();
	private InterFaces.closePopurwindow popurwindow;
	/**
	 * Message code sent when a server reply arrives; it is read at reply time, so each later call
	 * overwrites it for requests still pending.
	 */
	private int actionIndex;
	/**
	 * Called from dismiss before the window closes, whichever way it is closed.
	 */
	InterFaces.dismissCallBack callBack;
	private TextView te_join_shopcar;

	private TextView sales;
	private TextView haoping;
	private LinearLayout li_add;
	private LinearLayout li_add_beizhu;
	private TextView numcounts;
	private ImageView jian;
	private ImageView add;
	private LinearLayout li_add_jian;
	private TextView te_remain;
	private TextView te_price;
	/**
	 * Quantity of the current combination in the cached server cart, re-read by ifShowViews; the
	 * minus and join taps also change it locally.
	 */
	private int CurrentCount = 0;
	/**
	 * Add-on group id to "1" for each group the user has touched; passed on to cart entries.
	 */
	private Map indexMap = new HashMap();
	private String store_img, extra_price;
	private double start_send_money;
	private TextView tv_qigou;
	/**
	 * When 1, joining is refused and refreashPage skips the stock label.
	 */
	private int is_close = 0;
	/**
	 * -1 until a lookup runs, 0 when the lookup entry has no readable seckill_price; the discount
	 * checks in onClick and message 5 treat -1 like a positive price.
	 */
	double seckill_price = -1;
	/**
	 * Selected add-on values, each tagged with its group id and position; a group's entries are
	 * replaced whenever that group changes, and all are cleared on a spec change.
	 */
	List<TypeModel2> myTypeList = new ArrayList<TypeModel2>();
	/**
	 * Quantity stored on a new cart entry: 1, or min_num once a join has started below the
	 * minimum; it is not set back afterwards.
	 */
	int newCount = 1;

	/**
	 * Keeps the running totals and store data, fills the header and limit labels from the product
	 * result, builds the spec and add-on rows, and sets the popup to fill the screen, take focus
	 * and dim the page behind it. With a null result it returns before inflating anything, leaving
	 * the popup without content.
	 */
	public ShowGuigePopupWindow(final Context context,
			OrderDetailContentModel item, double sums, double send_start,
			int sumCout, String store_id, double daobao,
			final boolean isFormat, int max_num, final String extra_price,String remark,
			String store_img) {
		super(context);
		this.sumsMoney = sums;
		this.sumsOrder = sumCout;
		this._daobao = daobao;

		this._context = context;
		this.isFormat = isFormat;
		this.store_id = store_id;
		this.store_img = store_img;
		this.extra_price = extra_price;
		this.start_send_money = send_start;

		OrderResultModel result = item.getResult();

		if (result == null) {
			return;
		}
		// 获取购物车的商品信息
		mList = SHTApp.kdList;
		this.productImg = result.getImage();
		this.store_name = result.getName();
		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		rootView = inflater.inflate(R.layout.item_guige, null);
		name = rootView.findViewById(R.id.name);
		tv_text79 = rootView.findViewById(R.id.tv_text79);
		xianshi = rootView.findViewById(R.id.xianshi);
		tv_qigou = rootView.findViewById(R.id.tv_qigou);
		this.goods_id = result.getGoods_id();
		ImageView img_store = (ImageView) rootView
				.findViewById(R.id.img_store);
		Glide.with(context).load(result.getImage()).into(img_store);

		// 获取商品对象
		OrderResultModel model = item.getResult();
		// 获取商品规格对象
		listJsonObject = model.getList();
		if (model == null) {
			return;
		}

		te_join_shopcar = (TextView) rootView
				.findViewById(R.id.te_join_shopcar);
		te_join_shopcar.setText("+"+SHTApp
				.getForeign("加入购物车"));
		te_join_shopcar.setBackground(Utils.getRoundRectDrawable(30,
				SHTApp.mobile_head_color, true, 10));

		// 根据服务器端商品名称
		name.setText(model.getName());
		tv_text79.setText(SHTApp.getForeign("我要备注"));

		this.min_num = model.getMin_num();
		this.limit_type = model.getLimit_type();

		sales = rootView.findViewById(R.id.sales);
		haoping = rootView.findViewById(R.id.haoping);
		li_add = rootView.findViewById(R.id.li_add);
		li_add_beizhu = (LinearLayout) rootView
				.findViewById(R.id.li_add_beizhu);
		numcounts = rootView.findViewById(R.id.numcounts);
		jian = rootView.findViewById(R.id.jian);
		add = rootView.findViewById(R.id.add);
		li_add_jian = rootView.findViewById(R.id.li_add_jian);
		te_price = rootView.findViewById(R.id.te_price);
		te_remain = rootView.findViewById(R.id.te_remain);

		// 判断销量是否大于0来现实销量和好评
		if (Utils.stringToDouble(model.getSell_count()) > 0) {
			// With sales above 0 the label reads the sold count plus the unit; otherwise it shows
			// a new-product label or nothing.
			sales.setText(SHTApp.getForeign("已售") + model.getSell_count()
					+ model.getUnit());
		} else {
			// 判断是否为新品
			if (model.getIs_new() == 1) {
				sales.setText(SHTApp.getForeign("新品上市"));
			} else {
				sales.setText("");
			}
		}
		haoping.setText(SHTApp.getForeign("好评") + model.getReply_count());

		// 商品规格对象集合
		spec_list = model.getSpec_list();
		// 商品配菜加料集合
		properties_list = model.getProperties_list();
		// 商品现价
		price = model.getPrice();
		// 加入商品价格
		nowPrice = model.getPrice();
		// 商品原价
		oldPrice = model.getOld_price();
		// 商品库存
		stock_num = model.getStock_num();
		// 是否限时优惠
		is_seckill_price = model.isIs_seckill_price();
		// 商品单位
		unitString = model.getUnit();

		// A positive min_num shows a minimum-purchase label built from the number and the unit;
		// otherwise the label is hidden.
		if (min_num > 0) {
			tv_qigou.setVisibility(View.VISIBLE);
			tv_qigou.setText(min_num + unitString + SHTApp.getForeign("起购"));
		} else {
			tv_qigou.setVisibility(View.GONE);
		}
		// 设置单位
		final TextView te_unit = rootView.findViewById(R.id.te_unit);
		te_unit.setText("/" + model.getUnit());

		this.max_num = model.getMax_num();

		// Limit banner: a promotion that is not limited per user shows the limit count or a plain
		// promotion label; otherwise a positive max_num shows a per-order limit (limit_type 0) or
		// a per-user limit, and no limit hides it. Message 5 redraws it after each spec lookup for
		// products with spec rows.
		if (model.isIs_seckill_price() && limit_type != 1) {
			if (xianshi.getVisibility() != View.VISIBLE) {
				xianshi.setVisibility(View.VISIBLE);
			}
			if (model.getMax_num() > 0) {
				xianshi.setText(SHTApp.getForeign("限购") + model.getMax_num()
						+ model.getUnit());
			} else {
				xianshi.setText(SHTApp.getForeign("限时优惠"));
			}
		} else {
			if (model.getMax_num() > 0) {
				if (xianshi.getVisibility() != View.VISIBLE) {
					xianshi.setVisibility(View.VISIBLE);
				}
				if (model.getLimit_type() == 0) {
					xianshi.setText(SHTApp.getForeign("每单限购")
							+ model.getMax_num() + model.getUnit());
				} else {
					xianshi.setText(SHTApp.getForeign("每个用户限购")
							+ model.getMax_num() + model.getUnit());
				}
			} else {
				if (xianshi.getVisibility() != View.GONE) {
					xianshi.setVisibility(View.GONE);
				}
			}
		}

		add.setOnClickListener(this);
		jian.setOnClickListener(this);
		// loadAttribute next starts the first price lookup even when there are no spec rows, and
		// loadPeiCai then schedules the add-on preselection.
		te_join_shopcar.setOnClickListener(this);

		// 设置规格
		loadAttribute(spec_list);

		// 配菜加料
		loadPeiCai();

		// 设置弹出窗体的View
		this.setContentView(rootView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// A release above the top of the sheet area dismisses: with that area's top at 600 px,
		// lifting at y 200 closes the window while y 700 does not. Returning true consumes every
		// touch on the backdrop.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// 获取弹出布局的top位置，点击在弹出布局之外时销毁popupWindow
				int top2 = rootView.findViewById(R.id.li).getTop();
				// 获取点击Y轴的位置
				int y = (int) event.getY();
				// 判断事件动作是否为UP && 点击的区域在弹出区域之外
				if ((event.getAction() == MotionEvent.ACTION_UP) && (y < top2)) {
					dismiss();
				}
				return true;
			}
		});
		// top_backs is a second way to close; both routes go through dismiss, so callBack runs.
		rootView.findViewById(R.id.top_backs).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
	}

	// 设置规格
	private void loadAttribute(List<OrderUnitFatherModel> list) {
		// Rebuilds the spec rows; the maps are cleared first so getView can record the first
		// option of each row as its default choice. refreshPage runs even with no spec rows, so
		// price and stock are still shown.
		if (list != null && list.size() != 0) {
			if (li_add.getChildCount() > 0) {
				li_add.removeAllViews();
			}
			idMap.clear();
			isHaveAttribute = true;
			nameMap.clear();
			int length = list.size();
			for (int i = 0; i < length; i++) {
				OrderUnitFatherModel m = list.get(i);
				View v = getView(m, i);
				li_add.addView(v);
			}
		}

		refreshPage();

	}

	public void setPopurwindow(InterFaces.closePopurwindow popurwindow) {
		this.popurwindow = popurwindow;
	}

	/**
	 * Runs callBack before closing, for taps outside, the back control and login redirects alike.
	 */
	@Override
	public void dismiss() {
		if (callBack != null) {
			callBack.callBack();
		}
		super.dismiss();
	}

	public void setCallBack(InterFaces.dismissCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Builds one spec row with one tag per option; the first option is highlighted and, unless its
	 * id is already recorded for some row, stored as that row's choice. Each tag gets a
	 * clickButtom carrying the row index, option id and position.
	 */
	private View getView(OrderUnitFatherModel model, final int index) {
		View convertView = inflater.inflate(R.layout.item_order, null);
		FlowLayout flow = convertView.findViewById(R.id.mflow);
		TextView te_name = convertView.findViewById(R.id.name);
		te_name.setText(model.getName());
		List<OrderUnitSonModel> list = model.getList();
		if (list == null || list.size() == 0) {
			return convertView;
		}

		final int length = list.size();
		for (int i = 0; i < length; i++) {
			OrderUnitSonModel m = list.get(i);
			View v = inflater.inflate(R.layout.order_textview, null);
			TextView textView = v.findViewById(R.id.text);
			textView.setText(m.getName());
			if (i == 0) {
				m.setSelect(true);
				if (!idMap.containsValue(m.getId_())) {
					idMap.put(index, m.getId_());
					nameMap.put(index, m.getName());
				}

				v.setSelected(true);
			} else {
				m.setSelect(false);
			}

			v.setOnClickListener(new clickButtom(index, m.getId_(), i));
			flow.addView(v);
		}

		return convertView;
	}

	/**
	 * Looks the chosen combination up off the UI thread: message 6 first clears add-on highlights,
	 * then price, old price, stock, limit and add-on counts are read from listJsonObject, and
	 * message 5 shows the result. Without spec rows getIds returns null, so only messages 6 and 5
	 * are sent and the model's own values are shown.
	 */
	private void refreshPage() {
		Thread t1 = new Thread(new Runnable() {

			@Override
			public void run() {
				mHandler.sendEmptyMessage(6);
				String productId = getIds();
				if (listJsonObject != null
						&& !TextUtils.isEmpty(productId)) {
					// A key not in the table leaves every value from the previous lookup in place.
					JsonObject object = listJsonObject
							.getAsJsonObject(productId);

					if (object != null) {

						// If seckill_price is missing, the read throws and seckill_price becomes
						// 0, so the regular price below is used. A missing max_num keeps its
						// earlier value.
						try {
							seckill_price = object.get("seckill_price")
									.getAsDouble();
							try {
								max_num = object.get("max_num").getAsInt();
							} catch (Exception ignored) {
							}
						} catch (Exception e) {
							seckill_price = 0;
						}
						// The promotional price wins only when the product is on promotion and the
						// entry has a positive seckill_price; with seckill_price 8.5 and price 10,
						// price and nowPrice both become 8.5.
						if (is_seckill_price && seckill_price > 0) {
							price = seckill_price;
							nowPrice = price;
						} else {
							price = object.get("price").getAsDouble();
							nowPrice = price;
						}
						oldPrice = object.get("old_price").getAsDouble();
						// A JSON null stock cannot be read with getAsInt, so it is matched in the
						// serialized text and treated as 0; with 0, every add and join is refused
						// as out of stock.
						if (object.toString().contains("\"stock_num\":null")
								|| object.toString().contains(
										"\"stock_num\": null")) {
							stock_num = 0;
						} else {
							stock_num = object.get("stock_num").getAsInt();
						}

						// Without a properties array, checkCountMap keeps the counts from the
						// previous lookup.
						JsonArray array = object.getAsJsonArray("properties");
						if (array != null && array.size() != 0) {
							JsonObject jString = null;
							int size = array.size();
							final Map<String, Integer> counts = new HashMap<String, Integer>();
							for (int i = 0; i < size; i++) {
								jString = array.get(i).getAsJsonObject();
								counts.put(jString.get("id_")
										.getAsString(), jString.get("num")
										.getAsInt());
							}
							// The counts are swapped in on the handler thread, where the add-on
							// clicks read checkCountMap.
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									checkCountMap.clear();
									checkCountMap.putAll(counts);
								}
							});
						}

					}
				}
				// Message 5 is sent even when no entry was found, so the price label always
				// updates.
				mHandler.sendEmptyMessage(5);
			}
		});
		t1.start();

		// Runs alongside the price lookup thread. CurrentCount is refreshed before the new price
		// is shown.
		ifShowViews();
	}

	/**
	 * Handles the minus, plus and join taps; each first sends a user without a ticket to login and
	 * closes the window, and stops with a toast when offline.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.jian:
			if (TextUtils.isEmpty(SHTApp.ticket)) {
				Intent intent = new Intent(_context, LoginActivity.class);
				_context.startActivity(intent);
				Toast(SHTApp.getForeign("请先登录") + "！");
				dismiss();
				return;
			}

			if (!SHTApp.isNetworkConnected()) {
				Toast(SHTApp
						.getForeign(_context.getResources().getString(R.string.checkNetWork)));
				return;
			}

			if (CurrentCount == 0) {
				return;
			}

			// While on promotion with a positive or not-yet-read seckill price and a positive
			// max_num, the unit being removed is priced at oldPrice when the count is above
			// max_num, else at nowPrice: with max_num 2, old 10, now 8 and count 3, removing one
			// takes 10 off.
			if (is_seckill_price && (seckill_price > 0 || seckill_price == -1)) {
				if (max_num > 0) {
					if (CurrentCount > max_num) {
						price = oldPrice;
					} else {
						price = nowPrice;
					}
				}
			}

			// At or below the minimum the whole min_num block is removed: with min_num 3, count 3,
			// price 5 and packing 1, the count drops to 0 and 18 comes off sumsMoney.
			if (min_num > 0 && CurrentCount <= min_num) {
				CurrentCount -= min_num;
				sumsOrder -= min_num;

				sumsMoney = sub(sumsMoney, Utils.mul(price, min_num));
				dabao = sub(dabao, Utils.mul(_daobao, min_num));

				sumsMoney = sub(sumsMoney, Utils.mul(_daobao, min_num));

				addCount(false, min_num);
			} else {
				CurrentCount -= 1;
				sumsOrder -= 1;

				sumsMoney = sub(sumsMoney, price);
				dabao = sub(dabao, _daobao);

				sumsMoney = sub(sumsMoney, _daobao);

				addCount(false);
			}

			break;

		case R.id.add:

			if (TextUtils.isEmpty(SHTApp.ticket)) {
				Intent intent = new Intent(_context, LoginActivity.class);
				_context.startActivity(intent);
				Toast(SHTApp.getForeign("请先登录") + "！");
				dismiss();
				return;
			}

			if (!SHTApp.isNetworkConnected()) {
				Toast(SHTApp
						.getForeign(_context.getResources().getString(R.string.checkNetWork)));
				return;
			}

			// Stock 0 refuses every add, since the count is never below 0; a minimum above the
			// stock is refused too.
			if (stock_num != -1) {
				if (CurrentCount >= stock_num) {
					Toast(SHTApp.getForeign("库存不足！"));
					return;
				}
				if (min_num > 0 && min_num > stock_num) {
					Toast.makeText(_context, SHTApp.getForeign("库存不足！"),
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// On promotion without a per-user limit, max_num is soft: after a toast the add goes
			// on at oldPrice. Otherwise the limit is hard and the tap stops.
			if (is_seckill_price && limit_type != 1) {

				if (max_num > 0 && CurrentCount >= max_num) {
					ToastUtils.showToast(_context, SHTApp.getForeign("每单可享受")
							+ max_num + unitString
							+ SHTApp.getForeign("限时优惠价，超出恢复原价"));
					price = oldPrice;
				}

			} else {
				if (max_num > 0 && CurrentCount >= max_num) {
					if (limit_type == 0) {
						ToastUtils
								.showToast(_context,
										SHTApp.getForeign("每单限购") + max_num
												+ unitString);
					} else {
						ToastUtils.showToast(_context,
								SHTApp.getForeign("每个用户限购") + max_num
										+ unitString);
					}
					return;
				}
			}

			// CurrentCount is not changed here; when a matching cart entry exists, the server
			// reply's message 11 re-reads it from the server cart cache.
			sumsOrder += 1;

			dabao = sum(dabao, _daobao);

			sumsMoney = sum(sumsMoney, price);
			sumsMoney = sum(sumsMoney, _daobao);

			addCount(true);

			break;

		case R.id.te_join_shopcar:
			if (TextUtils.isEmpty(SHTApp.ticket)) {
				Intent intent = new Intent(_context, LoginActivity.class);
				_context.startActivity(intent);
				Toast(SHTApp.getForeign("请先登录") + "！");
				dismiss();
				return;
			}

			if (!SHTApp.isNetworkConnected()) {
				Toast(SHTApp
						.getForeign(_context.getResources().getString(R.string.checkNetWork)));
				return;
			}

			if (is_close == 1) {
				Toast(SHTApp.getForeign("店铺休息中！"));
				return;
			}

			if (stock_num != -1) {
				if (CurrentCount >= stock_num) {
					Toast(SHTApp.getForeign("库存不足！"));
					return;
				}
				if (min_num > 0 && min_num > stock_num) {
					Toast.makeText(_context, SHTApp.getForeign("库存不足！"),
							Toast.LENGTH_SHORT).show();
					return;
				}
			}

			if (is_seckill_price && limit_type != 1) {

				if (max_num > 0 && CurrentCount >= max_num) {
					ToastUtils.showToast(_context, SHTApp.getForeign("每单可享受")
							+ max_num + unitString
							+ SHTApp.getForeign("限时优惠价，超出恢复原价"));
					price = oldPrice;
				}

			} else {
				if (max_num > 0 && CurrentCount >= max_num) {
					if (limit_type == 0) {
						ToastUtils
								.showToast(_context,
										SHTApp.getForeign("每单限购") + max_num
												+ unitString);
					} else {

						ToastUtils.showToast(_context,
								SHTApp.getForeign("每个用户限购") + max_num
										+ unitString);
					}
					return;
				}
			}

			// Below the minimum, a join adds min_num units at once: starting from 0 with min_num
			// 3, price 5 and packing 1, CurrentCount and newCount become 3 and sumsMoney grows by
			// 18.
			if (min_num > 0 && CurrentCount < min_num) {
				CurrentCount += min_num;
				newCount = min_num;
				sumsOrder += min_num;

				dabao = sum(dabao, Utils.mul(_daobao, CurrentCount));

				sumsMoney = sum(sumsMoney, Utils.mul(price, CurrentCount));
				sumsMoney = sum(sumsMoney, Utils.mul(_daobao, CurrentCount));

				addCount(true, min_num);
			} else {
				CurrentCount += 1;
				sumsOrder += 1;

				dabao = sum(dabao, _daobao);

				sumsMoney = sum(sumsMoney, price);
				sumsMoney = sum(sumsMoney, _daobao);

				addCount(true);
			}

			// The new cart entry is built and appended to the shared list on the UI thread,
			// then sent to the server with reply message 11.
			Thread th = new Thread(new Runnable() {

				@Override
				public void run() {
					// getChooseAttribute runs before setTypeList2 because it rebuilds
					// myTypeListNew from the current add-on picks.
					KDGoodsModel km = new KDGoodsModel();
					km.counts = newCount;
					km.setDetail(getChooseAttribute());
					km.setProduct_name(name.getText().toString());
					km.setProduct_price(nowPrice);
					km.setProduct_id(goods_id);
					km.setPacking_charge(_daobao);
					km.setStore_id(store_id);
					km.setHas_format(isFormat);
					km.setProduct_image(productImg);
					km.setStore_img(store_img);
					km.setStore_name(store_name);
					km.setMax_num(max_num);
					km.setMin_num(min_num);
					km.setExtra_price(extra_price);
					km.setStart_send_money(start_send_money);
					km.setLimit_type(limit_type);
					if (is_seckill_price && seckill_price > 0) {
						km.setIs_seckill_price(true);
					} else {
						km.setIs_seckill_price(false);
					}
					km.setO_price(oldPrice);
					km.setMax_num(max_num);

					km.setStock(stock_num);
					km.setUnit(unitString);

					setAttributeIds(km);
					km.setIndexMap(indexMap);
					km.setTypeList2(myTypeListNew);
					km.setIndexLitleMap(indexLitleMap);
					mList.add(km);

					// addGoodToServer checks the cached server cart to choose between sending a
					// new product and sending a quantity for an existing uniqueness number.
					addGoodToServer(km, 11);
				}
			});
			// post runs the Runnable on mHandler's thread; no new thread is started.
			mHandler.post(th);

			break;
		}

	}

	/**
	 * Sends one cart change for km as a form POST. On a JSON reply it refreshes the cached server
	 * cart for this store and sends actionIndex2 to mHandler; on a network error it reconciles the
	 * local cart list with the cached server cart instead.
	 */
	private void addGoodToServer(final KDGoodsModel km, final int actionIndex2) {
		this.actionIndex = actionIndex2;
		VolleyRequest stringRequest = new VolleyRequest(Request.Method.POST,
				UrlUtil.addGoodToServer(),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// An HTML page in place of JSON is dropped without any message, so no
						// recount follows.
						if (response.contains("DOCTYPE") && response.contains("html"))
							return;

						ServiceContentModel content = SHTApp.gson.fromJson(
								response + "", ServiceContentModel.class);
						// The server cart for this store is cached on every success, an empty
						// one included. That cache is what getCount, isExit and
						// isServerGoods read.
						if (content != null && content.getErrorCode() == 0
								&& content.getErrorMsg().equals("success")) {
							ServiceFatherGoodsModel result = content
									.getResult();
							if (result != null) {

								SHTApp.serviceGoodsModelMap.put(store_id,
										result);
							}
						}
						mHandler.sendEmptyMessage(actionIndex);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						synchronousLocalShopData();
					}
				}) {
			// Volley calls getParams when it sends the request, so km.counts is read at that
			// moment, not when the request is queued.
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
				params.put("app_version", "" + SHTApp.versionCode);
				String productId = "";
				params.put("store_id", store_id);
				productId = SHTApp.getUid(km);
				// A uid not found in the server cart goes up as a full product string; a known one
				// sends only its uniqueness number and the new count.
				if (!isServerGoods(productId)) {// 新增加购物车
					params.put("product", SHTApp.getPayParamaString(km));
				} else {
					params.put("uniqueness_number",
							km.getUniqueness_number());
					params.put("number", km.counts + "");
				}

				return params;
			}
		};

		SHTApp.getHttpQueue().add(stringRequest);
	}

	/**
	 * True only when a ticket is present and the cached server cart for this store has an item
	 * whose uniqueness number equals uid; no cache or an empty goods list gives false.
	 */
	private boolean isServerGoods(String uid) {
		ServiceFatherGoodsModel serviceModel = SHTApp.serviceGoodsModelMap
				.get(store_id);
		if (serviceModel != null && serviceModel.getGoods_list() != null
				&& serviceModel.getGoods_list().size() != 0) {
			if (TextUtils.isEmpty(SHTApp.ticket)) {
				return false;
			} else {
				for (ServiceGoodsModel m : serviceModel.getGoods_list()) {
					if (m.getUniqueness_number().equals(uid)) {
						return true;
					}
				}
			}
		}

		return false;
	}

	// 根据服务器购物车数据同步本地商品数据
	private void synchronousLocalShopData() {
		// Reconciles this store's local cart entries with the cached server cart: entries without
		// a uniqueness number are dropped, and the rest take the server quantity or are dropped
		// when it is 0. Example: local count 4 with server count 2 becomes 2.
		if (SHTApp.getKDList() == null || SHTApp.getKDList().size() == 0)
			return;
		// Walking backwards keeps remove(i) from shifting entries not yet visited.
		for (int i = SHTApp.getKDList().size() - 1; i >= 0; i--) {
			KDGoodsModel km = SHTApp.getKDList().get(i);
			if (km.getStore_id().equals(store_id)) {
				if (!TextUtils.isEmpty(km.getUniqueness_number())) {
					int exitSize = isExit(km);
					if (exitSize == 0) {
						SHTApp.getKDList().remove(i);
					} else {
						km.counts = exitSize;
					}
				} else {
					SHTApp.getKDList().remove(i);
				}
			}
		}

	}

	/**
	 * Returns the server quantity for km's uniqueness number, or 0 when the cache for this store
	 * is missing or empty or has no match.
	 */
	private int isExit(KDGoodsModel km) {
		ServiceFatherGoodsModel serviceModel = SHTApp.serviceGoodsModelMap
				.get(store_id);
		int total = 0;
		if (serviceModel == null || serviceModel.getGoods_list() == null
				|| serviceModel.getGoods_list().size() == 0) {
			return total;
		}
		for (ServiceGoodsModel m : serviceModel.getGoods_list()) {
			if (km.getUniqueness_number().equals(m.getUniqueness_number())) {
				total = m.getNum();
				break;
			}
		}

		return total;
	}

	/**
	 * Only refreshes the remaining-stock label, and not while the store is closed.
	 */
	private void refreashPage() {

		if (is_close == 1) {
			return;
		}

		showRemainCount();
	}

	/**
	 * Reads the count on the calling thread, then a short thread posts message 7 (stepper with
	 * count) for a positive count or message 8 (join button) for 0. The count is captured, so the
	 * choice matches this call even if CurrentCount changes before the thread runs.
	 */
	private void ifShowViews() {
		CurrentCount = getCount();
		final int count = CurrentCount;
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				if (count > 0) {
					mHandler.sendEmptyMessage(7);
				} else {
					mHandler.sendEmptyMessage(8);
				}
			}
		});
		t.start();
	}

	/**
	 * Builds a probe cart entry from the current picks so SHTApp.getUid can give it a uniqueness
	 * number, then returns the quantity of the cached server item with the same goods id and
	 * uniqueness number, or 0.
	 */
	private int getCount() {
		KDGoodsModel km = new KDGoodsModel();
		km.counts = newCount;
		km.setDetail(getChooseAttribute());
		km.setProduct_name(name.getText().toString());
		km.setProduct_price(nowPrice);
		km.setProduct_id(goods_id);

		km.setStore_id(store_id);
		km.setLimit_type(limit_type);
		km.setO_price(oldPrice);
		km.setMax_num(max_num);

		km.setStock(stock_num);
		km.setUnit(unitString);

		setAttributeIds(km);
		km.setIndexMap(indexMap);
		km.setTypeList2(myTypeListNew);
		km.setIndexLitleMap(indexLitleMap);
		String productIds = SHTApp.getUid(km);

		ServiceFatherGoodsModel serviceModel = SHTApp.serviceGoodsModelMap
				.get(store_id);
		if (serviceModel == null || serviceModel.getGoods_list() == null
				|| serviceModel.getGoods_list().size() == 0) {
			return 0;
		} else {
			for (ServiceGoodsModel m : serviceModel.getGoods_list()) {
				if (m.getGoods_id().equals(goods_id)
						&& productIds.equals(m.getUniqueness_number())) {
					return m.getNum();
				}
			}
		}

		return 0;
	}

	/**
	 * Joins the chosen spec names in row order, then each add-on group's values, each piece
	 * followed by "-": spec "Large" with add-ons "Egg-Cheese" gives "Large-Egg-Cheese-". When
	 * nameLitleMap has entries it also rebuilds myTypeListNew from myTypeList by value name;
	 * otherwise myTypeListNew keeps its old content.
	 */
	private String getChooseAttribute() {
		StringBuilder sb = new StringBuilder();
		if (nameMap != null && spec_list != null && spec_list.size() != 0) {
			int length = spec_list.size();
			for (int i = 0; i < length; i++) {
				if (!TextUtils.isEmpty(nameMap.get(i))) {
					sb.append(nameMap.get(i));
					sb.append("-");
				}
			}
		}
		if (nameLitleMap == null || nameLitleMap.isEmpty()) {
		} else {
			if (properties_list == null || properties_list.size() == 0) {
			} else {
				int length = properties_list.size();
				myTypeListNew.clear();
				for (int i = 0; i < length; i++) {
					if (!TextUtils.isEmpty(nameLitleMap.get(i))) {

						sb.append(nameLitleMap.get(i));
						sb.append("-");

						String[] strs = nameLitleMap.get(i).split("-");
						for (String s : strs) {
							for (TypeModel2 tm : myTypeList) {
								if (tm.getName().equals(s)) {
									myTypeListNew.add(tm);
								}
							}
						}
					}
				}
			}
		}

		return sb.toString();
	}

	/**
	 * Handles the window's UI steps: 11 after a server reply, 22 to preselect add-ons, 4 to
	 * recount and refresh the stock label, 5 to show a lookup result, 6 to clear add-on
	 * highlights, and 7 and 8 to switch between stepper and join button. The no-argument Handler
	 * binds to the constructing thread's Looper.
	 */
	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 11:
				refreashPage();
				ifShowViews();
				break;
			case 22:
				if (properties_list == null || properties_list.size() == 0) {
					return;
				} else {
					// Acts like a tap on the first value of every add-on group that has values,
					// with the same limit rules as clickButtom2: with nothing chosen, the first
					// value becomes selected and recorded. If message 6 from a lookup is handled
					// after this one, it clears the highlights again without touching
					// nameLitleMap.
					int length = properties_list.size();
					for (int i = 0; i < length; i++) {
						PeiCanModel pcModel = properties_list.get(i);
						List<String> lists = pcModel.getVal();
						if (lists == null || lists.size() == 0) {
							continue;
						} else {
							isOneAttribute = true;
							String id = pcModel.getId_();

							// Child i of li_add_beizhu is group i, since loadPeiCai adds one row
							// per group in list order.
							View convertView = li_add_beizhu.getChildAt(i);
							LinearLayout li = (LinearLayout) convertView;
							FlowLayout flow = (FlowLayout) li
									.findViewById(R.id.mflow);
							int childCount = flow.getChildCount();

							int allowCount = pcModel.getNum();
							if (checkCountMap != null
									&& !checkCountMap.isEmpty()) {
								allowCount = getAllowCount(id);// 当前接口的最大数量限制
							}
							int hasChoosedCount = 0;
							for (int j = 0; j < childCount; j++) {
								if (flow.getChildAt(j)
										.findViewById(R.id.text).isSelected()) {
									hasChoosedCount++;
								}
							}

							// At the limit, a single-choice group toggles the first value off or
							// moves the selection to it; a multi-choice group deselects the first
							// value or warns with a toast.
							if (hasChoosedCount >= allowCount) {// 已选中的数量达到配置数量
								if (allowCount == 1) {
									if (flow.getChildAt(0)
											.findViewById(R.id.text)
											.isSelected()) {
										flow.getChildAt(0)
												.findViewById(R.id.text)
												.setSelected(false);
									} else {
										for (int j = 0; j < childCount; j++) {
											flow.getChildAt(j)
													.findViewById(R.id.text)
													.setSelected(false);
										}
										flow.getChildAt(0)
												.findViewById(R.id.text)
												.setSelected(true);
									}
								} else {
									if (flow.getChildAt(0)
											.findViewById(R.id.text)
											.isSelected()) {
										flow.getChildAt(0)
												.findViewById(R.id.text)
												.setSelected(false);
									} else {
										Toast(SHTApp.getForeign("最多只能选择")
												+ allowCount
												+ SHTApp.getForeign("个"));
									}
								}
							} else {

								// Below the limit, a single-choice group is cleared before the
								// first value is toggled.
								if (allowCount == 1) {
									for (int j = 0; j < childCount; j++) {
										flow.getChildAt(j)
												.findViewById(R.id.text)
												.setSelected(false);
									}
								}

								if (flow.getChildAt(0)
										.findViewById(R.id.text).isSelected()) {
									flow.getChildAt(0)
											.findViewById(R.id.text)
											.setSelected(false);
								} else {
									flow.getChildAt(0)
											.findViewById(R.id.text)
											.setSelected(true);
								}

							}

							// The group's record is rebuilt from the highlights: its old
							// myTypeList entries are dropped and one TypeModel2 per selected value
							// is added with its position.
							nameLitleMap.put(i, "");

							indexMap.put(id, "1");
							StringBuilder sb = new StringBuilder();
							if (properties_list == null
									|| properties_list.size() == 0) {
							} else {
								PeiCanModel pcModel2 = properties_list.get(i);
								List<String> lists2 = pcModel2.getVal();
								if (myTypeList.size() != 0) {
									for (int j = myTypeList.size() - 1; j >= 0; j--) {
										TypeModel2 tm = myTypeList.get(j);
										if (tm.getList_id().equals(id)) {
											myTypeList.remove(tm);
										}
									}
								}
								if (lists2 == null || lists2.size() == 0) {
								} else {
									for (int j = 0; j < childCount; j++) {
										if (flow.getChildAt(j)
												.findViewById(R.id.text)
												.isSelected()) {
											TypeModel2 tm = new TypeModel2();
											tm.setId(j);
											tm.setList_id(id);
											tm.setName(lists2.get(j).toString());
											myTypeList.add(tm);
											indexLitleMap.put(lists2.get(j)
													.toString(), j);
											sb.append(lists2.get(j));
											sb.append("-");
										}
									}
									// A trailing "-" is trimmed, so "Egg-Cheese-" is stored as
									// "Egg-Cheese"; continue skips the recount below because it
									// has already run.
									if (sb.toString().endsWith("-")) {
										String str = sb.toString().substring(
												0, sb.length() - 1);
										nameLitleMap.put(i, str);
										ifShowViews();
										continue;
									} else {
										nameLitleMap.put(i, sb.toString());
									}
								}
							}
							ifShowViews();
						}
					}
				}
				break;

			case 4:
				ifShowViews();
				refreashPage();
				break;
			case 5:
				te_price.setText(SHTApp.urrency_symbol
						+ Utils.doubleTrans(price));
				// Products without spec rows stop after the price, so the constructor's limit
				// banner stays and this message does not refresh the stock label.
				if (!isHaveAttribute) {
					return;
				}
				// 展现优惠价格
				if (is_seckill_price
						&& (seckill_price > 0 || seckill_price == -1)) {
					if (xianshi.getVisibility() != View.VISIBLE) {
						xianshi.setVisibility(View.VISIBLE);
					}
					if (max_num > 0) {
						xianshi.setText(SHTApp.getForeign("限购") + max_num
								+ unitString + SHTApp.getForeign("优惠"));
					} else {
						xianshi.setText(SHTApp.getForeign("限时优惠"));
					}
				} else {
					if (max_num > 0) {
						if (xianshi.getVisibility() != View.VISIBLE) {
							xianshi.setVisibility(View.VISIBLE);
						}

						xianshi.setText(SHTApp.getForeign("限购") + max_num
								+ unitString);
					} else {
						if (xianshi.getVisibility() != View.GONE) {
							xianshi.setVisibility(View.GONE);
						}
					}
				}
				showRemainCount();
				break;
			// Only highlights are cleared; nameLitleMap and myTypeList keep their values.
			case 6:// 用于清空所有配菜加料的选中状态
				if (li_add_beizhu.getChildCount() == 0) {
					return;
				} else {
					int groupSize = li_add_beizhu.getChildCount();
					for (int i = 0; i < groupSize; i++) {
						LinearLayout li = (LinearLayout) li_add_beizhu
								.getChildAt(i);
						FlowLayout flow = (FlowLayout) li
								.findViewById(R.id.mflow);

						int childCount = flow.getChildCount();
						for (int j = 0; j < childCount; j++) {
							flow.getChildAt(j).findViewById(R.id.text)
									.setSelected(false);
						}
					}
				}
				break;
			// The stepper shows CurrentCount as it stands when this message is handled.
			case 7:
				if (li_add_jian.getVisibility() != View.VISIBLE) {
					li_add_jian.setVisibility(View.VISIBLE);
				}
				if (te_join_shopcar.getVisibility() != View.GONE) {
					te_join_shopcar.setVisibility(View.GONE);
				}
				numcounts.setText(CurrentCount + "");
				showRemainCount();
				break;
			case 8:
				if (te_join_shopcar.getVisibility() != View.VISIBLE) {
					te_join_shopcar.setVisibility(View.VISIBLE);
				}
				if (li_add_jian.getVisibility() != View.GONE) {
					li_add_jian.setVisibility(View.GONE);
				}
				showRemainCount();
				break;
			}
		}
	};
	boolean isOneAttribute = false;
	/**
	 * Attribute string of the current picks, refreshed by the format branches of addCount and sent
	 * in every MyEvent.
	 */
	private String currentName = "";

	/**
	 * Short toast centred on the screen.
	 */
	private void Toast(String string) {
		final Toast toast = Toast.makeText(_context, string, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Click on one add-on value: num is the group's own limit, index the group row, clickIndex the
	 * value's position and fid the group id. It applies the selection limit, rebuilds the group's
	 * record from the highlights and recounts.
	 */
	class clickButtom2 implements View.OnClickListener {
		private int clickIndex;
		private int index;
		private String fid;
		private int num;

		public clickButtom2(int num, int index, int clickIndex, String fid) {
			this.index = index;
			this.clickIndex = clickIndex;
			this.fid = fid;
			this.num = num;
		}

		@Override
		@SuppressLint("ShowToast")
		public void onClick(View v) {
			View convertView = li_add_beizhu.getChildAt(index);
			LinearLayout li = (LinearLayout) convertView;
			FlowLayout flow = li.findViewById(R.id.mflow);
			int childCount = flow.getChildCount();

			// The limit from the current combination's properties overrides the group's own num
			// whenever any counts have been loaded.
			int allowCount = num;
			if (checkCountMap != null && !checkCountMap.isEmpty()) {
				allowCount = getAllowCount(fid);// 当前接口的最大数量限制
			}
			int hasChoosedCount = 0;
			for (int j = 0; j < childCount; j++) {
				if (flow.getChildAt(j).findViewById(R.id.text).isSelected()) {
					hasChoosedCount++;
				}
			}

			// Example with allowCount 2 and two values selected: tapping a third only shows a
			// toast, and tapping a selected one deselects it. With allowCount 1, tapping the
			// selected value does nothing and tapping another moves the selection.
			if (hasChoosedCount >= allowCount) {// 已选中的数量达到配置数量
				if (allowCount == 1) {
					if (flow.getChildAt(clickIndex).findViewById(R.id.text)
							.isSelected()) {
						// Returns before the rebuild and recount; nothing has changed.
						return;
					} else {
						for (int j = 0; j < childCount; j++) {
							flow.getChildAt(j).findViewById(R.id.text)
									.setSelected(false);
						}
						flow.getChildAt(clickIndex).findViewById(R.id.text)
								.setSelected(true);
					}
				} else {
					if (flow.getChildAt(clickIndex).findViewById(R.id.text)
							.isSelected()) {
						flow.getChildAt(clickIndex).findViewById(R.id.text)
								.setSelected(false);
					} else {
						Toast(SHTApp.getForeign("最多只能选择") + allowCount
								+ SHTApp.getForeign("个"));
					}
				}
			} else {

				if (allowCount == 1) {
					for (int j = 0; j < childCount; j++) {
						flow.getChildAt(j).findViewById(R.id.text)
								.setSelected(false);
					}
				}

				if (flow.getChildAt(clickIndex).findViewById(R.id.text)
						.isSelected()) {
					flow.getChildAt(clickIndex).findViewById(R.id.text)
							.setSelected(false);
				} else {
					flow.getChildAt(clickIndex).findViewById(R.id.text)
							.setSelected(true);
				}

			}

			// The record is rebuilt even after a refused tap, which leaves it as it was.
			nameLitleMap.put(index, "");

			indexMap.put(fid, "1");
			StringBuilder sb = new StringBuilder();
			if (properties_list != null && properties_list.size() != 0) {
				PeiCanModel pcModel2 = properties_list.get(index);
				List<String> lists2 = pcModel2.getVal();
				if (myTypeList.size() != 0) {
					for (int j = myTypeList.size() - 1; j >= 0; j--) {
						TypeModel2 tm = myTypeList.get(j);
						if (tm.getList_id().equals(fid)) {
							myTypeList.remove(tm);
						}
					}
				}
				if (lists2 == null || lists2.size() == 0) {
				} else {
					for (int j = 0; j < childCount; j++) {
						if (flow.getChildAt(j).findViewById(R.id.text)
								.isSelected()) {
							TypeModel2 tm = new TypeModel2();
							tm.setId(j);
							tm.setList_id(fid);
							tm.setName(lists2.get(j).toString());
							myTypeList.add(tm);
							indexLitleMap.put(lists2.get(j).toString(), j);
							sb.append(lists2.get(j));
							sb.append("-");
						}
					}
					// A trailing "-" is trimmed before storing; with nothing selected the record
					// stays empty.
					if (sb.toString().endsWith("-")) {
						String str = sb.toString().substring(0,
								sb.length() - 1);
						nameLitleMap.put(index, str);
						ifShowViews();
						return;
					} else {
						nameLitleMap.put(index, sb.toString());
					}
				}
			}
			ifShowViews();
		}
	}

	/**
	 * Limit for an add-on group id; 1 when no counts have been loaded, though callers only ask
	 * when some have.
	 */
	private int getAllowCount(String cid) {
		if (checkCountMap == null || checkCountMap.isEmpty()) {
			return 1;
		} else {
			return checkCountMap.get(cid);
		}
	}

	/**
	 * Shows the remaining stock only for 1 to 10: stock 7 shows the label, while 0, -1 or 11 hide
	 * it.
	 */
	private void showRemainCount() {
		if (stock_num <= 10 && stock_num != -1 && stock_num != 0) {
			if (te_remain.getVisibility() != View.VISIBLE) {
				te_remain.setVisibility(View.VISIBLE);
			}
			te_remain
					.setText(SHTApp.getForeign("剩余") + stock_num + unitString);
		} else {
			if (te_remain.getVisibility() != View.GONE) {
				te_remain.setVisibility(View.GONE);
			}
			te_remain.setVisibility(View.GONE);
		}
	}

	/**
	 * Joins the chosen option id of each spec row with "_" in row order: ids 12 and 40 give
	 * "12_40", the key into listJsonObject. Returns null without spec rows.
	 */
	private String getIds() {
		if (idMap == null || spec_list == null || spec_list.size() == 0) {
			return null;
		}
		int length = spec_list.size();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			if (i == 0) {
				sb.append(idMap.get(i));
			} else {
				sb.append("_");
				sb.append(idMap.get(i));
			}
		}
		return sb.toString();
	}

	/**
	 * Click on one spec option: records its id and name for the row, highlights only it, clears
	 * every add-on pick and starts a new lookup, whose message 6 clears the add-on highlights too.
	 * No message 22 follows, so add-ons start unselected for the new combination.
	 */
	class clickButtom implements View.OnClickListener {
		private int clickIndex;
		private int index;
		private String value;

		public clickButtom(int index, String value, int clickIndex) {
			this.index = index;
			this.value = value;
			this.clickIndex = clickIndex;
		}

		@Override
		public void onClick(View v) {
			if (idMap != null) {
				idMap.put(index, value);
			}
			List<OrderUnitSonModel> list = spec_list.get(index).getList();
			nameMap.put(index, list.get(clickIndex).getName());
			View convertView = li_add.getChildAt(index);
			LinearLayout li = (LinearLayout) convertView;
			FlowLayout flow = li.findViewById(R.id.mflow);
			int len = flow.getChildCount();
			nameLitleMap.clear();
			myTypeList.clear();
			for (int i = 0; i < len; i++) {
				flow.getChildAt(i).findViewById(R.id.text).setSelected(false);
			}
			flow.getChildAt(clickIndex).findViewById(R.id.text)
					.setSelected(true);
			refreshPage();
		}
	}

	/**
	 * The entries of myTypeList whose names appear in nameLitleMap; rebuilt by getChooseAttribute
	 * and attached to cart entries.
	 */
	List<TypeModel2> myTypeListNew = new ArrayList<TypeModel2>();
	/**
	 * Add-on value name to its position within its group.
	 */
	private Map<String, Integer> indexLitleMap = new HashMap<String, Integer>();

	/**
	 * Shows the add-on section only when there are groups, rebuilds one row per group, and
	 * schedules message 22 to preselect.
	 */
	private void loadPeiCai() {
		if (properties_list == null || properties_list.size() == 0) {
			return;
		} else {
			View v = rootView.findViewById(R.id.li_peicai);
			v.setVisibility(View.VISIBLE);
			if (li_add_beizhu.getChildCount() > 0) {
				li_add_beizhu.removeAllViews();
			}
			int length = properties_list.size();
			for (int i = 0; i < length; i++) {
				PeiCanModel m = properties_list.get(i);
				View v2 = getView(m, i);
				li_add_beizhu.addView(v2);
			}
			mHandler.sendEmptyMessageDelayed(22, 500);
		}

	}

	/**
	 * Add-on row builder: unlike the spec overload it highlights nothing; each value tag gets a
	 * clickButtom2 with the group's num, the row index, the value's position and the group id.
	 */
	private View getView(PeiCanModel model, final int index) {
		View convertView = inflater.inflate(R.layout.item_order, null);
		FlowLayout flow = convertView.findViewById(R.id.mflow);
		TextView te_name = convertView.findViewById(R.id.name);
		te_name.setText(model.getName());
		List<String> lists = model.getVal();
		if (lists == null || lists.size() == 0) {
			return convertView;
		}
		int len = lists.size();
		for (int i = 0; i < len; i++) {
			View v = inflater.inflate(R.layout.order_textview, null);
			TextView textView = v.findViewById(R.id.text);
			textView.setText(lists.get(i));
			v.setOnClickListener(new clickButtom2(model.getNum(), index, i,
					model.getId_()));
			flow.addView(v);
		}
		return convertView;
	}

	/**
	 * Applies a block of jsInt units to the first matching local cart entry and posts a MyEvent
	 * with the totals and the entry's new count. Without format the match is on product id; with
	 * format it is an entry of the same product whose detail equals the current attribute string,
	 * or both are empty. An empty cart list returns with no event.
	 */
	private void addCount(boolean isAdd, int jsInt) {
		if (mList == null || mList.size() == 0) {
			return;
		}

		if (!isFormat) {
			for (KDGoodsModel km : mList) {
				if (km.getProduct_id().equals(goods_id)) {
					if (isAdd) {
						km.counts += jsInt;
						EventBus.getDefault().post(
								new MyEvent(true, isFormat, null, goods_id,
										currentName, sumsMoney, dabao,
										sumsOrder, km.counts));
					} else {
						km.counts -= jsInt;
						addGoodToServer(km, 11);
						// break follows the remove at once, so the for-each iterator is not used
						// after the list changes.
						if (km.counts == 0) {
							mList.remove(km);
						}
						EventBus.getDefault().post(
								new MyEvent(false, isFormat, null, goods_id,
										currentName, sumsMoney, dabao,
										sumsOrder, km.counts));
					}
					break;
				}
			}
		} else {
			currentName = getChooseAttribute();
			for (KDGoodsModel km : mList) {
				if (TextUtils.isEmpty(currentName)
						&& TextUtils.isEmpty(km.getDetail())
						&& km.getProduct_id().equals(goods_id)) {
					if (isAdd) {
						km.counts += jsInt;
						addGoodToServer(km, 11);
						EventBus.getDefault().post(
								new MyEvent(true, isFormat, null, goods_id,
										currentName, sumsMoney, dabao,
										sumsOrder, km.counts));
					} else {
						km.counts -= jsInt;
						addGoodToServer(km, 11);
						if (km.counts == 0) {
							mList.remove(km);
						}
						EventBus.getDefault().post(
								new MyEvent(false, isFormat, null, goods_id,
										currentName, sumsMoney, dabao,
										sumsOrder, km.counts));
					}
					break;
				} else if (!TextUtils.isEmpty(km.getDetail())
						&& km.getDetail().equals(currentName)
						&& km.getProduct_id().equals(goods_id)) {
					if (isAdd) {
						km.counts += jsInt;
						addGoodToServer(km, 11);
						EventBus.getDefault().post(
								new MyEvent(true, isFormat, null, goods_id,
										currentName, sumsMoney, dabao,
										sumsOrder, km.counts));
					} else {
						km.counts -= jsInt;
						addGoodToServer(km, 11);
						if (km.counts == 0) {
							mList.remove(km);
						}
						EventBus.getDefault().post(
								new MyEvent(false, isFormat, null, goods_id,
										currentName, sumsMoney, dabao,
										sumsOrder, km.counts));
					}
					break;
				}
			}
		}

	}

	/**
	 * Single-unit version with the same matching; every branch also sends the entry to the server,
	 * whose reply starts a recount.
	 */
	private void addCount(boolean isAdd) {
		if (mList == null || mList.size() == 0) {
			return;
		}

		if (!isFormat) {
			for (KDGoodsModel km : mList) {
				if (km.getProduct_id().equals(goods_id)) {
					if (isAdd) {
						km.counts++;
						addGoodToServer(km, 11);
						EventBus.getDefault().post(
								new MyEvent(true, isFormat, null, goods_id,
										currentName, sumsMoney, dabao,
										sumsOrder, km.counts));
					} else {
						km.counts--;
						addGoodToServer(km, 11);
						if (km.counts == 0) {
							mList.remove(km);
						}
						EventBus.getDefault().post(
								new MyEvent(false, isFormat, null, goods_id,
										currentName, sumsMoney, dabao,
										sumsOrder, km.counts));
					}
					break;
				}
			}
		} else {
			currentName = getChooseAttribute();
			for (KDGoodsModel km : mList) {
				if (TextUtils.isEmpty(currentName)
						&& TextUtils.isEmpty(km.getDetail())
						&& km.getProduct_id().equals(goods_id)) {
					if (isAdd) {
						km.counts++;
						addGoodToServer(km, 11);
						EventBus.getDefault().post(
								new MyEvent(true, isFormat, null, goods_id,
										currentName, sumsMoney, dabao,
										sumsOrder, km.counts));
					} else {
						km.counts--;
						addGoodToServer(km, 11);
						if (km.counts == 0) {
							mList.remove(km);
						}
						EventBus.getDefault().post(
								new MyEvent(false, isFormat, null, goods_id,
										currentName, sumsMoney, dabao,
										sumsOrder, km.counts));
					}
					break;
				} else if (!TextUtils.isEmpty(km.getDetail())
						&& km.getDetail().equals(currentName)
						&& km.getProduct_id().equals(goods_id)) {
					if (isAdd) {
						km.counts++;
						addGoodToServer(km, 11);
						EventBus.getDefault().post(
								new MyEvent(true, isFormat, null, goods_id,
										currentName, sumsMoney, dabao,
										sumsOrder, km.counts));
					} else {
						km.counts--;
						addGoodToServer(km, 11);
						if (km.counts == 0) {
							mList.remove(km);
						}
						EventBus.getDefault().post(
								new MyEvent(false, isFormat, null, goods_id,
										currentName, sumsMoney, dabao,
										sumsOrder, km.counts));
					}
					break;
				}
			}
		}

	}

	/**
	 * Fills kMod's spec list with one TypeModel1 per chosen option, found by id across all spec
	 * rows, clearing the list first; nothing happens without chosen ids or spec rows. The local
	 * myTypeList here is the entry's list, not the field.
	 */
	private void setAttributeIds(KDGoodsModel kMod) {
		if (idMap == null || idMap.isEmpty()) {
			return;
		} else {
			if (spec_list == null || spec_list.size() == 0) {
				return;
			}
		}
		int length = spec_list.size();
		List<TypeModel1> myTypeList = kMod.getTypeList1();
		myTypeList.clear();
		for (int i = 0; i < length; i++) {
			if (!TextUtils.isEmpty(idMap.get(i))) {
				for (OrderUnitFatherModel fb : spec_list) {
					List<OrderUnitSonModel> sonList = fb.getList();
					for (OrderUnitSonModel fbson : sonList) {
						if (idMap.get(i).equals(fbson.getId_())) {
							TypeModel1 tm = new TypeModel1();
							tm.setId(fbson.getId_());
							tm.setName(fbson.getName());
							tm.setSpec_id(fbson.getSid());
							myTypeList.add(tm);
						}
					}
				}
			}
		}
	}

	/**
	 * Subtracts through BigDecimal values built from the shortest decimal strings, so 0.3 - 0.1
	 * returns 0.2 rather than 0.19999999999999998.
	 */
	public double sub(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}

	/**
	 * Adds the same way: 0.1 + 0.2 returns 0.3, where plain doubles give 0.30000000000000004.
	 */
	public double sum(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}
}
