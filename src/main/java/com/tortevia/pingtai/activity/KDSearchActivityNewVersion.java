/*
 * Runs a keyword search over one store's goods and keeps a cart bar in step with the server while
 * the user adds or removes items from the results. Text from the field goes to doSearch, which
 * posts a paged request and either replaces or extends the adapter's list; scrolling onto the
 * loading footer asks for the next page. An add or remove tap first changes the local running
 * totals (sumsOrder, sumsMoney, dabao) and then sends the item through addGoodToServer, whose
 * reply replaces the cached server cart in SHTApp and queues message 11 on mHandler. That message
 * refreshes the list and calls refreashPage, which rebuilds the totals and the bottom bar from the
 * cache; getServerData does the same on every onResume. Checkout builds the order string on a
 * worker thread and hands it back through mHandler to open the next screen.
 */
package com.tortevia.pingtai.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alleFen.ui.business.GoodsDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.KDSearchNewAdapter;
import com.tortevia.pingtai.events.AddEvent;
import com.tortevia.pingtai.events.ChooseCompletedEvent;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.KDGoodsModel;
import com.tortevia.pingtai.model.KDSearchContentModel;
import com.tortevia.pingtai.model.KDSearchResultModel;
import com.tortevia.pingtai.model.OrderDetailContentModel;
import com.tortevia.pingtai.model.RequiredSortModel;
import com.tortevia.pingtai.model.ServiceContentModel;
import com.tortevia.pingtai.model.ServiceFatherGoodsModel;
import com.tortevia.pingtai.model.ServiceGoodsModel;
import com.tortevia.pingtai.popupwindow.CouDanPopupWindow;
import com.tortevia.pingtai.popupwindow.ShowCarPopupWindow;
import com.tortevia.pingtai.popupwindow.ShowGuigePopupWindow;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.store.ParameterStore;
import com.tortevia.pingtai.userdefineview.BadgeView;
import com.tortevia.pingtai.userdefineview.MyEvent;
import com.tortevia.pingtai.util.ClearEvent;
import com.tortevia.pingtai.util.ToastUtils;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for the search button, the clear icon, the back arrow, the
 * checkout button, the cart icon and the extra-price label, all dispatched by view id in onClick.
 */
@SuppressLint("NewApi")
public class KDSearchActivityNewVersion extends BaseActivityForSwipeBack
		implements View.OnClickListener {

	/**
	 * Set on the search and spec-detail requests, so cancelAll(TAG) in doSearch,
	 * doActionForGuGeData and onDestroy cancels those two kinds. The cart requests from
	 * addGoodToServer and getServerData are not tagged and are not reached by these calls.
	 */
	private static final String TAG = "KDSearchActivityNewVersion";
	
	private ShowGuigePopupWindow showGuigePopupWindow;
	private KDSearchNewAdapter adapter;
	private BadgeView buyNumView;
	/**
	 * showProgressDialog, updateProgressContent and hideProgressDialog all do nothing while this
	 * is null.
	 */
	protected CustomProgress dialog;
	private TextView tv_nodate;
	private ImageLoader imageLoader;
	private TextView tv_text_shangpingss;
	private ImageView buyImg;
	/**
	 * Created on the first cart-icon tap and reused after that, so its callbacks are registered
	 * only once.
	 */
	private ShowCarPopupWindow showCarPopupWindow;
	/**
	 * Running cart total including packing charges. It starts from the caller's extra, is changed
	 * locally on each tap through sum and sub, and is rebuilt in refreashPage from the cached
	 * server cart.
	 */
	private double sumsMoney;
	private String phone, kefuUrl;
	private ViewGroup anim_mask_layout;
	/**
	 * Number of units in the cart, shown on buyNumView; refreashPage overwrites it with the
	 * server's total_num, or with 0 when there is no cache or no login.
	 */
	private int sumsOrder;
	private int CurrentCount = 0;
	/**
	 * A value of 1 makes item taps show a toast and return, and makes refreashPage return before
	 * touching the bar.
	 */
	private int is_close = 0;
	private String shop_fitment_color;
	/**
	 * Whether the user chose to pay extra_price so the order can go out below the minimum amount.
	 * refreashPage writes it to parameterStore under store_id, and message 12 forwards it to the
	 * submit screen as 1 or 0.
	 */
	private boolean isChooseAddBtn;

	private ParameterStore parameterStore;

	/**
	 * Filled from the required_sort of each cart reply and reset to null before each parse, so a
	 * reply without required_sort clears the earlier requirement. Utils.checkRequestSortId decides
	 * from these whether checkout is allowed.
	 */
	private String requiredSortId, requiredSortName;
	private boolean isSetResult = true;// 是否需要setResult

	/**
	 * Kept as text; Utils.stringToDouble turns it into a number wherever it is compared or added
	 * to the total.
	 */
	private String extra_price;
	private String orderString;
	/**
	 * Whatever list SHTApp.getKDList returns when onCreate runs; the popups' clear callbacks empty
	 * it, and onKeyDown and message 13 pass it on as the "list" extra.
	 */
	private List<KDGoodsModel> mList; // 购物车内的所有商品
	private String store_id;
	private String store_img, store_name;
	/**
	 * Packing charge total included in sumsMoney; refreashPage takes it from the server's
	 * pack_price.
	 */
	private double dabao;
	private int theme;
	/**
	 * Per-unit packing charge from the caller, added or taken away once for each unit changed by
	 * an item tap.
	 */
	private double _daobao;
	/**
	 * 1-based result page sent by doSearch and doActionForGuGeData. It is set to 1 for a new
	 * search, raised before a load-more request, and lowered again when a spec request cancels a
	 * load-more that is still running.
	 */
	private int page = 1;

	// 加载
	private boolean isHasNextPag = false;
	/**
	 * True while a load-more request is in flight; the scroll listener starts no other page until
	 * a response, an error or a new search clears it.
	 */
	private boolean isLoading = false;
	private View footerView;
	/**
	 * Progress row inside footerView, shown by doSearch only while total_page is greater than
	 * page.
	 */
	private LinearLayout li_progress;

	// 底部
	private TextView te_dabao;
	private TextView bottom_text;
	private TextView tv_cha_how_buy;
	private Button btn_sure;
	private RelativeLayout re_img_car;
	private ImageView shopCart;
	private EditText edit_top;
	private TextView tv_add_money;// “加xx元可配送”
	private TextView tv_ps;
	/**
	 * Minimum order amount; refreashPage compares sumsMoney with it to choose between checkout,
	 * the extra-price offer and the shortfall text.
	 */
	private double start_send_money;
	View tv_request_sort;
	private String closeReasonString = null;
	private LayoutInflater inflater;

	private double delivery_money;// 另需配送费

	private FrameLayout deleteedittext;
	private LinearLayout llshopimg;
	private Button btn_search;
	CouDanPopupWindow cudanPopupWindow;

	/**
	 * Decides what a tap on tv_add_money does: 0 turns on the extra-price choice, 1 opens the
	 * add-on popup. refreashPage sets it to match the text it puts in the label.
	 */
	int isJJPSOrCouDan = 0;// 0=集单配送 1=凑单配送

	@Override
	public void onDestroy() {
		SHTApp.getHttpQueue().cancelAll(TAG);
		AppManager.getAppManager().finishActivity(KDSearchActivityNewVersion.class);
		hideProgressDialog();
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registered so that onDestroy can finish it by class through AppManager.
		AppManager.getAppManager().addActivity(this);
		
		setContentView(R.layout.activity_kd_search_newversion);
		((TextView) findViewById(R.id.tv_ziqu)).setText(SHTApp.getForeign("可自取"));
		tv_nodate = findViewById(R.id.tv_nodate);
		tv_nodate.setText(SHTApp.getForeign("未搜索到相关商品~"));
		re_img_car = findViewById(R.id.re_img_car);
		re_img_car.setBackground(Utils.getRoundRectDrawable(100, Color.parseColor("#202020"), true, 10));

		tv_text_shangpingss = findViewById(R.id.tv_text_shangpingss);
		tv_text_shangpingss.setText(SHTApp.getForeign("商品搜索"));
		shop_fitment_color = getIntent().getStringExtra("shop_fitment_color");
		parameterStore = new ParameterStore(this);

		// Seeds the extra-price choice from the calling screen; refreashPage may clear it again on
		// the first redraw.
		isChooseAddBtn = getIntent().getBooleanExtra("deliverExtraPrice", false);
		tv_add_money = findViewById(R.id.tv_add_money);
		tv_add_money.setOnClickListener(this);
		delivery_money = getIntent().getDoubleExtra("delivery_money", 0);
		store_img = getIntent().getStringExtra("store_img");
		store_name = getIntent().getStringExtra("store_name");
		extra_price = getIntent().getStringExtra("extra_price");
		// The amount is put inside a red font tag and rendered as HTML, so the number stands out
		// within the translated text around it.
		tv_add_money.setText(Html.fromHtml(SHTApp.getForeign("加") + "<font color=\"red\">" + extra_price + "</font>"
				+ SHTApp.getForeign("元就能配送[确认加钱]")));
		mList = SHTApp.getKDList();

		// Only deliver_type 2, 3 or 4 shows the tv_ziqu label; any other value, including the
		// default 0, hides it.
		int deliver_type = getIntent().getIntExtra("deliver_type", 0);
		if (deliver_type == 2 || deliver_type == 3 || deliver_type == 4) {
			findViewById(R.id.tv_ziqu).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.tv_ziqu).setVisibility(View.GONE);
		}

		sumsMoney = getIntent().getDoubleExtra("sumsMoney", 0);
		start_send_money = getIntent().getDoubleExtra("start_send_money", 0);
		store_id = getIntent().getStringExtra("store_id");
		theme = getIntent().getIntExtra("theme", 0);
		phone = getIntent().getStringExtra("phone");
		kefuUrl = getIntent().getStringExtra("kefu_url");
		dabao = getIntent().getDoubleExtra("dabao", 0);
		_daobao = getIntent().getDoubleExtra("_dabao", 0);
		is_close = getIntent().getIntExtra("is_close", 0);
		sumsOrder = getIntent().getIntExtra("sumsOrder", 0);
		tv_ps = findViewById(R.id.tv_ps);
		shopCart = findViewById(R.id.img_car);
		bottom_text = findViewById(R.id.price_newcar);
		tv_cha_how_buy = findViewById(R.id.tv_cha_how_buy);
		te_dabao = findViewById(R.id.te_dabao);
		btn_sure = findViewById(R.id.btn_sure);
		llshopimg = findViewById(R.id.llshopimg);
		// 将主题色设置给titleBar
		if (!TextUtils.isEmpty(shop_fitment_color)) {
			findViewById(R.id.re_choose_color_top_new).setBackgroundColor(Color.parseColor("#" + shop_fitment_color));
		} else {
			changeBackgroundResources(findViewById(R.id.re_choose_color_top_new));
		}

		inflater = LayoutInflater.from(this);

		findViewById(R.id.top_backs).setOnClickListener(this);

		// Theme 1 hides the whole bottom cart bar; the same value goes to the adapter and picks
		// the detail screen in onItemClick.
		if (theme == 1) {
			findViewById(R.id.re_bottom).setVisibility(View.GONE);
		}
		edit_top = findViewById(R.id.edit_top);
		edit_top.setHint(SHTApp.getForeign("请输入店内商品名称"));
		edit_top.addTextChangedListener(watcher);
		btn_search = findViewById(R.id.btn_search);
		btn_search.setText(SHTApp.getForeign("搜索"));
		btn_search.setOnClickListener(this);
		btn_search.setBackground(Utils.getRoundRectDrawable(10,SHTApp.mobile_head_color, true, 10));

		deleteedittext = findViewById(R.id.deleteedittext);
		deleteedittext.setOnClickListener(this);

		// The badge is attached to llshopimg, the container that setAnim later pulses with a scale
		// animation.
		buyNumView = new BadgeView(this, llshopimg);

		buyNumView.setTextColor(Color.WHITE);
		buyNumView.setBackground(getResources().getDrawable(R.drawable.chnum));
		buyNumView.setTextSize(10);
		btn_sure.setOnClickListener(this);
		// Checkout and the cart icon start disabled; refreashPage enables them once the cached
		// server cart holds items.
		btn_sure.setEnabled(false);
		shopCart.setOnClickListener(this);
		shopCart.setEnabled(false);
		buyNumView.setText("" + sumsOrder);

		changeBackgroundResources(btn_sure);

		// Treats the keyboard's send action or an Enter key as a search. An empty field only shows
		// a toast, while any other text hides the keyboard and starts a fresh search from page 1.
		// Returning true consumes the event in both cases; other actions return false and keep
		// their default handling.
		edit_top.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
					if (TextUtils.isEmpty(edit_top.getText().toString())) {
						Toast(SHTApp.getForeign("请输入商品名称！"));
						return true;
					} else {
						// peekDecorView returns null before the window has a decor view, so the
						// keyboard is only hidden when one exists.
						View decorView = getWindow().peekDecorView();
						if (decorView != null) {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
						}
						page = 1;
						doSearch(false);
					}
					return true;
				}
				return false;
			}
		});

		// Inflated without a parent because ListView.addFooterView attaches it; the progress row
		// inside stays hidden until a search reports further pages.
		footerView = inflater.inflate(R.layout.loading2, null);
		((TextView) footerView.findViewById(R.id.loadstate_tv)).setText(SHTApp.getForeign("正在加载..."));
		li_progress = footerView.findViewById(R.id.li_progress);
		li_progress.setVisibility(View.GONE);
		listView = findViewById(R.id.listView);
		// The footer takes the list position just after the last item, which is why onItemClick
		// returns for position == list size.
		listView.addFooterView(footerView);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the footer, so the last visible position equals
				// getCount() - 1 only when the loading footer is on screen. isLoading blocks a
				// second page request until the current one returns. page is advanced first so
				// that getParams sends the new page.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading
						&& view.getLastVisiblePosition() == view.getCount() - 1 && isHasNextPag) {
					isLoading = true;
					page++;
					doSearch(true);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		store_id = getIntent().getStringExtra("store_id");

		adapter = new KDSearchNewAdapter(this, theme);
		listView.setAdapter(adapter);

		adapter.setOnfooditemclicklistener(new InterFaces.OnFoodItemClickListenerNew() {

			@Override
			public void onItemClickItem(int position, boolean isAdd, View imgview) {
				// A closed store refuses every add or remove before any total is changed.
				if (is_close == 1) {
					Toast.makeText(KDSearchActivityNewVersion.this, SHTApp.getForeign("店铺休息中！"), Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// 登录
				if (TextUtils.isEmpty(SHTApp.ticket)) {
					Intent intent = new Intent(KDSearchActivityNewVersion.this, LoginActivity.class);
					startActivity(intent);
					Toast(SHTApp.getForeign("请先登录") + "！");
					return;
				}
				if (!SHTApp.isNetworkConnected()) {
					Toast(SHTApp.getForeign(getResources().getString(R.string.checkNetWork)));
					return;
				}

				// position comes from the adapter, so it indexes the adapter's own list and not
				// the footer row.
				KDGoodsModel model = adapter.getList().get(position);

				int stock = model.getStock();
				double product_price = model.getProduct_price();

				if (isAdd) {
					// A stock of -1 skips both stock checks. Example: stock 5 with counts 5 is
					// refused; stock 5 with min_num 6 is refused even while counts is 0.
					if (stock != -1) {
						if (model.counts >= stock) {
							Toast.makeText(KDSearchActivityNewVersion.this, SHTApp.getForeign("库存不足！"), Toast.LENGTH_SHORT)
							.show();
							return;
						}
						if (model.getMin_num() > 0 && model.getMin_num() > stock) {
							Toast.makeText(KDSearchActivityNewVersion.this, SHTApp.getForeign("库存不足！"), Toast.LENGTH_SHORT)
							.show();
							return;
						}
					}
					// 上面验证通过才到下面
					if (model.isIs_seckill_price()
							&& model.getLimit_type() != 1) {
						if (model.getMax_num() > 0 && model.counts >= model.getMax_num()) {
							ToastUtils.showToast(KDSearchActivityNewVersion.this,
									SHTApp.getForeign("每单可享受") + model.getMax_num() + model.getUnit()
							+ SHTApp.getForeign("限时优惠价，超出恢复原价"));
							product_price = model.getO_price();
						}
					} else {
						if (model.getMax_num() > 0 && model.counts >= model.getMax_num()) {
							if (model.getLimit_type() == 0) {
								ToastUtils.showToast(KDSearchActivityNewVersion.this,
										SHTApp.getForeign("每单限购") + model.getMax_num() + model.getUnit());
							} else {
								ToastUtils.showToast(KDSearchActivityNewVersion.this,
										SHTApp.getForeign("每个用户限购") + model.getMax_num() + model.getUnit());
							}
							return;
						}
					}
					// An item with a minimum batch below its minimum jumps by min_num units at
					// once. The products use the already raised counts, so from counts 0 with
					// min_num 3, price 4 and _daobao 0.5, counts becomes 3, sumsOrder rises by 3,
					// dabao by 1.5 and sumsMoney by 12 + 1.5.
					if (model.getMin_num() > 0 && model.counts < model.getMin_num()) {

						model.counts = model.counts + model.getMin_num();
						sumsOrder = sumsOrder + model.getMin_num();
						dabao = sum(dabao, Utils.mul(_daobao, model.counts));

						sumsMoney = sum(sumsMoney, Utils.mul(product_price, model.counts));
						sumsMoney = sum(sumsMoney, Utils.mul(_daobao, model.counts));
					} else {
						// Normal case: one unit, adding its price and its packing charge to
						// sumsMoney and the charge alone to dabao.
						model.counts = model.counts + 1;
						sumsOrder = sumsOrder + 1;

						dabao = sum(dabao, _daobao);

						sumsMoney = sum(sumsMoney, product_price);
						sumsMoney = sum(sumsMoney, _daobao);

					}

					// Finds the window position of the tapped view so the flying dot starts there;
					// the badge for an add is only updated when that animation ends.
					int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
					imgview.getLocationInWindow(start_location);// 这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）
					buyImg = new ImageView(KDSearchActivityNewVersion.this);
					buyImg.setImageResource(R.drawable.mysign);// 设置buyImg的图片
					setAnim(buyImg, start_location);// 开始执行动画
				} else {
					// Removing a unit beyond max_num of a flash-price item takes away o_price,
					// matching the price the add path charged for it. Example: max_num 2 and
					// counts 3 subtracts o_price.
					if(model.isIs_seckill_price() && model.getMax_num()>0 && (model.counts)>model.getMax_num()){
						product_price = model.getO_price();
					}
					// At or below the minimum batch the whole batch is removed at once, so min_num
					// 3 with counts 3 leaves counts 0 and takes off 3 units of price and packing
					// charge.
					if (model.getMin_num() > 0 && model.counts <= model.getMin_num()) {
						model.counts = model.counts - model.getMin_num();

						sumsOrder = sumsOrder - model.getMin_num();

						sumsMoney = sub(sumsMoney, Utils.mul(product_price, model.getMin_num()));
						dabao = sub(dabao, Utils.mul(_daobao, model.getMin_num()));
						sumsMoney = sub(sumsMoney, Utils.mul(_daobao, model.getMin_num()));
					} else {
						model.counts = model.counts - 1;
						sumsOrder = sumsOrder - 1;

						sumsMoney = sub(sumsMoney, product_price);
						dabao = sub(dabao, _daobao);
						sumsMoney = sub(sumsMoney, _daobao);

					}
					// A removal has no animation, so the badge is updated right away.
					buyNumView.setText("" + sumsOrder);
				}
				// 屏幕上异步请求，在请求成功后将数据加载到服务器购物清单，服务器异步返回后，购物数据回到原来页面
				addAllList(model);
			}

			@Override
			public void onItemClickItemGuiGe(int position) {
				// Spec goods are not added here; their detail is fetched and shown in a popup
				// where a spec is chosen.
				KDGoodsModel model = adapter.getList().get(position);

				showProgressDialog(SHTApp.getForeign("加载中..."), true);
				doActionForGuGeData(model);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The loading footer is the row at position list size, so a tap on it does
				// nothing.
				if(position == adapter.getList().size()){
					return;
				}else{
					KDGoodsModel model = adapter.getList().get(position);
					
					// Theme 1 opens GoodsDetailActivity, any other theme
					// OrderDetailActivityNewVersion. Both get the current totals and store
					// settings so they can show the same cart bar, with this item's packing charge
					// as _dabao.
					Intent intent = null;
					if(theme == 1){
						intent = new Intent(KDSearchActivityNewVersion.this, GoodsDetailActivity.class);
					}else{
						intent = new Intent(KDSearchActivityNewVersion.this, OrderDetailActivityNewVersion.class);
					}
					intent.putExtra("id", model.getProduct_id());
					intent.putExtra("sumsMoney", sumsMoney);
					intent.putExtra("start_send_money", start_send_money);
					intent.putExtra("sumsOrder", sumsOrder);
					intent.putExtra("dabao", dabao);
					intent.putExtra("store_id", store_id);
					intent.putExtra("phone", phone);
					intent.putExtra("kefu_url", kefuUrl);
					intent.putExtra("_dabao", model.getPacking_charge());
					intent.putExtra("isFormat", model.isHas_format());
					intent.putExtra("is_close", is_close);
					intent.putExtra("store_img", store_img);
					intent.putExtra("store_name", store_name);
					intent.putExtra("extra_price", extra_price);
					intent.putExtra("delivery_money", delivery_money);
					intent.putExtra("shop_fitment_color", shop_fitment_color);
					intent.putExtra("closeReasonString", closeReasonString);
					intent.putExtra("deliverExtraPrice", isChooseAddBtn);
					
					startActivity(intent);
				}
			}
		});
	}

	private void addAllList(KDGoodsModel goodsModel) {
		// Only forwards to addGoodToServer, which both saves the item and triggers the redraw.
		addGoodToServer(goodsModel);
	}

	/**
	 * Posts one item change to the server cart. When the item is not yet in the cached server cart
	 * the full product string from SHTApp.getPayParamaString is sent; otherwise only its
	 * uniqueness_number and the new count. In sub-package mode the cart id and chosen index are
	 * added.
	 */
	private void addGoodToServer(final KDGoodsModel goodsModel) {
		showProgressDialog(SHTApp.getForeign("加载中..."), true);
		VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.addGoodToServer(),
				new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// A body containing both "DOCTYPE" and "html" is an HTML page rather than JSON; it
				// only closes the dialog, with no cache update and no redraw.
				if (response.contains("DOCTYPE") && response.contains("html")) {
					hideProgressDialog();
					return;
				}
				requiredSortId = null;
				requiredSortName = null;
				ServiceContentModel contentModel = SHTApp.gson.fromJson(response, ServiceContentModel.class);
				if (contentModel != null && contentModel.getErrorCode() == 0
						&& contentModel.getErrorMsg().equals("success")) {
					ServiceFatherGoodsModel errorModel = contentModel.getResult();
					// An empty goods list leaves the cached cart as it was in this path, while
					// getServerData replaces it with an empty model.
					if (errorModel.getGoods_list() != null && errorModel.getGoods_list().size() != 0) {
						if (SHTApp.isSubPackage) {
							// Sub-package mode keeps one cart per listMapChooseIndex in
							// SHTApp.listMap; otherwise carts are kept per store_id in
							// serviceGoodsModelMap. isServerGoods, isExit, refreashPage and
							// showCouDanDialog read from the same place.
							SHTApp.listMap.put(SHTApp.listMapChooseIndex, errorModel);
						} else {
							SHTApp.serviceGoodsModelMap.put(store_id, errorModel);
						}
						RequiredSortModel requiredSortModel = errorModel.getRequired_sort();
						if (requiredSortModel != null) {
							requiredSortId = requiredSortModel.getSort_id();
							requiredSortName = requiredSortModel.getSort_name();
						}
					}
				}
				// Sent whether or not the reply succeeded, so the list and bar are redrawn from
				// whatever the cache holds.
				mHandler.sendEmptyMessage(11);
				hideProgressDialog();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideProgressDialog();

				// On a network error the local cart list is brought back to the last cached server
				// cart instead of keeping the optimistic change.
				synchronousLocalShopData();
			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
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

				String uid = SHTApp.getUid(goodsModel);
				// Decides between the full product string and the uniqueness_number plus count
				// form described above.
				if (!isServerGoods(uid)) {// 本地
					map.put("product", SHTApp.getPayParamaString(goodsModel));
				} else {// 服务器
					map.put("uniqueness_number", goodsModel.getUniqueness_number());
					map.put("number", goodsModel.counts + "");
				}

				if (SHTApp.isSubPackage) {
					map.put("cartid", SHTApp.currentCartid);
					map.put("index", SHTApp.listMapChooseIndex);
				}

				return map;
			}
		};
		SHTApp.getHttpQueue().add(request);
	}

	private boolean isServerGoods(String uid) {
		// Picks the cached cart the same way as the response handlers. It returns true only when a
		// ticket is present and a cached entry's uniqueness_number equals uid; an empty or missing
		// cache gives false.
		ServiceFatherGoodsModel serverData = SHTApp.serviceGoodsModelMap.get(store_id);
		if (SHTApp.isSubPackage) {
			serverData = SHTApp.listMap.get(SHTApp.listMapChooseIndex);
		}
		if (serverData != null && serverData.getGoods_list() != null && serverData.getGoods_list().size() != 0) {
			if (TextUtils.isEmpty(SHTApp.ticket)) {
				return false;
			}
			for (int j = 0; j < serverData.getGoods_list().size(); j++) {
				ServiceGoodsModel modelSever = serverData.getGoods_list().get(j);
				if (modelSever.getUniqueness_number().equals(uid)) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}

	private void synchronousLocalShopData() {
		// Walks this store's entries of the app-wide list backwards so remove(i) never shifts an
		// entry not yet visited. Entries without a uniqueness_number are dropped; the others take
		// the server count or are dropped when the server has none. Example: local A with count 3
		// and server count 2 becomes 2, and an entry without a number is removed. Entries of other
		// stores stay as they are.
		if (SHTApp.getKDList() == null || SHTApp.getKDList().size() == 0) {
			return;
		}
		for (int i = SHTApp.getKDList().size() - 1; i >= 0; i--) {
			KDGoodsModel model = SHTApp.getKDList().get(i);
			if (model.getStore_id().equals(store_id)) {
				if (!TextUtils.isEmpty(model.getUniqueness_number())) {// 规格
					int num = isExit(model);
					if (num == 0) {
						SHTApp.getKDList().remove(i);
					} else {
						model.counts = num;
					}
				} else {
					SHTApp.getKDList().remove(i);
				}
			}
		}
	}

	private int isExit(KDGoodsModel model) {
		// Returns the server count for the entry with the same uniqueness_number, or 0 when no
		// entry matches or the cache is empty.
		ServiceFatherGoodsModel serverData = SHTApp.serviceGoodsModelMap.get(store_id);
		if (SHTApp.isSubPackage) {
			serverData = SHTApp.listMap.get(SHTApp.listMapChooseIndex);
		}
		if (serverData != null && serverData.getGoods_list() != null && serverData.getGoods_list().size() != 0) {
			for (int j = 0; j < serverData.getGoods_list().size(); j++) {
				ServiceGoodsModel modelSever = serverData.getGoods_list().get(j);
				if (model.getUniqueness_number().equals(modelSever.getUniqueness_number())) {
					return modelSever.getNum();
				}
			}
		} else {
			return 0;
		}
		return 0;
	}

	private void doActionForGuGeData(final KDGoodsModel jumpModel) {
		// Fetches one goods item's detail and opens the spec popup with the current totals.
		// cancelAll(TAG) also drops a running load-more search, so a pending page++ is undone
		// here. Example: page 3 in flight returns to 2, and the next scroll asks for page 3 again.
		showProgressDialog(SHTApp.getForeign("加载中..."));
		SHTApp.getHttpQueue().cancelAll(TAG);
		if (isLoading) {
			isLoading = false;
			page--;
		}

		VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.new_KDinfo(),
				new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				OrderDetailContentModel detailContentModel = SHTApp.gson.fromJson(response,
						OrderDetailContentModel.class);
				if (detailContentModel != null && detailContentModel.getErrorCode() == 0
						&& detailContentModel.getErrorMsg().equals("success")) {
					if (detailContentModel.getResult() != null) {
						// A new popup is built for every tap with the totals as they are at this
						// moment; its dismiss callback redraws the list and bar through
						// synchronousData.
						showGuigePopupWindow = new ShowGuigePopupWindow(KDSearchActivityNewVersion.this,
								detailContentModel, sumsMoney, start_send_money, sumsOrder,
								store_id, jumpModel.getPacking_charge(), jumpModel.isHas_format(),
								is_close, extra_price, closeReasonString, store_img);
						if (!showGuigePopupWindow.isShowing()) {
							showGuigePopupWindow.showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						}
						showGuigePopupWindow.setCallBack(new InterFaces.dismissCallBack() {

							@Override
							public void callBack() {
								synchronousData();
							}
						});
					}
				}
				hideProgressDialog();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideProgressDialog();
			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Device-Id", SHTApp.deviceUuid);
				if (!TextUtils.isEmpty(SHTApp.ticket)) {
					map.put("ticket", SHTApp.ticket);
				}
				map.put("app_type", "2");
				map.put("now_lang", SHTApp.now_lang_value);
				map.put("now_city", SHTApp.area_id);
				map.put("app_version", SHTApp.versionCode + "");
				// The current search page is sent along with goods_id.
				map.put("page", page + "");
				map.put("goods_id", jumpModel.getProduct_id());
				return map;
			}
		};
		request.setTag(TAG);
		SHTApp.getHttpQueue().add(request);
	}

	private void doSearch(final boolean isLoadMore) {
		// A new search shows the dialog and clears isLoading; a load-more relies on the footer row
		// instead of the dialog.
		if (!isLoadMore) {
			showProgressDialog(SHTApp.getForeign("搜索中..."));
			isLoading = false;
		}
		// Cancelling earlier tagged requests keeps only the newest search's reply, which matters
		// because the text watcher starts a search on every edit.
		SHTApp.getHttpQueue().cancelAll(TAG);

		VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.shop_search(),
				new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				KDSearchContentModel searchContentModel = SHTApp.gson.fromJson(response,
						KDSearchContentModel.class);
				if (searchContentModel != null && searchContentModel.getErrorCode() == 0
						&& searchContentModel.getErrorMsg().equals("success")) {
					KDSearchResultModel searchResultModel = searchContentModel.getResult();
					if (searchResultModel != null) {
						// A next page exists only while total_page is greater than the page just
						// fetched. Example: total_page 3 and page 3 hides the footer progress and
						// ends paging.
						if (searchResultModel.getTotal_page() > page) {
							isHasNextPag = true;
							if (li_progress.getVisibility() != View.VISIBLE) {
								li_progress.setVisibility(View.VISIBLE);
							}
						} else {
							if (li_progress.getVisibility() != View.GONE) {
								li_progress.setVisibility(View.GONE);
							}
							isHasNextPag = false;
						}
						if (isLoadMore) {
							// Load-more appends to the adapter's current list; the adapter is
							// notified through synchronousData below.
							adapter.getList().addAll(searchResultModel.getGoods_list());
						} else {
							// An empty first page hides the list and shows the no-results text;
							// the adapter keeps its previous list.
							if (searchResultModel.getGoods_list() == null
									|| searchResultModel.getGoods_list().size() == 0) {
								tv_nodate.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							} else {
								tv_nodate.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
								adapter.setList(searchResultModel.getGoods_list());
							}
						}

						synchronousData();
						isLoading = false;
					}
				}
				// isLoading is cleared on every reply, also when the JSON holds an error code.
				isLoading = false;
				hideProgressDialog();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideProgressDialog();
				isLoading = false;
			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Device-Id", SHTApp.deviceUuid);
				if (!TextUtils.isEmpty(SHTApp.ticket)) {
					map.put("ticket", SHTApp.ticket);
				}
				map.put("app_type", "2");
				map.put("now_lang", SHTApp.now_lang_value);
				map.put("now_city", SHTApp.area_id);
				// The same SHTApp.LatKD and LogKD values are sent under both the
				// user_lat/user_long and the lat/lng names.
				map.put("user_lat", "" + SHTApp.LatKD);
				map.put("user_long", SHTApp.LogKD + "");
				map.put("lat", "" + SHTApp.LatKD);
				map.put("lng", SHTApp.LogKD + "");
				map.put("app_version", SHTApp.versionCode + "");
				map.put("page", page + "");
				map.put("store_id", store_id + "");
				// The key parameter is left out when the field is blank after trimming, so the
				// request carries only store, page and location.
				if (!TextUtils.isEmpty(edit_top.getText().toString().trim())) {
					map.put("key", edit_top.getText().toString().trim());
				}
				return map;
			}
		};
		request.setTag(TAG);
		SHTApp.getHttpQueue().add(request);
	}

	// 当请求回原页面后刷新数据
	private void refreashPage() {

		if (is_close == 1) {
			return;
		}

		if (tv_request_sort == null) {
			tv_request_sort = findViewById(R.id.tv_request_sort);
		}

		// tv_ps ends up hidden in both branches; only its text depends on delivery_money.
		if (delivery_money >= 0) {
			tv_ps.setVisibility(View.GONE);
			tv_ps.setText("另需配送费" + SHTApp.urrency_symbol + Utils.doubleTrans(delivery_money));
		} else {
			tv_ps.setVisibility(View.GONE);
		}

		ServiceFatherGoodsModel errorData = SHTApp.serviceGoodsModelMap.get(store_id);
		if (SHTApp.isSubPackage) {
			errorData = SHTApp.listMap.get(SHTApp.listMapChooseIndex);
		}
		if (errorData != null && !TextUtils.isEmpty(SHTApp.ticket)) {
			sumsOrder = 0;
			dabao = 0;
			sumsMoney = 0;
			sumsOrder = errorData.getTotal_num();
			dabao = errorData.getPack_price();
			if (errorData.getGoods_list() != null && errorData.getGoods_list().size() != 0) {
				for (ServiceGoodsModel I : errorData.getGoods_list()) {
					sumsMoney = Utils.sum(sumsMoney, Utils.mul(I.getPrice(), 1));
				}
			}
		} else {
			// Without a cache or a login the cart counts as empty and the stored extra-price
			// choice for this store is cleared; the empty branch below resets the money totals.
			sumsOrder = 0;
			isChooseAddBtn = false;
			parameterStore.putBoolean(store_id, false);
			parameterStore.commit();
		}
		if (sumsOrder > 0) {
			sumsMoney = Utils.sum(sumsMoney, dabao);
			buyNumView.setText(sumsOrder + "");
			buyNumView.setGravity(Gravity.CENTER);
			buyNumView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
			buyNumView.show();
			re_img_car.setBackground(Utils.getRoundRectDrawable(100, SHTApp.mobile_head_color, true, 10));
			shopCart.setEnabled(true);
			bottom_text.setVisibility(View.VISIBLE);
			bottom_text.setText(SHTApp.urrency_symbol + Utils.doubleTrans(sumsMoney));
			if (dabao > 0) {
				if (te_dabao.getVisibility() != View.VISIBLE) {
					te_dabao.setVisibility(View.VISIBLE);
				}
			} else {
				if (te_dabao.getVisibility() != View.GONE) {
					te_dabao.setVisibility(View.GONE);
				}
			}
			te_dabao.setText("(" + SHTApp.getForeign("打包费") + ":" + SHTApp.urrency_symbol + Utils.doubleTrans(dabao) + ")");
			// Below the minimum with the extra-price choice, checkout is enabled and the shown
			// total includes extra_price. Example: start_send_money 20, sumsMoney 15 and
			// extra_price 3 show 18.
			if (start_send_money > sumsMoney) {
				// 加钱可配送
				if (isChooseAddBtn) {
					btn_sure.setVisibility(View.VISIBLE);
					tv_request_sort.setVisibility(View.GONE);
					btn_sure.setEnabled(true);
					parameterStore.putBoolean(store_id, isChooseAddBtn);
					parameterStore.commit();
					tv_cha_how_buy.setVisibility(View.GONE);
					tv_add_money.setVisibility(View.GONE);
					bottom_text.setText(SHTApp.urrency_symbol
							+ Utils.doubleTrans(Utils.sum(sumsMoney, Utils.stringToDouble(extra_price))));
					if (Utils.checkRequestSortId(requiredSortId, store_id)) {
						btn_sure.setText(SHTApp.getForeign("去结算"));
					} else {
						btn_sure.setText(SHTApp.getForeign("未点必选品"));
					}
					// 凑单模块
					if (!TextUtils.isEmpty(errorData.getTip())) {
						tv_add_money.setVisibility(View.VISIBLE);
						isJJPSOrCouDan = 1;
						List<KDGoodsModel> collect_goods = errorData.getCollect_goods();
						if (collect_goods != null && collect_goods.size() != 0) {
							tv_add_money.setText(errorData.getTip() + "，" + SHTApp.getForeign("去凑单") + " >");
						} else {
							tv_add_money.setText(errorData.getTip());
						}
					}
				} else {// 加钱不可配送
					// Below the minimum without the choice, checkout is hidden and the shortfall
					// is shown. Example: 20 minus 15 shows 5 still missing.
					btn_sure.setVisibility(View.GONE);
					btn_sure.setEnabled(false);
					parameterStore.putBoolean(store_id, false);
					parameterStore.commit();
					tv_cha_how_buy.setVisibility(View.VISIBLE);
					tv_cha_how_buy.setText(SHTApp.getForeign("差") + SHTApp.urrency_symbol
							+ Utils.doubleTrans(Utils.sub(start_send_money, sumsMoney)) + SHTApp.getForeign("起送"));
					if (Utils.checkRequestSortId(requiredSortId, store_id)) {
						tv_request_sort.setVisibility(View.GONE);
					} else {
						tv_request_sort.setVisibility(View.VISIBLE);
					}
					// 加钱配送或凑单模块
					if (Utils.stringToDouble(extra_price) > 0 && !SHTApp.isSubPackage) {
						tv_add_money.setVisibility(View.VISIBLE);
						isChooseAddBtn = false;
						isJJPSOrCouDan = 0;
						tv_add_money.setText(Html.fromHtml(getString(R.string.addmoney, extra_price)));
					} else {
						if (!TextUtils.isEmpty(errorData.getTip())) {
							tv_add_money.setVisibility(View.VISIBLE);
							isJJPSOrCouDan = 1;
							List<KDGoodsModel> collect_goods = errorData.getCollect_goods();
							if (collect_goods != null && collect_goods.size() != 0) {
								tv_add_money.setText(errorData.getTip() + "，" + SHTApp.getForeign("去凑单") + " >");
							} else {
								tv_add_money.setText(errorData.getTip());
							}
						}
					}
				}
			} else {// 不需要加钱可配送
				// At or above the minimum the extra-price choice is dropped and stored as false,
				// because no extra charge is needed.
				if (Utils.checkRequestSortId(requiredSortId, store_id)) {
					btn_sure.setText(SHTApp.getForeign("去结算"));
				} else {
					btn_sure.setText(SHTApp.getForeign("未点必选品"));
				}
				tv_request_sort.setVisibility(View.GONE);
				parameterStore.putBoolean(store_id, false);
				parameterStore.commit();
				btn_sure.setVisibility(View.VISIBLE);
				btn_sure.setEnabled(true);
				tv_cha_how_buy.setVisibility(View.GONE);
				isChooseAddBtn = false;
				tv_add_money.setVisibility(View.GONE);
				// 凑单模块
				if (!TextUtils.isEmpty(errorData.getTip())) {
					tv_add_money.setVisibility(View.VISIBLE);
					isJJPSOrCouDan = 1;
					List<KDGoodsModel> collect_goods = errorData.getCollect_goods();
					if (collect_goods != null && collect_goods.size() != 0) {
						tv_add_money.setText(errorData.getTip() + "，" + SHTApp.getForeign("去凑单") + " >");
					} else {
						tv_add_money.setText(errorData.getTip());
					}
				}
			}
			// Sub-package mode shows and enables checkout with the plain label, overriding every
			// state chosen above.
			if (SHTApp.isSubPackage) {
				btn_sure.setVisibility(View.VISIBLE);
				btn_sure.setEnabled(true);
				tv_request_sort.setVisibility(View.GONE);
				btn_sure.setText(SHTApp.getForeign("去结算"));
			}
		} else {// 购物车为空
			tv_add_money.setVisibility(View.GONE);
			isChooseAddBtn = false;
			parameterStore.putBoolean(store_id, false);
			parameterStore.commit();

			// An empty cart resets the money totals, disables the cart controls and shows only the
			// minimum order amount when it is not negative.
			sumsMoney = 0;
			dabao = 0;
			shopCart.setEnabled(false);
			btn_sure.setEnabled(false);
			btn_sure.setVisibility(View.GONE);
			if (Utils.checkRequestSortId(requiredSortId, store_id)) {
				tv_request_sort.setVisibility(View.GONE);
			} else {
				tv_request_sort.setVisibility(View.VISIBLE);
			}
			bottom_text.setVisibility(View.GONE);
			if (start_send_money >= 0) {
				tv_cha_how_buy.setVisibility(View.VISIBLE);
				tv_cha_how_buy
						.setText(SHTApp.urrency_symbol + Utils.doubleTrans(start_send_money) + SHTApp.getForeign("起送"));
			} else {
				tv_cha_how_buy.setVisibility(View.GONE);
			}
			buyNumView.setVisibility(View.GONE);
			re_img_car.setBackground(Utils.getRoundRectDrawable(100, Color.parseColor("#202020"), true, 10));
			if (tv_add_money.getVisibility() != View.GONE) {
				tv_add_money.setVisibility(View.GONE);
			}
			if (te_dabao.getVisibility() != View.GONE) {
				te_dabao.setVisibility(View.GONE);
			}
		}
		// Publishes this store's unit count app-wide under store_id.
		SHTApp.storeGoodsCount.put(store_id, sumsOrder);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press, not only back, sets result code 55 with the cart list, as long as the
		// list is not empty.
		if (isSetResult && mList != null && mList.size() != 0) {
			Intent intent = new Intent();
			intent.putExtra("list", (Serializable) mList);
			setResult(55, intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_search:
			// Same steps as the keyboard action, without the empty-text check.
			View decorView = getWindow().peekDecorView();
			if (decorView != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
			}
			edit_top.getText().toString().trim();
			page = 1;
			doSearch(false);
			break;
		case R.id.deleteedittext:
			// Setting empty text also runs the watcher's empty branch, which hides the search
			// button; the adapter list is cleared so no old results remain.
			edit_top.setText("");
			deleteedittext.setVisibility(View.GONE);
			adapter.setList(null);
			adapter.notifyDataSetChanged();
			break;
		case R.id.top_backs:
			finish();
			break;
		case R.id.btn_sure:
			// Checkout needs a ticket and a bound phone number; either one missing opens its own
			// screen and stops here.
			if (TextUtils.isEmpty(SHTApp.ticket)) {
				Toast(SHTApp.getForeign("请先登录") + "！");
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				return;
			}
			if (TextUtils.isEmpty(SHTApp.phone)) {
				Toast(SHTApp.getForeign("请绑定手机号!"));
				intent = new Intent(this, BindPhoneActivity.class);
				startActivity(intent);
				return;
			}
			ChooseOk(false);
			break;
		case R.id.img_car:
			if (showCarPopupWindow == null) {
				showCarPopupWindow = new ShowCarPopupWindow(KDSearchActivityNewVersion.this, store_name);
				showCarPopupWindow.setExtra_price(extra_price);
				showCarPopupWindow.setClick(new ShowCarPopupWindow.myClick() {

					@Override
					public void jian(double price, double box, boolean add, String goods_id, String uid, int jumpindex,
							boolean jumpFormat, int index) {
						// Spec items are removed in steps of min_num, which is 1 in this class, so
						// both branches take off one unit of price plus the packing charge.
						if (jumpFormat) {// 规格
							sumsOrder = sumsOrder - min_num;
							sumsMoney = sub(sumsMoney, Utils.mul(price, min_num));
							sumsMoney = sub(sumsMoney, box);
							buyNumView.setText(sumsOrder + "");
							dabao = sub(dabao, box);
						} else {// 普通
							sumsOrder = sumsOrder - 1;
							sumsMoney = sub(sumsMoney, price);
							sumsMoney = sub(sumsMoney, box);
							buyNumView.setText(sumsOrder + "");
							dabao = sub(dabao, box);
						}
						// MyEvent carries the new totals so other screens subscribed on EventBus
						// can update their own cart bars.
						EventBus.getDefault().post(new MyEvent(false, add, null, goods_id, uid, sumsMoney, dabao,
								sumsOrder, jumpindex));
						mHandler.sendEmptyMessage(11);
					}

					@Override
					public void gopay() {
						// 登录
						if (TextUtils.isEmpty(SHTApp.ticket)) {
							Toast(SHTApp.getForeign("请先登录") + "！");
							startActivity(new Intent(KDSearchActivityNewVersion.this, LoginActivity.class));
							return;
						}
						if (TextUtils.isEmpty(SHTApp.phone)) {
							Toast(SHTApp.getForeign("请绑定手机号!"));
							startActivity(new Intent(KDSearchActivityNewVersion.this, BindPhoneActivity.class));
							return;
						}
						ChooseOk(false);
					}

					@Override
					public void clear() {
						// Empties the local cart, zeroes every total, drops the extra-price choice
						// and tells other screens through ClearEvent.
						if (mList != null) {
							mList.clear();
						}
						dabao = 0;
						sumsOrder = 0;
						sumsMoney = 0;
						isChooseAddBtn = false;
						EventBus.getDefault().post(new ClearEvent());
						mHandler.sendEmptyMessage(11);
					}

					@Override
					public void add(double price, double box, boolean add, String goods_id, String uid, int jumpindex) {
						sumsOrder = sumsOrder + 1;
						buyNumView.setText(sumsOrder + "");
						sumsMoney = sum(sumsMoney, price);
						sumsMoney = sum(sumsMoney, box);

						dabao = sum(dabao, box);
						EventBus.getDefault().post(
								new MyEvent(true, add, null, goods_id, uid, sumsMoney, dabao, sumsOrder, jumpindex));
						mHandler.sendEmptyMessage(11);
					}

					@Override
					public void gofenbao() {
						// Drops the extra-price choice before the redraw, so refreashPage takes
						// the no-extra branches.
						isChooseAddBtn = false;
						refreashPage();
					}

					@Override
					public void addMoney() {
						tv_add_money.setVisibility(View.GONE);
						ChangeBackgroundResources(btn_sure, R.drawable.actionbarsearchbtn);
						isChooseAddBtn = true;
						btn_sure.setEnabled(true);
						refreashPage();
						EventBus.getDefault().post(new AddEvent(true));
					}

					@Override
					public void isAddExr(boolean b) {
					}
				});
			}
			// A second tap while the popup is showing does nothing.
			if (showCarPopupWindow.isShowing()) {
				return;
			}
			showCarPopupWindow.setChooseAddBtn(isChooseAddBtn);
			showCarPopupWindow.showAtLocation(btn_sure, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			showCarPopupWindow.setStore_id(store_id);
			// The popup is still shown for an empty cart, together with a toast.
			if (mList == null || mList.size() == 0) {
				Toast(SHTApp.getForeign("购物车空空如也"));
			} else {
				showCarPopupWindow.setData(mList, sumsOrder, dabao, sumsMoney, start_send_money);
			}
			showCarPopupWindow.showAdd(isChooseAddBtn);
			break;
		case R.id.tv_add_money:// “加xx元可配送”

			// Mode 0 turns on the extra-price choice before refreashPage so the redraw takes the
			// pay-extra branch; AddEvent tells other screens about the choice.
			if (isJJPSOrCouDan == 0) {
				tv_add_money.setVisibility(View.GONE);
				isChooseAddBtn = true;
				refreashPage();
				ChangeBackgroundResources(btn_sure, R.drawable.actionbarsearchbtn);
				btn_sure.setEnabled(true);
				EventBus.getDefault().post(new AddEvent(true));
			} else {
				// Mode 1 opens the add-on popup only when the cached cart lists add-on goods.
				ServiceFatherGoodsModel model = SHTApp.serviceGoodsModelMap.get(store_id);
				if (SHTApp.isSubPackage) {// 分包模式
					model = SHTApp.listMap.get(SHTApp.listMapChooseIndex);
				}
				if (model != null && model.getCollect_goods() != null && model.getCollect_goods().size() != 0) {
					showCouDanDialog();
				}
			}
			break;

		default:
			break;
		}
	}

	private void ChooseOk(final boolean isFenBao) {
		// Outside sub-package mode checkout is blocked until the required category is in the cart,
		// with a toast naming it.
		if (!SHTApp.isSubPackage && !Utils.checkRequestSortId(requiredSortId, store_id)) {
			Toast.makeText(this, SHTApp.getForeign("需要选择") + "【" + requiredSortName + "】" + SHTApp.getForeign("下的商品才能下单哦~"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		showProgressDialog(SHTApp.getForeign("正在提交..."), true);
		// The order string is built on a worker thread; the message is sent after orderString is
		// assigned, so the handler on the main thread reads the finished value.
		new Thread(new Runnable() {// 子线程执行

			@Override
			public void run() {
				orderString = SHTApp.getPayParamaString(store_id);

				// Every call in this class passes false, so message 12 is the one sent.
				if (isFenBao) {// 分包
					mHandler.sendEmptyMessage(13);
				} else {
					mHandler.sendEmptyMessage(12);
				}
			}
		}).start();
	}

	public void showProgressDialog(String text, boolean isCancelAble) {
		if (dialog == null)
			return;
		dialog.setMessage(text);
		dialog.setCancelable(isCancelAble);
		dialog.show();
	}

	public void updateProgressContent(String text) {
		if (dialog != null) {
			dialog.setMessage(text);
		}
	}

	public void showProgressDialog(String text) {
		showProgressDialog(text, true);
	}

	public void hideProgressDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@SuppressLint("NewApi")
	public void ChangeBackgroundResources(View view, int id) {
		// setBackground exists from API 16; older versions use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(getResources().getDrawable(id));
		} else {
			view.setBackgroundDrawable(getResources().getDrawable(id));
		}
	}

	/**
	 * 浮点型减法
	 * 
	 * @param v1
	 * @param v2
	 * @return v1 - v2
	 */

	public double sub(double v1, double v2) {
		// Going through Double.toString keeps the short decimal form, so 0.3 minus 0.1 gives 0.2
		// instead of 0.19999999999999998.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));

		BigDecimal b2 = new BigDecimal(Double.toString(v2));

		return b1.subtract(b2).doubleValue();
	}

	/**
	 * * 动画 * * @param v 出发者 * @param startLocation 动画起始位置
	 * */

	private void setAnim(final View v, int[] startLocation) {
		// Each tap builds a new full-window overlay on the decor view and adds the dot image to it
		// at the tapped point.
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);// 把旋转的图片imgview添加到动画层
		View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
		int[] endLocation = new int[2];
		shopCart.getLocationInWindow(endLocation);
		// Horizontal end is a fixed fraction of the screen width from the window's left edge.
		// Example: screen width 1080 and start x 900 give -900 + 150 = -750, so the dot ends at x
		// 150.
		int endX = 0 - startLocation[0] + (SHTApp.screenWidth * 100) / 720;// 动画位移的X坐标
		// Vertical travel reaches the cart icon's y; linear x with accelerating y draws a curved
		// drop.
		int endY = endLocation[1] - startLocation[1];// 动画位移的y坐标
		TranslateAnimation translateAnimX = new TranslateAnimation(0, endX, 0, 0);
		translateAnimX.setInterpolator(new LinearInterpolator());
		translateAnimX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimX.setFillAfter(true);
		TranslateAnimation translateAnimY = new TranslateAnimation(0, 0, 0, endY);
		translateAnimY.setInterpolator(new AccelerateInterpolator());
		translateAnimY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimX.setFillAfter(true);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);

		set.addAnimation(translateAnimY);
		set.addAnimation(translateAnimX);
		// The set's 800 ms duration applies to both translations, so they start and end together.
		set.setDuration(800);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new Animation.AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			// 动画的结束
			@Override
			public void onAnimationEnd(Animation animation) {
				// At the end the dot is hidden, the badge shows the updated count and the cart
				// container pulses once.
				v.setVisibility(View.GONE);
				buyNumView.setText(sumsOrder + "");
				buyNumView.setGravity(Gravity.CENTER);
				buyNumView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
				buyNumView.show();
				llshopimg.startAnimation(setAnimScale(1.2f, 1.2f));
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

	}

	private Animation animationScale;

	/**
	 * * 设置缩放动画 * * */

	protected Animation setAnimScale(float x, float y) {
		// Scales from normal size to x by y around a point at 50% of the width and 45% of the
		// height of the view; fillAfter false returns it to normal size after 400 ms.
		animationScale = new ScaleAnimation(1.0f, x, 1.0f, y, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.45f);

		animationScale.setInterpolator(this, android.R.anim.accelerate_decelerate_interpolator);

		animationScale.setDuration(400);

		animationScale.setFillAfter(false);

		return animationScale;
	}

	/**
	 * * @Description: 返回放置在起始位置的动画视图 *
	 */

	private View addViewToAnimLayout(final ViewGroup parent, final View view, int[] location) {

		// The overlay spans the decor view from the window's origin, so window coordinates used as
		// margins place the view at the tapped point.
		int x = location[0];

		int y = location[1];

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);

		return view;

	}

	/**
	 * * @Description: 创建动画层 *
	 */

	private ViewGroup createAnimLayout() {

		// A transparent full-size LinearLayout added to the decor view lets the dot move above
		// every other view of the screen.
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();

		LinearLayout animLayout = new LinearLayout(this);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		animLayout.setLayoutParams(lp);

		animLayout.setId(Integer.MAX_VALUE);

		animLayout.setBackgroundResource(android.R.color.transparent);

		rootView.addView(animLayout);

		return animLayout;

	}

	/**
	 * Add-on goods popup, built once with the same callbacks as the cart popup; its data comes
	 * from the collect_goods of the cached cart, and an empty list only shows a toast.
	 */
	private void showCouDanDialog() {
		if (cudanPopupWindow == null) {
			cudanPopupWindow = new CouDanPopupWindow(KDSearchActivityNewVersion.this, store_name);
			cudanPopupWindow.setExtra_price(extra_price);
			cudanPopupWindow.setClick(new CouDanPopupWindow.myClick() {

				@Override
				public void jian(double price, double box, boolean add, String goods_id, String uid, int min_batch, boolean jumpFormat, int index) {
					if (jumpFormat) {// 规格
						sumsOrder = sumsOrder - min_num;
						sumsMoney = sub(sumsMoney, Utils.mul(price, min_num));
						sumsMoney = sub(sumsMoney, box);
						buyNumView.setText(sumsOrder + "");
						dabao = sub(dabao, box);
					} else {// 普通
						sumsOrder = sumsOrder - 1;
						sumsMoney = sub(sumsMoney, price);
						sumsMoney = sub(sumsMoney, box);
						buyNumView.setText(sumsOrder + "");
						dabao = sub(dabao, box);
					}
					// min_batch from the popup is passed in the position where the cart popup
					// passes jumpindex.
					EventBus.getDefault().post(new MyEvent(false, add, null, goods_id, uid, sumsMoney, dabao, sumsOrder, min_batch));
					mHandler.sendEmptyMessage(11);
				}

				@Override
				public void gopay() {
					// 登录
					if (TextUtils.isEmpty(SHTApp.ticket)) {
						Toast(SHTApp.getForeign("请先登录") + "！");
						startActivity(new Intent(KDSearchActivityNewVersion.this, LoginActivity.class));
						return;
					}

					if (TextUtils.isEmpty(SHTApp.phone)) {
						Toast(SHTApp.getForeign("请绑定手机号!"));
						startActivity(new Intent(KDSearchActivityNewVersion.this, BindPhoneActivity.class));
						return;
					}
					ChooseOk(false);
				}

				@Override
				public void clear() {
					if (mList != null) {
						mList.clear();
					}
					dabao = 0;
					sumsOrder = 0;
					sumsMoney = 0;
					isChooseAddBtn = false;
					EventBus.getDefault().post(new ClearEvent());
					mHandler.sendEmptyMessage(11);
				}

				@Override
				public void add(double price, double box, boolean add, String goods_id, String uid, int min_batch) {
					sumsOrder = sumsOrder + 1;
					buyNumView.setText(sumsOrder + "");
					sumsMoney = sum(sumsMoney, price);
					sumsMoney = sum(sumsMoney, box);

					dabao = sum(dabao, box);
					EventBus.getDefault().post(new MyEvent(true, add, null, goods_id, uid, sumsMoney, dabao, sumsOrder, min_batch));
					mHandler.sendEmptyMessage(11);
				}

				@Override
				public void gofenbao() {
					isChooseAddBtn = false;
					refreashPage();
				}

				@Override
				public void addMoney() {
					tv_add_money.setVisibility(View.GONE);
					ChangeBackgroundResources(btn_sure, R.drawable.actionbarsearchbtn);
					isChooseAddBtn = true;
					btn_sure.setEnabled(true);
					refreashPage();
					EventBus.getDefault().post(new AddEvent(true));
				}
			});
		}
		if (cudanPopupWindow.isShowing()) {
			return;
		}
		cudanPopupWindow.setChooseAddBtn(isChooseAddBtn);
		cudanPopupWindow.showAtLocation(btn_sure, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		cudanPopupWindow.setStore_id(store_id);

		ServiceFatherGoodsModel model = SHTApp.serviceGoodsModelMap.get(store_id);
		if (SHTApp.isSubPackage) {
			model = SHTApp.listMap.get(SHTApp.listMapChooseIndex);
		}
		if (model == null || model.getCollect_goods() == null || model.getCollect_goods().size() == 0) {
			Toast.makeText(KDSearchActivityNewVersion.this, SHTApp.getForeign("凑单列表为空~"), Toast.LENGTH_SHORT).show();
		} else {
			cudanPopupWindow.setData(model.getCollect_goods(), sumsOrder, dabao, sumsMoney, start_send_money);
		}

		cudanPopupWindow.showAdd(isChooseAddBtn);
	}

	/**
	 * Field created while the activity object is constructed on the main thread, so every message
	 * runs there. Message 4 redraws the bar, 11 also refreshes the list, 12 finishes checkout and
	 * 13 opens the sub-package screen.
	 */
	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				refreashPage();
				break;
			case 11:
				adapter.notifyDataSetChanged();
				refreashPage();
				break;
			case 12:
				hideProgressDialog();

				if (SHTApp.isSubPackage) {
					// In sub-package mode the order string is sent back through
					// ChooseCompletedEvent and this screen and KDSubpackageActivity are closed,
					// instead of opening the submit screen.
					EventBus.getDefault().post(new ChooseCompletedEvent(orderString, null));
					AppManager.getAppManager().finishActivity(KDSubpackageActivity.class);
					finish();
				} else {
					Intent intent = new Intent(KDSearchActivityNewVersion.this, KDSubmitActivityNewVersion.class);
					intent.putExtra("orderString", orderString);
					intent.putExtra("store_id", store_id);
					if (isChooseAddBtn) {
						// Sent as an int 1 or 0 here.
						intent.putExtra("deliverExtraPrice", 1);
					} else {
						intent.putExtra("deliverExtraPrice", 0);
					}
					intent.putExtra("start_send_money", start_send_money);
					intent.putExtra("extra_price", extra_price);
					startActivity(intent);
				}
				break;
			case 13:
				Intent intent = new Intent(KDSearchActivityNewVersion.this, SubpackageActivity.class);
				intent.putExtra("orderString", orderString);
				if (mList != null) {
					intent.putExtra("list", (Serializable) mList);
				}
				intent.putExtra("store_id", store_id);
				hideProgressDialog();
				// Request code 55 matches the result code set in onKeyDown.
				startActivityForResult(intent, 55);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Batch size used by the spec branches of the popup remove callbacks; it stays at 1 in this
	 * class.
	 */
	int min_num = 1;

	private void Toast(String hint) {
		// Uses the application context, so the toast does not depend on this activity's window; it
		// is centred on screen.
		Toast toast = android.widget.Toast.makeText(getApplicationContext(), hint, android.widget.Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public double sum(double v1, double v2) {
		// Same decimal conversion as sub, so 0.1 plus 0.2 gives 0.3 instead of
		// 0.30000000000000004.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));

		BigDecimal b2 = new BigDecimal(Double.toString(v2));

		return b1.add(b2).doubleValue();
	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Every non-empty edit runs a search from page 1. Emptying the field
			// only hides the buttons and keeps the current results.
			if (!TextUtils.isEmpty(s.toString())) {
				btn_search.setVisibility(View.VISIBLE);
				deleteedittext.setVisibility(View.VISIBLE);
				page = 1;
				doSearch(false);
			} else {
				btn_search.setVisibility(View.GONE);
				deleteedittext.setVisibility(View.GONE);
			}
		}
	};

	@Override
	protected void onResume() {
		// The server cart is fetched again every time the screen comes to the front, so changes
		// made on detail screens or popups reach the bar.
		super.onResume();
		getServerData();
	}

	/**
	 * Loads the whole server cart for this store. A successful reply with goods updates the cache
	 * and the required category. Any other JSON reply replaces the cache with an empty model, so
	 * refreashPage sees an empty cart.
	 */
	private void getServerData() {
		VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getServerData(),
				new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// An HTML page only closes the dialog and leaves the cache and the bar as they
				// were.
				if (response.contains("DOCTYPE") && response.contains("html")) {
					hideProgressDialog();
					return;
				}
				requiredSortId = null;
				requiredSortName = null;
				ServiceContentModel contentModel = SHTApp.gson.fromJson(response, ServiceContentModel.class);
				if (contentModel != null && contentModel.getErrorCode() == 0
						&& contentModel.getErrorMsg().equals("success")) {
					ServiceFatherGoodsModel errorModel = contentModel.getResult();
					if (errorModel.getGoods_list() != null && errorModel.getGoods_list().size() != 0) {
						if (SHTApp.isSubPackage) {
							SHTApp.listMap.put(SHTApp.listMapChooseIndex, errorModel);
						} else {
							SHTApp.serviceGoodsModelMap.put(store_id, errorModel);
						}
						RequiredSortModel requiredSortModel = errorModel.getRequired_sort();
						if (requiredSortModel != null) {
							requiredSortId = requiredSortModel.getSort_id();
							requiredSortName = requiredSortModel.getSort_name();
						}
						synchronousData();// 同步本地和服务器数
						refreashPage();
						return;
					}
				}

				// 如果data异常，或者errorCode异常，或者没有对应数据也让服务器数据等于空对象，不能留旧数据
				if (SHTApp.isSubPackage) {
					SHTApp.listMap.put(SHTApp.listMapChooseIndex, new ServiceFatherGoodsModel());
				} else {
					SHTApp.serviceGoodsModelMap.put(store_id, new ServiceFatherGoodsModel());
				}
				synchronousData();// 同步本地和服务器数
				refreashPage();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideProgressDialog();
			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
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
				return map;
			}
		};
		SHTApp.getHttpQueue().add(request);
	}

	private void synchronousData() {
		// Queues the redraw instead of running it directly, so it happens after the current
		// callback has finished.
		mHandler.sendEmptyMessage(11);
	}

	private int getChooseCount(List<ServiceGoodsModel> goods_list, String goods_id) {
		// Adds up the counts of every cached entry with this goods_id. Example: two spec entries
		// of one goods with counts 2 and 1 give 3.
		int num = 0;
		for (ServiceGoodsModel I : goods_list) {
			if (goods_id.equals(I.getGoods_id())) {
				num = num + I.getNum();
			}
		}
		return num;
	}
}
