/*
 * Confirm-order payment screen: it posts the order id and the user's discount choices (coupons,
 * points, merchant card, platform balance, selected channel) to the pay-way endpoint, then
 * rebuilds the amounts, coupon rows and payment-method list from the JSON reply. Each switch
 * toggle, coupon result, channel change or restart updates shared fields such as use_score,
 * use_merchant_money and _paytype and calls doAction again, so the server recomputes every amount;
 * isLoading keeps one such request in flight. On confirm, weiXinPayCheck asks the server for a
 * channel order, and its callbacks launch the WeChat or Alipay SDK, the UnionPay unified plugin,
 * the cloud quick-pay assistant, a bank app through BankABCCaller, an Epay PaymentTask, a
 * mini-program or WebPayActivity. Results come back through the Handler, the WeChat broadcast
 * receiver, the LiveDataBus Alipay event and onActivityResult, and most success paths open
 * WebPayActivity with a redirect url.
 */
package com.tortevia.pingtai.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.Observer;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bestpay.app.PaymentTask;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.example.caller.BankABCCaller;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.alipay.AliPayUtil;
import com.tortevia.pingtai.alipay.PayResult;
import com.tortevia.pingtai.alipay.SignUtils;
import com.tortevia.pingtai.dialog.ChangeTDDialog;
import com.tortevia.pingtai.dialog.InteractiveSingleBtnDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.ConfirmOrderContentModel;
import com.tortevia.pingtai.model.ConfirmOrderResultModel;
import com.tortevia.pingtai.model.GetWeiXinPayCodeModel;
import com.tortevia.pingtai.model.MerCouponModel;
import com.tortevia.pingtai.model.NewWeiXinModel;
import com.tortevia.pingtai.model.OrderInfoModel;
import com.tortevia.pingtai.model.PayConfigMdoel;
import com.tortevia.pingtai.model.PayMethodModel;
import com.tortevia.pingtai.model.SystemCouponModel;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.userdefineview.SwitchView;
import com.tortevia.pingtai.util.ActionUtil;
import com.tortevia.pingtai.util.LiveDataBus;
import com.tortevia.pingtai.util.MD5;
import com.tortevia.pingtai.util.StringUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.UtilNet;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;
import com.tortevia.pingtai.zb.util.ShareUtils;
import com.unionpay.UPPayAssistEx;

import java.io.StringReader;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Registers itself in setListener as the click listener for the back button, both coupon rows, the
 * confirm button and the change-channel text; all other rows use anonymous listeners.
 */
public class ConfirmOrderActivityNewVersion extends BaseActivity implements View.OnClickListener {
	/**
	 * Volley tag for the pay-way request, so doAction can drop a queued request under the same tag
	 * before adding a new one.
	 */
	private static final String TAG = "doAction";
	/**
	 * Type of the payment method at position 0, recorded by getPaywayView; restored into _paytype
	 * when the balance switch is turned off or when the method list becomes visible again.
	 */
	private String typeFirst;
	/**
	 * Selected channel string; doAction sends it as pay_type only when non-empty, the confirm
	 * click branches on it, and initData sets it to null whenever the online amount is zero.
	 */
	private String _paytype;
	/**
	 * Page that WebPayActivity should open after payment; weiXinPayCheck clears it on each success
	 * callback, the Alipay and WeChat callbacks fill it, and when it is set WX_PAY_SUCCESS and
	 * app_alipay_back open it directly instead of asking the server.
	 */
	private String redirctUrl;
	/**
	 * Taken from order_info; used as body in the WeChat prepay parameters and as the subject in
	 * the old Alipay order string.
	 */
	private String orderNameString;
	/**
	 * Compared with merchant_money and balance_money to decide whether one wallet alone covers the
	 * order.
	 */
	private double sumMoney;// 订单总金额
	/**
	 * 0 from the server means no coupon of this kind is available, which picks the "no usable
	 * coupon" text over the "not using coupon" text.
	 */
	private int has_merchant_coupon;// 商家优惠券
	private int has_system_coupon;

	/**
	 * Both come from the launching intent and go into every pay-way, prepay and WebPayActivity
	 * request unchanged.
	 */
	private String orderId;
	private String type;
	private UserStore store;
	private ActionUtil actionUtil;
	private LinearLayout payway;
	private ImageLoader loader;
	private LayoutInflater inflater;

	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI msgApi;

	/**
	 * Guards the one extra refresh that initData triggers right after it first builds the method
	 * list.
	 */
	boolean isLoadWeiXinPay = false;

	/**
	 * Stays null until a channel is picked in ChangeTDDialog; after that showTD sets it and
	 * doAction sends it on every request.
	 */
	private String discount_type; // coupon:优惠券 score:积分
	private CustomProgress dialog;

	boolean isLoadComplete = false;
	/**
	 * Set by ePay so onPause keeps the progress dialog up and hides it 3 s later through message 9
	 * instead of at once.
	 */
	private boolean isEpayIng = false;



	/**
	 * Message code under which the Alipay pay threads post their result to the handler.
	 */
	private static final int SDK_PAY_FLAG = 14;
	/**
	 * These defaults are overwritten in init by intent extras that may be null; doAction then
	 * sends "1" for a null coupon flag.
	 */
	private String use_sys_coupon = "1";
	private String use_mer_coupon = "1";
	/**
	 * Coupon ids sent to the server; initData replaces them with the server's had_id on each
	 * refresh, and DiscountCardActivity results set or clear them.
	 */
	private String system_coupon_id;
	private String merchant_coupon_id;
	/**
	 * "1" or "0", driven by checked_dx.
	 */
	private String use_score = "0";
	private SwitchView checked_dx;
	private RelativeLayout re_sjhyk_ye, re_score_discount, re_ye_pay, re_yhtd, re_main, re_hxpay;
	private TextView te_score_discount, te_sjhyk_ye, te_ye_pay, te_hxpay;
	private LinearLayout li_paymain;// 支付方式
	private SwitchView checked_sjhyk, checked_ye;
	/**
	 * Both wallet flags are "1" or "0"; the switch listeners in setListener turn one off when
	 * enabling the other would be redundant or conflicting.
	 */
	private String use_merchant_money = "0";// 商家钱包
	private String use_balance_money = "0";// 余额

	private TextView te_mer_discount, te_sys_discount, tv_chang_td, sj_pay, tv_text_haixuzhifu, tv_text_yingfu,
			tv_text_yixiaxuanxiang, tv_text_huiyuanzhekou, tv_text_appyouhui, tv_text_sjyouhuiquan, tv_text_ptyhq, tv_text_xzzhifu;
	private TextView comfirm;// 去支付
	private String weixinOrderId;

	/**
	 * Values read from pay_config on each refresh; score_count and score_deducte are also sent to
	 * the prepay check and to WebPayActivity.
	 */
	private double card_discount, app_cheap, sj_cheap, sys_cheap, score_count, score_deducte, merchant_money,
			balance_money;

	/**
	 * Grey marks coupon text when no coupon is applied, red when one is.
	 */
	private static final String gruyColor = "#cccccc";
	private static final String redColor = "#ff2c4c";

	/**
	 * Set true when a new-style app id and RSA2 key are stored, or when the app Alipay switch is
	 * off; it picks payAliPayMinPro over payAliPay and newLiPay over the old signed flow.
	 */
	private		boolean isNewAliPay = false;		//是否是支持封装后的新版支付宝
	private String pay_alipay_app_pid;//旧版支付宝配置
	private String new_pay_alipay_app_pid;//新版支付宝配置
	/**
	 * Read from UserStore on confirm and passed as the second argument to AliPayUtil.getOrderInfo;
	 * the old flow needs it non-empty.
	 */
	private String pay_alipay_app_count;
	private String RSA_PRIVATE;//支付宝支付旧的私钥
	private String RSA2_PRIVATE;//支付宝支付支付新的私钥
	
	//切换支付方式
	//switchPayType
	private int currentIndex = 0;
	/**
	 * online_pay from the last reply. Above zero, a channel is required and the channel list is
	 * shown; the value is also the Alipay amount and, times 100, the WeChat total_fee.
	 */
	private double stillPay = 0.00;




	/**
	 * Lazily defaults the shared head color when it is still 0, and falls back to the same default
	 * if setting the stored color throws.
	 */
	@Override
	public void changeBackgroundResources(View view) {
		if (view == null) return;
		if (SHTApp.mobile_head_color == 0) SHTApp.mobile_head_color = Color.parseColor("#06c1ae");
		try {
			view.setBackgroundColor(SHTApp.mobile_head_color);
		}catch (Exception e) {
			e.printStackTrace();
			view.setBackgroundColor(Color.parseColor("#06c1ae"));
		}
	}

	/**
	 * After the bank app returns, mStartABCBank is still true, so the order is reloaded; initData
	 * then expects error code 20049998 and forwards to WX_PAY_SUCCESS.
	 */
	@Override
	public void onResume() {
		super.onResume();
		changeBackgroundResources(findViewById(R.id.re_choose_color_top));
		if(mStartABCBank)
		{
			Log.i("abc bank", "param = " + getIntent().getStringExtra("from_bankabc_param"));
			doAction();
		}
	}

	/**
	 * Reloads amounts each time the activity comes back from being stopped, for example after a
	 * payment app or the coupon screen.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		doAction();
	}

	/**
	 * Runs the setup sequence, then observes the ALIPAY_ACTION_NAME bus key for as long as this
	 * activity's lifecycle allows; each posted value runs app_alipay_back with empty data, which
	 * uses redirctUrl or asks the server for the result page.
	 */
	@Override
	public void ininlayout() {
		onCreate();
		//获取后台支付成功的回调通知
		LiveDataBus.get().with(ALIPAY_ACTION_NAME,String.class).observe(this, new Observer<String>() {
			@Override
			public void onChanged(String s) {
				Log.e("xcyPay","获取到银联渠道支付宝回调");
				app_alipay_back("");
			}
		});
	}

	/**
	 * Order matters: views are found before texts and listeners touch them, init fills orderId,
	 * type and the progress dialog before doAction reads them, and the receiver is registered
	 * before any payment can start.
	 */
	protected void onCreate() {
		AppManager.getAppManager().addActivity(this);
		findViewByIds();
		setTexts();
		setListener();
		SHTApp.paySuccess(getIntent().getStringExtra("store_id"));
		init();
		registerBoradcastReceiver();
		doAction();
	}

	/**
	 * Missing intent extras leave the fields null; doAction substitutes "1" for coupon flags and
	 * "0" for wallet flags, and leaves null coupon ids out of the request.
	 */
	private void init() {
		type = getIntent().getStringExtra("type");
		orderId = getIntent().getStringExtra("orderId");
		dialog = new CustomProgress(this);
		loader = ImageLoader.getInstance();
		inflater = LayoutInflater.from(getApplicationContext());
		actionUtil = ActionUtil.getInstance();// 实例化网络接口类对象
		store = new UserStore(getApplicationContext());
		// Collects prepay id and signing strings during the WeChat flow through genPayReq,
		// genAppSign and GetPrepayIdTask.
		sb = new StringBuffer();
		req = new PayReq();
		// Created without an app id; weiXinPay_new and sendPayReq call registerApp right before
		// each sendReq.
		msgApi = WXAPIFactory.createWXAPI(this, null);
		use_sys_coupon = getIntent().getStringExtra("use_sys_coupon");
		use_mer_coupon = getIntent().getStringExtra("use_mer_coupon");
		use_merchant_money = getIntent().getStringExtra("use_merchant_money");
		use_balance_money = getIntent().getStringExtra("use_balance_money");
		system_coupon_id = getIntent().getStringExtra("system_coupon_id");
		merchant_coupon_id = getIntent().getStringExtra("merchant_coupon_id");
	}

	/**
	 * te_score_discount is not bound here; initData finds it the first time the points row is
	 * shown.
	 */
	private void findViewByIds() {
		tv_text_haixuzhifu = findViewById(R.id.tv_text_haixuzhifu);
		tv_text_yingfu = findViewById(R.id.tv_text_yingfu);
		tv_text_yixiaxuanxiang = findViewById(R.id.tv_text_yixiaxuanxiang);
		tv_text_huiyuanzhekou = findViewById(R.id.tv_text_huiyuanzhekou);
		tv_text_appyouhui = findViewById(R.id.tv_text_appyouhui);
		tv_text_sjyouhuiquan = findViewById(R.id.tv_text_sjyouhuiquan);
		tv_text_ptyhq = findViewById(R.id.tv_text_ptyhq);
		tv_text_xzzhifu = findViewById(R.id.tv_text_xzzhifu);
		checked_dx = findViewById(R.id.checked_dx);
		li_paymain = findViewById(R.id.li_paymain);
		payway = findViewById(R.id.payway);
		te_mer_discount = findViewById(R.id.te_mer_discount);
		te_sys_discount = findViewById(R.id.te_sys_discount);
		te_hxpay = findViewById(R.id.te_hxpay);
		sj_pay = findViewById(R.id.te_sjpay);
		te_ye_pay = findViewById(R.id.te_ye_pay);
		re_sjhyk_ye = findViewById(R.id.re_sjhyk_ye);
		re_ye_pay = findViewById(R.id.re_ye_pay);
		checked_ye = findViewById(R.id.checked_ye);
		re_hxpay = findViewById(R.id.re_hxpay);
		comfirm = findViewById(R.id.comfirm);
		te_sjhyk_ye = findViewById(R.id.te_sjhyk_ye);
		re_score_discount = findViewById(R.id.re_score_discount);
		re_main = findViewById(R.id.re_main);

		re_yhtd = findViewById(R.id.re_yhtd);

		tv_chang_td = findViewById(R.id.tv_chang_td);

		checked_sjhyk = findViewById(R.id.checked_sjhyk);
	}

	/**
	 * Each label passes through SHTApp.getForeign so it shows in the current app language.
	 */
	private void setTexts() {
		tv_text_haixuzhifu.setText(SHTApp.getForeign("还需在线支付:"));
		tv_text_yingfu.setText(SHTApp.getForeign("应付金额:"));
		tv_text_huiyuanzhekou.setText(SHTApp.getForeign("会员卡折扣"));
		((TextView)findViewById(R.id.tv_text_huiyuanzhekou_desc)).setText(SHTApp.getForeign("运费不参与折扣"));
		((TextView)findViewById(R.id.tv_text_sjyouhuiquan_desc)).setText(SHTApp.getForeign("部分商品不可用商家优惠券"));
		tv_text_appyouhui.setText(SHTApp.getForeign("APP优惠"));
		tv_text_sjyouhuiquan.setText(SHTApp.getForeign("商家优惠券"));
		tv_text_ptyhq.setText(SHTApp.getForeign("平台优惠券"));
		tv_text_xzzhifu.setText(SHTApp.getForeign("选择支付方式"));
		((TextView)findViewById(R.id.title)).setText(SHTApp.getForeign("选择支付方式"));
		comfirm.setText(SHTApp.getForeign("去支付"));
		tv_chang_td.setText(SHTApp.getForeign("修改通道"));
	}

	private void setListener() {
		findViewById(R.id.top_backs).setOnClickListener(this);

		findViewById(R.id.re_sjyhq).setOnClickListener(this);
		findViewById(R.id.re_ptyhq).setOnClickListener(this);
		comfirm.setOnClickListener(this);


		tv_chang_td.setOnClickListener(this);


		//抵用金额使用
		checked_dx.setOpened(false);
		// The listener reads the switch state at click time and sends the new use_score to the
		// server, which returns the recalculated amounts.
		checked_dx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checked_dx.isOpened())
				{
					use_score = "1";// 使用积分
				} else
				{
					use_score = "0";// 不使用积分
				}
				doAction();
			}
		});


		//商家会员卡使用
		checked_sjhyk.setOpened(false);
		// Example: sumMoney 100 and merchant_money 120 turns the balance switch off, since the
		// card alone covers it; with merchant_money 50 and the balance already on, the card switch
		// is turned back off instead.
		checked_sjhyk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checked_sjhyk.isOpened())
				{
					use_merchant_money = "1";// 使用商家钱包
					if(merchant_money > sumMoney)
					{
						checked_ye.setOpened(false);
						use_balance_money = "0";// 不使用平台余额
					} else
					{
						if(checked_ye.isOpened())
						{
							checked_sjhyk.setOpened(false);
							use_merchant_money = "0";// 不使用商家钱包
						}
					}

				} else
				{
					use_merchant_money = "0";// 不使用商家钱包
				}
				doAction();
			}
		});


		//平台余额使用

		checked_ye.setOpened(false);
		// Mirrors the merchant-card rules with balance_money; turning the balance off also puts
		// the selection back on the first method, because an online amount may be due again.
		checked_ye.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checked_ye.isOpened())
				{
					use_balance_money = "1";// 使用平台余额
					if(balance_money > sumMoney)
					{
						checked_sjhyk.setOpened(false);
						use_merchant_money = "0";// 不使用商家钱包
					} else
					{
						if(checked_sjhyk.isOpened())
						{
							checked_ye.setOpened(false);
							use_balance_money = "0";// 不使用平台余额
						}
					}

				} else
				{
					use_balance_money = "0";// 不使用平台余额
					_paytype = typeFirst;
					currentIndex = 0;
				}
				doAction();
			}
		});
	}

	/**
	 * On Android 13 and later the receiver is registered as not exported, so other apps cannot
	 * deliver this action; onDestroy unregisters it.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(WX_PAY_ACTION_NAME);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mBroadcastReceiver, myIntentFilter);
		}
	}


	/**
	 * True from launching the bank app until WX_PAY_SUCCESS hands the result to WebPayActivity;
	 * onResume reloads while it is set.
	 */
	private boolean mStartABCBank = false;
	/**
	 * ALIPAY and WEIXIN_PAY share the value 0, so both land in the WEIXIN_PAY case of
	 * weiXinPayCheck and rely on their own callbacks; 2 matches ABC_BANK_PAY, and 3 goes to the
	 * default branch of that switch.
	 */
	private final int ALIPAY = 0;
	private final int ABC_BANK_PAY = 2;
	private final int WEIXIN_PAY = 0;

	private final int CLOUD_QUICKPASS = 3;



	/**
	 * The argument is the JSON string the server returned, not a bare order id; if token_id cannot
	 * be read, tokenID stays null and the launch still goes ahead.
	 */
	private void startABCBank(String orderId)
	{
		String tokenID = null;
		try {
			JSONObject rootJo = new JSONObject(orderId);

			tokenID = rootJo.getString("token_id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//----------get tokenID----------
		KeyboardUtils.hideSoftInput(this);
		//判断是否安装农行掌银
		if (BankABCCaller.isBankABCAvaiable(this))
		{
			mStartABCBank = true; //掌银APP接口返回的标志，方便在onResume中得到并处理回调参数

			Log.i("test abc Bank", "appId = " + getPackageName());
			Log.i("test abc Bank", "TokenID = " + tokenID);

			// Callback id is package name plus "." plus the local class name, so the bank app can
			// return to this activity.
			String callBackUrl = getPackageName()+ "." + getLocalClassName();

			Log.i("test abc Bank", "callbackID= " + callBackUrl);
			BankABCCaller.startBankABC(this, getPackageName(), callBackUrl, "pay", tokenID);
		} else
		{
			Toast.makeText(this, "没安装农行掌银，或已安装农行掌银版本不支持", Toast.LENGTH_LONG).show();
			mStartABCBank = false;
		}
	}

	/**
	 * Re-entrant calls while a request is pending return at once; isLoading is cleared in initData
	 * or in the error listener, and the progress dialog stays up until then.
	 */
	private void doAction() {
		if(isLoading)
		{
			return;
		}
		showProgressDialog(SHTApp.getForeign("加载中..."), true);
		isLoading = true;
		SHTApp.getHttpQueue().cancelAll(TAG);
		VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getPayWay(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						LogUtils.i("response", response);
                        Log.i("abc bank response= ", response);
						initData(response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
                        Log.i("abc bank error = ", error.toString());
						hideProgressDialog();
						isLoading = false;
					}
				}) {

			// Evaluated when Volley sends the request, so it picks up the field values current at
			// that moment, including any change made after doAction was called.
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<>();

				map.put("Device-Id", SHTApp.deviceUuid);
				if (!TextUtils.isEmpty(SHTApp.ticket))
					map.put("ticket", SHTApp.ticket); // 标识
				map.put("app_type", "2");
				map.put("now_lang", SHTApp.now_lang_value);
				map.put("now_city", SHTApp.area_id);
				map.put("app_version", "" + SHTApp.versionCode);

				map.put("order_id", orderId);
				map.put("type", type);
				// A null coupon flag is sent as "1", a null wallet flag as "0"; pay_type,
				// discount_type, coupon ids, live_id and video_id are sent only when non-empty.
				map.put("use_sys_coupon", use_sys_coupon == null ? "1" : use_sys_coupon);
				map.put("use_mer_coupon", use_mer_coupon == null ? "1" : use_mer_coupon);
				map.put("use_score", use_score);
				map.put("page_from", "pay");
				if(!TextUtils.isEmpty(SHTApp.allLiveId))
				{
					map.put("live_id", SHTApp.allLiveId);//直播id
				}

				if (!TextUtils.isEmpty(_paytype)) {
					map.put("pay_type", _paytype);
				}

				map.put("use_merchant_money", use_merchant_money == null ? "0" : use_merchant_money);
				map.put("use_balance_money", use_balance_money == null ? "0" : use_balance_money);

				if (!TextUtils.isEmpty(discount_type)) {
					map.put("discount_type", discount_type);
				}
				if (!TextUtils.isEmpty(system_coupon_id)) {
					map.put("system_coupon_id", system_coupon_id);
				}
				if (!TextUtils.isEmpty(merchant_coupon_id)) {
					map.put("merchant_coupon_id", merchant_coupon_id);
				}

				if (!TextUtils.isEmpty(SHTApp.allVideoId)) map.put("video_id", SHTApp.allVideoId);//视频id

				Log.e("xcyPay", "当前支付参数:" + map.toString());
				return map;
			}
		};
		request.setTag(TAG);
		SHTApp.getHttpQueue().add(request);
	}

	/**
	 * 附加价格解析
	 *
	 * @param dataStr
	 */

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	private void initData(String dataStr) {
		// A reply with errorCode 0 and errorMsg "success" refreshes the whole screen; code
		// 20049998 matters only after the bank app returned. Any other reply, or a null parse
		// result, skips straight to clearing isLoading and the dialog.
		Log.e("xcyPay", "支付列表:"+dataStr);
		ConfirmOrderContentModel data = SHTApp.gson.fromJson(dataStr,
				ConfirmOrderContentModel.class);
		if(data != null)
		{
			if (data.getErrorCode() == 0 && data.getErrorMsg().equals("success")) {
				ConfirmOrderResultModel result = data.getResult();
				has_merchant_coupon = result.getHas_merchant_coupon();
				has_system_coupon = result.getHas_system_coupon();
				// The method list is built only while payway is empty, so later replies update
				// amounts and selection but never the set of methods.
				if (payway.getChildCount() == 0) {
					payway.removeAllViews();
					List<PayMethodModel> payMethodModels = result.getPay_method();
					if (payMethodModels != null && payMethodModels.size() != 0) {
						for (int i = 0; i < payMethodModels.size(); i++) {
							PayMethodModel pm = payMethodModels.get(i);
							payway.addView(getPaywayView(i, pm));
						}
						//初次加载完毕,需要再次请求确定一下是否有微信支付方式,更改商家优惠介绍等相关布局显示是否正确
						if (!isLoadWeiXinPay) {
							// After the first build, one more request goes out carrying the
							// preselected pay_type; the early return skips the rest because that
							// second reply fills the screen, and isLoading is cleared first so
							// doAction is not blocked.
							isLoadWeiXinPay = true;
							isLoading = false;
							doAction();
							return;
						}
					}
				}

				// 0 leaves the layout as is, 1 shows the coupon channel, 2 shows the points
				// channel and disables both coupon rows, 3 opens the channel chooser once; later
				// changes go through tv_chang_td.
				int user_discount_type = result.getUser_discount_type();
				switch (user_discount_type) {
					case 0:
						break;
					case 1:
					{
						re_yhtd.setVisibility(View.VISIBLE);
						re_yhtd.setBackground(getResources().getDrawable(R.drawable.vip_red));
						findViewById(R.id.img_new).setBackground(getResources().getDrawable(R.drawable.yhtd));
						((TextView) findViewById(R.id.tv_name_td)).setText(SHTApp.getForeign(SHTApp.getForeign(getResources().getString(R.string.yhdt))));
						((TextView) findViewById(R.id.tv_desc_td)).setText(SHTApp.getForeign(getResources().getString(R.string.yhdtdesc)));

					}
					break;
					case 2:{
						re_yhtd.setBackground(getResources().getDrawable(R.drawable.vip_blue));
						re_yhtd.setVisibility(View.VISIBLE);
						findViewById(R.id.img_new).setBackground(getResources().getDrawable(R.drawable.jftd));
						((TextView) findViewById(R.id.tv_name_td)).setText(SHTApp.getForeign(getResources().getString(R.string.jftd)));
						((TextView) findViewById(R.id.tv_desc_td)).setText(SHTApp.getForeign(getResources().getString(R.string.jftddesc)));
						findViewById(R.id.re_sjyhq).setEnabled(false);
						findViewById(R.id.re_ptyhq).setEnabled(false);
					}
					break;
					case 3:{
						if(changeTDDialog == null)
						{
							showChangeTDDialog();
						}
					}
					break;
				}

				// If order_info is missing, sumMoney and orderNameString keep their previous
				// values.
				OrderInfoModel orderInfoModel = result.getOrder_info();
				if (orderInfoModel != null) {
					((TextView) findViewById(R.id.tv_orderId)).setText(SHTApp.getForeign("订单号") + "：" + orderInfoModel.getReal_orderid());
					if (dataStr.contains(PAY_SYSTEM_BALANCE)) orderInfoModel.isPay_system_balance();

					orderNameString = orderInfoModel.getOrder_name();
					sumMoney = orderInfoModel.getOrder_total_money();
				}

				PayConfigMdoel payConfigModel = result.getPay_config();
				if (payConfigModel != null) {
					tv_text_yixiaxuanxiang.setText(payConfigModel.getDisplay_tips());
					card_discount= payConfigModel.getCard_discount();
					// A card_discount of 0 hides the row; 8.5, say, shows as the value followed by
					// the translated discount unit.
					if (card_discount == 0) {
						findViewById(R.id.re_zhekou).setVisibility(View.GONE);
					} else {
						findViewById(R.id.re_zhekou).setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.te_zhekou))
								.setText(Utils.doubleTrans(card_discount) + SHTApp.getForeign(SHTApp.getForeign("折")));
					}

					app_cheap = payConfigModel.getWx_cheap();
					if (app_cheap > 0)
					{
						findViewById(R.id.re_cheap).setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.app_cheap)).setText("-" + SHTApp.urrency_symbol + Utils.doubleTrans(app_cheap));
					} else
					{
						findViewById(R.id.re_cheap).setVisibility(View.GONE);
					}

					score_count = payConfigModel.getScore_count();
					score_deducte = payConfigModel.getScore_money();
					// The points row appears only when both the usable count and the money it
					// deducts are positive.
					if (score_count > 0 && score_deducte > 0) {
						if(te_score_discount == null) te_score_discount = findViewById(R.id.te_score_discount);
						String deductLabel = SHTApp.getForeign("抵扣金额");
						// Count and money are wrapped in red font tags and rendered through
						// Html.fromHtml inside the translated sentence.
						te_score_discount.setText(Html.fromHtml(SHTApp.getForeign("本单可使用")+SHTApp.score_name + "<font color=\"#ff1940\">" + score_count + "</font>," + deductLabel + "<font color=\"#ff1940\">" + SHTApp.urrency_symbol + Utils.doubleTrans(score_deducte) + "</font>"));
						re_score_discount.setVisibility(View.VISIBLE);
					} else {
						re_score_discount.setVisibility(View.GONE);
					}

					// Coupon rows apply only to non-shop orders. The raw JSON text is searched for
					// each flag key: if the key is absent the row is shown and enabled, otherwise
					// the flag in order_info decides.
					if(!type.contains("shop"))
					{
						findViewById(R.id.li_no_kd).setVisibility(View.VISIBLE);
						if (dataStr.contains(PAY_MERCHANT_COUPON)) {
							if (!orderInfoModel.isPay_merchant_coupon()) {
								findViewById(R.id.re_sjyhq).setVisibility(View.GONE);
							} else {
								findViewById(R.id.re_sjyhq).setVisibility(View.VISIBLE);
								findViewById(R.id.re_sjyhq).setEnabled(true);
							}
						} else {
							findViewById(R.id.re_sjyhq).setVisibility(View.VISIBLE);
							findViewById(R.id.re_sjyhq).setEnabled(true);
						}

						if (dataStr.contains(PAY_SYSTEM_COUPON)) {
							if (!orderInfoModel.isPay_system_coupon()) {
								findViewById(R.id.re_ptyhq).setVisibility(View.GONE);
							} else {
								findViewById(R.id.re_ptyhq).setVisibility(View.VISIBLE);
								findViewById(R.id.re_ptyhq).setEnabled(true);
							}
						} else {
							findViewById(R.id.re_ptyhq).setVisibility(View.VISIBLE);
							findViewById(R.id.re_ptyhq).setEnabled(true);
						}
					}


					// Recharge orders hide the discount section.
					if (payConfigModel.getIs_recharge() == 1) {
						findViewById(R.id.li_type).setVisibility(View.GONE); // 充值不显示，校正数据
					}

					//需要在线支付的总，下边判断应付0对应的四个布局显示，切换数据
					stillPay = payConfigModel.getOnline_pay();
					offlinePay = payConfigModel.getOffline_pay();
					if(stillPay > 0){
						te_hxpay.setText(SHTApp.urrency_symbol + Utils.doubleTrans(stillPay));
						comfirm.setText(SHTApp.getForeign("去支付") + " " + SHTApp.urrency_symbol + Utils.doubleTrans(stillPay));
						if(re_hxpay.getVisibility() != View.VISIBLE){
							re_hxpay.setVisibility(View.VISIBLE);
						}
						// When the list reappears, row 0 is marked again and _paytype returns to
						// typeFirst, so confirm has a channel without another tap.
						if(li_paymain.getVisibility() != View.VISIBLE){
							li_paymain.setVisibility(View.VISIBLE);

							payway.getChildAt(0).findViewById(R.id.checked).setSelected(true);
							_paytype = typeFirst;
							currentIndex = 0;
						}
					}else {
						if(re_hxpay.getVisibility() != View.GONE)
							re_hxpay.setVisibility(View.GONE);
						if(li_paymain.getVisibility() != View.GONE)
							li_paymain.setVisibility(View.GONE);

						View child = payway.getChildAt(currentIndex);

						if (child != null) child.findViewById(R.id.checked).setSelected(false);

						_paytype = null;
						comfirm.setText(SHTApp.getForeign("确认支付") + " " + SHTApp.urrency_symbol + Utils.doubleTrans(offlinePay));

					}

					// Shop orders show pay_infact_old from pay_config; other types show the order
					// total.
					if(type.equals("shop"))
					{
						sj_pay.setText(SHTApp.urrency_symbol + Utils.doubleTrans(payConfigModel.getPay_infact_old()));
					} else
					{
						sj_pay.setText(SHTApp.urrency_symbol + Utils.doubleTrans(orderInfoModel.getOrder_total_money()));
					}

					// A wallet row is shown only when its balance is positive; the values also
					// feed the switch rules in setListener.
					merchant_money = payConfigModel.getMerchant_money();
					if (merchant_money > 0) {
						te_sjhyk_ye.setText(SHTApp.getForeign("商家会员卡余额") + SHTApp.urrency_symbol + Utils.doubleTrans(merchant_money));
						if (re_sjhyk_ye.getVisibility() != View.VISIBLE) {
							re_sjhyk_ye.setVisibility(View.VISIBLE);
						}
					} else {
						if (re_sjhyk_ye.getVisibility() != View.GONE) {
							re_sjhyk_ye.setVisibility(View.GONE);
						}
					}

					balance_money = payConfigModel.getBalance_money();
					if (balance_money > 0) {
						te_ye_pay.setText(SHTApp.getForeign("平台余额") + SHTApp.urrency_symbol + Utils.doubleTrans(balance_money));
						if (re_ye_pay.getVisibility() != View.VISIBLE) {
							re_ye_pay.setVisibility(View.VISIBLE);
						}
					} else {
						if (re_ye_pay.getVisibility() != View.GONE) {
							re_ye_pay.setVisibility(View.GONE);
						}
					}
				}
				// book_status 0 shows coupon rows filled from the server's chosen coupons; any
				// other value hides both rows.
				if (result.getBook_status() == 0) {
					MerCouponModel mer_coupon = result.getMer_coupon(); // 商家优惠券
					if (mer_coupon != null) {
						if(!type.contains("shop"))
						{
							// The server's had_id replaces the local id and the flag goes back to
							// "1"; an empty had_id shows the grey none or unused text instead of a
							// discount.
							merchant_coupon_id = mer_coupon.getHad_id();
							use_mer_coupon = "1";
							if (!TextUtils.isEmpty(merchant_coupon_id)) {
								// Shows the spend threshold and discount pair from the coupon, for
								// example spend 100, save 10.
								te_mer_discount.setText(SHTApp.getForeign("满" + mer_coupon.getOrder_money() + "减" + mer_coupon.getDiscount()));
								te_mer_discount.setTextColor(Color.parseColor(redColor));
								// Discount strings are parsed with stringToDouble, so an empty or
								// unparsable value becomes 0.
								sj_cheap = stringToDouble(mer_coupon.getDiscount());
							}
							else {
								if (has_merchant_coupon == 0) {
									te_mer_discount.setText(SHTApp.getForeign("无可用优惠券"));
								}
								else {
									te_mer_discount.setText(SHTApp.getForeign("不使用优惠券"));
								}
								te_mer_discount.setTextColor(Color.parseColor(gruyColor));
							}
						}
					}
					SystemCouponModel sys_coupon = result.getSystem_coupon(); // 系统优惠券
					if (sys_coupon != null) {
						if(!type.contains("shop"))
						{
							system_coupon_id = sys_coupon.getHad_id();
							use_sys_coupon = "1";
							if (!TextUtils.isEmpty(system_coupon_id)) {
								te_sys_discount.setText(SHTApp.getForeign("满" + sys_coupon.getOrder_money() + "减" + sys_coupon.getDiscount()));
								te_sys_discount.setTextColor(Color.parseColor(redColor));
								sys_cheap = stringToDouble(sys_coupon.getDiscount());
							}
							else {
								if (has_system_coupon == 0) {
									te_sys_discount.setText(SHTApp.getForeign("无可用优惠券"));
								}
								else {
									te_sys_discount.setText(SHTApp.getForeign("不使用优惠券"));
								}
								te_sys_discount.setTextColor(Color.parseColor(gruyColor));
							}
						}
					}
				}
				else {
					findViewById(R.id.re_sjyhq).setVisibility(View.GONE);
					findViewById(R.id.re_ptyhq).setVisibility(View.GONE);
				}
				re_main.setVisibility(View.VISIBLE);

			} else if (data != null && data.getErrorCode() == 20049998  && data.getErrorMsg().equals("success"))
			{
				// Only in the bank-app return case: the server's url is stored and WX_PAY_SUCCESS
				// opens it.
				if(mStartABCBank)
				{
					redirctUrl = data.getResult().getUrl();
					Log.i("abc url = ", redirctUrl);
					handler.sendEmptyMessage(WX_PAY_SUCCESS);
				}
			}
		}

		// Reached by every path except the early return after the first list build.
		isLoading = false;
		hideProgressDialog();
	}

	private boolean isLoading = false;

	private InteractiveSingleBtnDialog interactiveSingleBtnDialog;

	/**
	 * The dialog is built once and cannot be cancelled; OK sets result code 88 and closes the
	 * screen. The message is refreshed only when the dialog is not already showing.
	 */
	private void showDialog(String message) {
		if (interactiveSingleBtnDialog == null) {
			interactiveSingleBtnDialog = new InteractiveSingleBtnDialog(this);
			interactiveSingleBtnDialog.setTitle(SHTApp.getForeign("温馨提示"));
			interactiveSingleBtnDialog.setSummary(message);
			interactiveSingleBtnDialog.setGravity();
			interactiveSingleBtnDialog.setCancelable(false);
			interactiveSingleBtnDialog.setOnDialogClickListener(new OnDialogClickListener() {
				@Override
				public void onOk() {
					setResult(88);
					finish();
				}

				@Override
				public void onCancel() {

				}
			});
		}

		if (!interactiveSingleBtnDialog.isShowing()) {
			interactiveSingleBtnDialog.setSummary(message);
			interactiveSingleBtnDialog.show();
		}
	}

	private final int WX_PAY_SUCCESS = 6;

	/**
	 * Signed order string from the server, filled in successAlipayNew and handed to payV2 by
	 * newLiPay.
	 */
	String orderStr = "";

	/**
	 * Runs on the main thread: SDK_PAY_FLAG carries Alipay results from the pay threads, 6 handles
	 * WeChat or bank success, 7 shows a failure toast, 8 re-enables the controls 4 s after
	 * confirm, 9 hides the progress dialog after an Epay pause.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg)
		{
			int what = msg.what;
			switch (what)
			{
				case SDK_PAY_FLAG:{
					// Expects the Map that payV2 returns in newLiPay.
					Map<String,String> map = (Map<String,String>)msg.obj;
					PayResult payResult = new PayResult(map);
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(ConfirmOrderActivityNewVersion.this, SHTApp.getForeign("支付成功"),Toast.LENGTH_SHORT).show();
						SHTApp.paySuccess(getIntent().getStringExtra("store_id"));
						app_alipay_back(resultInfo);

					} else {
						// 判断resultStatus 为非9000则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(ConfirmOrderActivityNewVersion.this, SHTApp.getForeign("支付结果确认中"),
									Toast.LENGTH_SHORT).show();
						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(ConfirmOrderActivityNewVersion.this, SHTApp.getForeign("支付失败"),
									Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}

				// With a known redirect url the result page opens at once, and after a bank
				// payment it is told the order is paid and the bank flag is reset; otherwise the
				// server is asked for the url with the stored uid.
				case WX_PAY_SUCCESS:
					SHTApp.paySuccess(getIntent().getStringExtra("store_id"));
					hideProgressDialog();
					if (!TextUtils.isEmpty(redirctUrl)) {
						Intent intent = new Intent(ConfirmOrderActivityNewVersion.this, WebPayActivity.class);
						intent.putExtra("url", redirctUrl);
						intent.putExtra("_paytype", _paytype);
						intent.putExtra("orderId", orderId);
						intent.putExtra("type", type);
						if (mStartABCBank)
						{
							intent.putExtra("isWeiXinPaySuccess", true); //告诉支付页面订单已支付成功
							mStartABCBank = false;
						}
						startActivity(intent);
					} else {
						String uid = store.getString("uid", null);
						actionUtil.weiXinPaySuccess(orderId, type, uid);
						actionUtil.setWeiXinPaySuccessDo(new InterFaces.interWeiXinPaySuccessDo() {

							@Override
							public void success(String wxredirctUrl) {
								Log.e("xcyPay", "当前微信支付回调:"+wxredirctUrl);
								hideProgressDialog();
								Intent intent = new Intent(ConfirmOrderActivityNewVersion.this, WebPayActivity.class);
								intent.putExtra("url", wxredirctUrl);
								intent.putExtra("_paytype", _paytype);
								intent.putExtra("orderId", orderId);
								intent.putExtra("type", type);
								startActivity(intent);
							}

							@Override
							public void faild() {
								hideProgressDialog();
							}
						});
					}
					break;
				case 7:
					Toast.makeText(ConfirmOrderActivityNewVersion.this, SHTApp.getForeign("支付失败！"), Toast.LENGTH_SHORT)
							.show();
					break;
				// Undoes the disabling done by the confirm click and clears isPaying, so method
				// rows react to taps again.
				case 8: {
					comfirm.setEnabled(true);
					findViewById(R.id.re_zhekou).setEnabled(true);
					findViewById(R.id.re_cheap).setEnabled(true);
					findViewById(R.id.re_score_discount).setEnabled(true);
					findViewById(R.id.re_sjhyk_ye).setEnabled(true);
					re_ye_pay.setEnabled(true);
					isPaying = false;
					hideProgressDialog();
					break;
				}

				case 9: {
					hideProgressDialog();
					break;
				}
			}
		}
	};
	private ChangeTDDialog changeTDDialog;

	/**
	 * dialog is null until init runs, so calls made before then do nothing.
	 */
	@Override
	public void showProgressDialog(String string, boolean cancelable) {
		if (dialog == null) {
			return;
		}
		dialog.setMessage(string);
		dialog.setCancelable(cancelable);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public void updateProgressContent(String string) {
		if (dialog != null) {
			dialog.setMessage(string);
		}
	}

	@Override
	public void showProgressDialog(String string) {
		showProgressDialog(string, true);
	}

	@Override
	public void hideProgressDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		hideProgressDialog();
		// Drops pending messages such as the delayed 8 or 9, so none reaches this activity's views
		// after it is destroyed; the unregister pairs with registerBoradcastReceiver.
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	@Override
	protected void Toast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Keys searched in the raw response text to tell whether the server sent the flag at all.
	 */
	private static final String PAY_MERCHANT_COUPON = "pay_merchant_coupon"; // 支持商家优惠券
	private static final String PAY_SYSTEM_COUPON = "pay_system_coupon"; // 支持平台优惠券
	private static final String PAY_SYSTEM_BALANCE = "pay_system_balance"; // 支持平台余额

	/**
	 * Inflates one method row with its icon, name, service-charge note and discount note, each
	 * note hidden when empty. Row 0 starts selected and sets both _paytype and typeFirst.
	 */
	private View getPaywayView(int position, PayMethodModel methodModel) {
		View view = inflater.inflate(R.layout.mypaywayitem2, null);
		final ImageView imageView = view.findViewById(R.id.checked);
		TextView name = view.findViewById(R.id.name);
		ImageView payimg = view.findViewById(R.id.payimg);
		methodModel.getType();
		loader.displayImage(methodModel.getPic(), payimg, SHTApp.options);
		name.setText(methodModel.getName());
		TextView dis = view.findViewById(R.id.tv_dis);
		methodModel.getService_charge();
		String service_charge_tips = methodModel.getService_charge_tips();
		if (!TextUtils.isEmpty(service_charge_tips)) {
			dis.setVisibility(View.VISIBLE);
			dis.setText(service_charge_tips);
		} else {
			dis.setVisibility(View.GONE);
		}
		TextView desc = view.findViewById(R.id.desc);
		String discount_tips = methodModel.getDiscount_tips();
		if (TextUtils.isEmpty(discount_tips)) {
			desc.setVisibility(View.GONE);
		} else {
			desc.setVisibility(View.VISIBLE);
			desc.setText(discount_tips);
		}
		if (position == 0) {
			imageView.setSelected(true);
			_paytype = methodModel.getType();

			typeFirst = methodModel.getType();
		}
		// Every tap triggers a refresh; while a payment is in progress the selection does not
		// move, otherwise the previous row at currentIndex is deselected and this one becomes
		// current.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doAction();
				if(isPaying) return;
				if(currentIndex != position){
					imageView.setSelected(true);//如果点击的不是当前选择中的,就设置为选择
					//当前选择中的状态取消
					payway.getChildAt(currentIndex).findViewById(R.id.checked).setSelected(false);
					currentIndex = position;
					_paytype = methodModel.getType();
				}
			}
		});
		return view;
	}


	/**
	 * The dialog and its callback are created once; choosing a type reveals the change-channel
	 * text and applies the type through showTD.
	 */
	private void showChangeTDDialog()
	{
		if(changeTDDialog == null)
		{
			changeTDDialog = new ChangeTDDialog(this);
			changeTDDialog.setChooseTwoYH(new ChangeTDDialog.interChooseTwoYH() {
				@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
				@Override
				public void chooseType(int type) {
					if(tv_chang_td.getVisibility() != View.VISIBLE)
					{
						tv_chang_td.setVisibility(View.VISIBLE);
					}
					showTD(type);
				}
			});
		}

		if(!changeTDDialog.isShowing())
		{
			changeTDDialog.show();
		}
	}

	/**
	 * 1 selects the coupon channel and enables both coupon rows, 2 selects the points channel and
	 * disables them; either way doAction sends the new discount_type so the server recomputes.
	 * Other values only refresh.
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	private void showTD(int type)
	{
		switch (type)
		{
			case 1:{
				discount_type = "coupon";
				re_yhtd.setVisibility(View.VISIBLE);
				re_yhtd.setBackground(getResources().getDrawable(R.drawable.vip_red));
				findViewById(R.id.img_new).setBackground(getResources().getDrawable(R.drawable.yhtd));
				((TextView) findViewById(R.id.tv_name_td)).setText(SHTApp.getForeign(SHTApp.getForeign(getResources().getString(R.string.yhdt))));
				((TextView) findViewById(R.id.tv_desc_td)).setText(SHTApp.getForeign(getResources().getString(R.string.yhdtdesc)));
				findViewById(R.id.re_sjyhq).setEnabled(true);
				findViewById(R.id.re_ptyhq).setEnabled(true);
			}
			break;
			case 2:{
				discount_type = "score";
				re_yhtd.setBackground(getResources().getDrawable(R.drawable.vip_blue));
				re_yhtd.setVisibility(View.VISIBLE);
				findViewById(R.id.img_new).setBackground(getResources().getDrawable(R.drawable.jftd));
				((TextView) findViewById(R.id.tv_name_td)).setText(SHTApp.getForeign(getResources().getString(R.string.jftd)));
				((TextView) findViewById(R.id.tv_desc_td)).setText(SHTApp.getForeign(getResources().getString(R.string.jftddesc)));
				findViewById(R.id.re_sjyhq).setEnabled(false);
				findViewById(R.id.re_ptyhq).setEnabled(false);
			}
			break;
		}
		doAction();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Result code 988 goes back to the caller before the activity is finished through
			// AppManager.
			case R.id.top_backs:
				setResult(988, new Intent());
				AppManager.getAppManager().finishActivity(ConfirmOrderActivityNewVersion.class);
				finish();
				break;

			// Both coupon rows open DiscountCardActivity with request code 10001 and the current
			// id; onActivityResult reads result 10001 as chosen and 11001 as cleared.
			case R.id.re_ptyhq:
				Intent ptyhq = new Intent(ConfirmOrderActivityNewVersion.this, DiscountCardActivity.class);
				ptyhq.putExtra("type",type);
				ptyhq.putExtra("order_id",orderId);
				ptyhq.putExtra("coupon_type", "system");
				ptyhq.putExtra("id", system_coupon_id);
				startActivityForResult(ptyhq,10001);

				break;

			case R.id.re_sjyhq:
				Intent sjyhq = new Intent(ConfirmOrderActivityNewVersion.this, DiscountCardActivity.class);
				sjyhq.putExtra("type",type);
				sjyhq.putExtra("order_id",orderId);
				sjyhq.putExtra("coupon_type", "mer");
				sjyhq.putExtra("id", merchant_coupon_id);
				startActivityForResult(sjyhq,10001);

				break;

			case R.id.re_score_discount:
				doAction();
				break;

			// This row path tracks checked_sjhyk with setSelected and isSelected, while the switch
			// listener works with isOpened.
			case R.id.re_sjhyk_ye:
				if(checked_sjhyk.isSelected()){
					checked_sjhyk.setSelected(false);
					use_merchant_money = "0";// 不使用商家钱包
				}else{
					checked_sjhyk.setSelected(true);
					use_merchant_money = "1";// 使用商家钱包
					if(merchant_money > sumMoney){
						if(checked_ye.isSelected()){
							checked_ye.setSelected(false);
							use_balance_money = "0";// 不使用平台余额
						}
					}
				}
				doAction();
				break;

			case R.id.re_ye_pay:
				if(checked_ye.isOpened()){
					checked_ye.setOpened(false);
					use_balance_money = "0";// 不使用平台余额
				}else{
					checked_ye.setOpened(true);
					use_balance_money = "1";// 使用平台余额
					if(balance_money > sumMoney){
						if(checked_sjhyk.isSelected()){
							checked_sjhyk.setSelected(false);
							use_merchant_money = "0";// 不使用商家钱包
						}
					}
				}
				doAction();
				break;
			// With an online amount due, a channel is required and _paytype picks the route;
			// "weixin" and "yzfpay" take the same check, "offline" and any unknown type open
			// WebPayActivity. With nothing due online, doOnLinePay runs directly.
			case R.id.comfirm:
				if(stillPay > 0)
				{
					if(TextUtils.isEmpty(_paytype))
					{
						Toast.makeText(this, SHTApp.getForeign("请选择支付方式"),Toast.LENGTH_SHORT).show();
						return;
					} else if(!TextUtils.isEmpty(_paytype) && _paytype.equals("alipay"))
					{
						// When app Alipay is open, both stored configs are loaded; the new id with
						// its RSA2 key wins if both are present, and the old key is then blanked.
						if(SHTApp.pay_alipay_app_open == 1){
							showProgressDialog(SHTApp.getForeign("正在支付..."), false);
							pay_alipay_app_pid = store.getString("pay_alipay_app_pid", null);
							new_pay_alipay_app_pid = store.getString("new_pay_alipay_app_pid",null);
							RSA2_PRIVATE = store.getString("new_pay_alipay_app_private_key", null);
							RSA_PRIVATE = store.getString("pay_alipay_app_private_key", null);

							if(!TextUtils.isEmpty(new_pay_alipay_app_pid)
									&& !TextUtils.isEmpty(RSA2_PRIVATE))
							{
								isNewAliPay = true;
								RSA_PRIVATE = "";
							}
							pay_alipay_app_count = store.getString("pay_alipay_app_count", null);
							// Each branch checks its own fields again; if any is empty the dialog
							// is hidden and the init failure toast shown.
							if(isNewAliPay){
								if(!TextUtils.isEmpty(new_pay_alipay_app_pid)
										&& !TextUtils.isEmpty(RSA2_PRIVATE))
									weiXinPayCheck(ALIPAY);
								else {
									hideProgressDialog();
									Toast.makeText(ConfirmOrderActivityNewVersion.this, SHTApp.getForeign("初始化支付宝失败！"), Toast.LENGTH_SHORT)
											.show();
								}
							}else{
								if(!TextUtils.isEmpty(pay_alipay_app_pid)
										&& !TextUtils.isEmpty(pay_alipay_app_count)
										&& !TextUtils.isEmpty(RSA_PRIVATE))
									weiXinPayCheck(ALIPAY);

								else {
									hideProgressDialog();
									Toast.makeText(ConfirmOrderActivityNewVersion.this, SHTApp.getForeign("初始化支付宝失败！"), Toast.LENGTH_SHORT)
											.show();
								}
							}
						} else {
							// With app Alipay closed, the new flow is forced without reading
							// stored keys, and the server-side order decides the route.
							showProgressDialog(SHTApp.getForeign("正在支付..."), false);
							isNewAliPay = true;
							weiXinPayCheck(ALIPAY);
						}
					} else if(!TextUtils.isEmpty(_paytype) && _paytype.equals("weixin"))
					{
						showProgressDialog(SHTApp.getForeign("正在支付..."), false);
						weiXinPayCheck(WEIXIN_PAY);

					} else if(!TextUtils.isEmpty(_paytype) && _paytype.equals("yzfpay"))
					{
						showProgressDialog(SHTApp.getForeign("正在支付..."), false);
						weiXinPayCheck(WEIXIN_PAY);

					}  else if (!TextUtils.isEmpty(_paytype) && _paytype.equals("offline")) {
						doOnLinePay();

					}  else if(!TextUtils.isEmpty(_paytype) && _paytype.equals("nong"))
					{
						weiXinPayCheck(ABC_BANK_PAY);
					} else if(!TextUtils.isEmpty(_paytype) && _paytype.equals("unionpayapp"))
					{
						// On Android 9 and lower the wallet install check is skipped.
						if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
							weiXinPayCheck(CLOUD_QUICKPASS);
						} else {
							boolean isExit = UPPayAssistEx.checkWalletInstalled(this);
							if (!isExit) {
								ToastUtils.showShort("未安装云闪付");
							} else {
								weiXinPayCheck(CLOUD_QUICKPASS);
							}
						}
					} else
					{
						doOnLinePay();
					}
				} else {
					doOnLinePay();
				}
				// After a dispatch the amount rows and confirm button stay disabled and isPaying
				// stays true for 4000 ms, until message 8 restores them.
				comfirm.setEnabled(false);
				findViewById(R.id.re_zhekou).setEnabled(false);
				findViewById(R.id.re_cheap).setEnabled(false);
				findViewById(R.id.re_score_discount).setEnabled(false);
				findViewById(R.id.re_sjhyk_ye).setEnabled(false);
				re_ye_pay.setEnabled(false);
				handler.sendEmptyMessageDelayed(8, 4_000);
				isPaying = true;

				break;
			case R.id.tv_chang_td:{
				showChangeTDDialog();
			}
			break;
		}
	}

	/**
	 * True for the 4 s after confirm; method row taps then refresh but keep the current selection.
	 */
	boolean isPaying = false;

	// Epay获取server反馈消息
	private void ePay(String urls, String back_url) {
		// back_url is kept for paySuccessNew after the payment task reports RESULT_OK.
		this.back_url = back_url;
		isEpayIng = true;
		PaymentTask paymentTask = new PaymentTask(ConfirmOrderActivityNewVersion.this);
		paymentTask.pay(urls);
	}

	private String back_url;

	/**
	 * Outside an Epay payment the progress dialog is hidden on pause; during one it stays up for 3
	 * s more.
	 */
	@Override
	public void onPause() {
		if (!isEpayIng) {
			hideProgressDialog();
		} else {
			handler.sendEmptyMessageDelayed(9, 3000);
		}
		super.onPause();
	}

	private static final String paySuccessNew = "paySuccessNew";

	/**
	 * Posts to the stored back_url with no parameters, cancelling an earlier request with the same
	 * tag; if the JSON reply has a non-empty result.url, that page opens in WebPayActivity.
	 */
	private void paySuccessNew() {
		SHTApp.getHttpQueue().cancelAll(paySuccessNew);
		VolleyRequest request = new VolleyRequest(Request.Method.POST, back_url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				hideProgressDialog();
				try {
					JSONObject o = new JSONObject(response);
					JSONObject result = o.optJSONObject("result");
					if (result != null) {
						String url = result.optString("url");
						if (!TextUtils.isEmpty(url)) {
							Intent intent = new Intent(ConfirmOrderActivityNewVersion.this, WebPayActivity.class);
							intent.putExtra("url", url);
							startActivity(intent);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideProgressDialog();
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				return map;
			}
		};
		request.setTag(paySuccessNew);
		SHTApp.getHttpQueue().add(request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1000 carries a payment result: RESULT_OK starts paySuccessNew, cancel and
		// other codes only toast, and the dialog is hidden in every case.
		if (requestCode == 1000) {
			// 支付返回结果
			switch (resultCode) {
				case Activity.RESULT_OK:
					showProgressDialog(SHTApp.getForeign("支付成功,正在刷新数据..."));
					paySuccessNew();
					break;
				case Activity.RESULT_CANCELED:
					Toast(SHTApp.getForeign("支付取消！"));
					break;
				case 1:
					Toast(SHTApp.getForeign("支付失败！"));
					break;
				default:
					Toast(SHTApp.getForeign("支付失败！"));
					break;
			}
			hideProgressDialog();
		}

		else if (resultCode == 10001 && requestCode == 10001) {
			// A chosen coupon sets its id and turns its flag back on; the refresh then applies it.
			if (data != null) {
				String type = data.getStringExtra("type");
				if (!TextUtils.isEmpty(type) && type.equals("mer")) {
					merchant_coupon_id = data.getStringExtra("id");
					use_mer_coupon = "1";
				} else if (!TextUtils.isEmpty(type) && type.equals("system")) {
					system_coupon_id = data.getStringExtra("id");
					use_sys_coupon = "1";
				}
				doAction();
			}
		}
		else if (resultCode == 11001 && requestCode == 10001) {
			// A cleared coupon turns its flag off and drops its id, so doAction leaves the id out
			// of the request.
			if (data != null) {
				String type = data.getStringExtra("type");
				if (!TextUtils.isEmpty(type) && type.equals("mer")) {
					use_mer_coupon = "0";
					merchant_coupon_id = null;
				} else if (!TextUtils.isEmpty(type) && type.equals("system")) {
					use_sys_coupon = "0";
					system_coupon_id = null;
				}
				doAction();
			}
		}

		// Every result reaches this check, whatever the request; only data with a pay_result
		// extra, as returned by the cloud quick-pay assistant, goes further.
		if (data == null) {
			return;
		}

		String str = data.getStringExtra("pay_result");
		if (str == null) {
			return;
		}

		// Success opens the order details for orderId and closes this screen; "fail" and "cancel"
		// only toast.
		if (str.equalsIgnoreCase("success")) {
			// 支付成功，展示支付成功的界面
			ToastUtils.showShort("支付成功");
			Intent intent = new Intent(this, ShopOrderInfoActivity_NewVersion.class);
			intent.putExtra("orderId", orderId);
			startActivity(intent);
			finish();
		} else if (str.equalsIgnoreCase("fail")) {
			// 支付失败，展示支付失败的界面
			ToastUtils.showShort("支付失败");
		} else if (str.equalsIgnoreCase("cancel")) {
			// 支付取消，展示支付取消的界面
			ToastUtils.showShort("取消支付");
		}

	}

	/**
	 * Sends every current discount choice, the online amount and the channel to the server, then
	 * installs the callback that routes the reply; the callback fields are shared state, so each
	 * confirm replaces the previous listener.
	 */
	private void weiXinPayCheck(final int typePay) {
		actionUtil.checkPreWeiXinPay(orderId, type, merchant_coupon_id, use_score, score_deducte + "", score_count + "",
				system_coupon_id, use_sys_coupon, use_mer_coupon, use_merchant_money, use_balance_money, stillPay,_paytype);
		actionUtil.setCheckWeiXinPay(new InterFaces.interCheckWeiXinPay() {
			@Override
			public void success(String wo) {
				// Cleared first so a url from an earlier attempt cannot reach the result page.
				redirctUrl = null;
				// The literal "null" is treated the same as an empty order id.
				if (StringUtil.isEmpty(wo) || wo.equals("null")) {
					hideProgressDialog();
					Toast.makeText(ConfirmOrderActivityNewVersion.this, SHTApp.getForeign("获取支付订单号失败，请查看网络连接是否正常！"), Toast.LENGTH_SHORT)
							.show();
				} else {
					weixinOrderId = wo;
					switch (typePay) {
						// Only the bank route and the default route act here; the other routes are
						// driven by the dedicated callbacks below.
						case WEIXIN_PAY:
							// 支付宝/微信由各自的回调处理
							break;
						case ABC_BANK_PAY:
							startABCBank(wo);
							break;
						default:
							weiXinPay();
							break;
					}
				}
			}

			@Override
			public void successEpay(String url, String back_url) {
				ePay(url, back_url);
			}

			@Override
			public void successMinipay(String userName, String path) {
				ShareUtils shareUtils = new ShareUtils(ConfirmOrderActivityNewVersion.this);
				shareUtils.openMiniPay(userName, path);
			}

			// Needs Alipay installed. With payMethod "chinaums" and a non-empty appPayRequest, the
			// unified plugin is used, with the channel picked by isNewAliPay; otherwise a
			// non-empty url opens in WebPayActivity, and failing that the signed orderStr goes to
			// payV2.
			@Override
			public void successAlipayNew(GetWeiXinPayCodeModel getWeiXinPayCodeModel, String orderInfo, String redirctUrls) {
				redirctUrl = redirctUrls; // 支付结果处理
				boolean isInstall = Utils.isAliPayInstalled(ConfirmOrderActivityNewVersion.this);
				if(isInstall){
					if (getWeiXinPayCodeModel.payMethod.equals("chinaums")
							&&!getWeiXinPayCodeModel.appPayRequest.equals("")){
						if (isNewAliPay) {
							Log.e("xcyPay","调用银联支付(新版支付宝)-->请求体:"+getWeiXinPayCodeModel.appPayRequest);
							payAliPayMinPro(getWeiXinPayCodeModel.appPayRequest);
						}else {
							Log.e("xcyPay","调用银联支付(老版支付宝)-->请求体:"+getWeiXinPayCodeModel.appPayRequest);
							payAliPay(getWeiXinPayCodeModel.appPayRequest);
						}
					}else {
						Log.e("xcyPay", "调用支付宝原生支付");
						if (!getWeiXinPayCodeModel.url.isEmpty()) {
							hideProgressDialog();
							Intent intent = new Intent(ConfirmOrderActivityNewVersion.this, WebPayActivity.class);
							intent.putExtra("url", getWeiXinPayCodeModel.url);
							intent.putExtra("_paytype", _paytype);
							intent.putExtra("orderId", orderId);
							intent.putExtra("type", type);
							startActivity(intent);
						} else {
							Log.e("xcyPay", "orderInfo:"+orderInfo);
							redirctUrl = redirctUrls;
							orderStr = getWeiXinPayCodeModel.orderStr;
							newLiPay();
						}
					}
					}else{
						ToastUtils.showShort("当前手机未安装支付宝!");
					}
				}

			@Override
			public void successWeiXinNew(GetWeiXinPayCodeModel getWeiXinPayCodeModel) {
				if (getWeiXinPayCodeModel != null) {
					redirctUrl = getWeiXinPayCodeModel.redirctUrl; // 支付结果处理
					boolean isInstall = Utils.isWeixinAvilible(ConfirmOrderActivityNewVersion.this);
					if (isInstall) {
						// Same split as the Alipay callback: "chinaums" with a non-empty
						// appPayRequest goes through the unified plugin, anything else sends the
						// server-signed request through the WeChat SDK.
						if (getWeiXinPayCodeModel.payMethod.equals("chinaums")
								&&!getWeiXinPayCodeModel.appPayRequest.equals("")){
							Log.e("xcyPay","调用银联支付(微信)-->请求体:"+getWeiXinPayCodeModel.appPayRequest);

							payWx(getWeiXinPayCodeModel.appPayRequest);
						}else {
							Log.e("xcyPay","调用微信原生支付");
							weiXinPay_new(getWeiXinPayCodeModel);
						}
					} else {
						ToastUtils.showShort("当前手机未安装微信!");
					}
				}
			}

			// tn is the transaction number from the server, handed to the cloud quick-pay
			// assistant.
			@Override
			public void successCloudQuickPass(String tn){
				payCloudQuickPay(tn);
			}

			@Override
			public void faild(String msg) {
				hideProgressDialog();
				Toast.makeText(ConfirmOrderActivityNewVersion.this, msg, Toast.LENGTH_SHORT).show();
			}

		});
	}

	private void weiXinPay_new(GetWeiXinPayCodeModel model){
		// Copies the server-signed fields into the shared PayReq and registers the app id before
		// sending; the outcome arrives as the WX_PAY_ACTION_NAME broadcast handled below.
		NewWeiXinModel result = model.newWeiXinModel;
		if(model != null){
			msgApi.registerApp(result.appid);

			req.appId = result.appid;
			req.partnerId = result.partnerid;
			req.prepayId = result.prepayid;
			req.packageValue = result.wxpackage;
			req.nonceStr = result.noncestr;
			req.timeStamp = result.timestamp;
			req.sign = result.sign;
			msgApi.sendReq(req);
		}
	}

	/**
	 * Hands every current choice to WebPayActivity, which completes the payment there, then
	 * returns 988 and finishes; null coupon ids are passed as null extras.
	 */
	private void doOnLinePay() {
		Intent intent = new Intent(this, WebPayActivity.class);
		intent.putExtra("_paytype", _paytype == null ? "" : _paytype);
		intent.putExtra("orderId", orderId);
		intent.putExtra("type", type);
		intent.putExtra("card_id", merchant_coupon_id);
		intent.putExtra("coupon_id", system_coupon_id);
		intent.putExtra("use_score", use_score);
		intent.putExtra("score_deducte", score_deducte + "");
		intent.putExtra("score_used_count", score_count + "");

		intent.putExtra("use_sys_coupon", use_sys_coupon);
		intent.putExtra("use_mer_coupon", use_mer_coupon);
		intent.putExtra("use_merchant_money", use_merchant_money);
		intent.putExtra("use_balance_money", use_balance_money);

		startActivity(intent);
		setResult(988, new Intent());
		AppManager.getAppManager().finishActivity(ConfirmOrderActivityNewVersion.class);
		finish();
	}

	/**
	 * With a known redirect url the result page opens as paid at once; otherwise the server is
	 * asked, with the SDK's result text, for the page to open, and a failure toasts.
	 */
	private void app_alipay_back(String backdata) {
		hideProgressDialog();

		if(!TextUtils.isEmpty(redirctUrl)){
			Intent intent = new Intent(this, WebPayActivity.class);
			intent.putExtra("_paytype", _paytype);
			intent.putExtra("orderId", orderId);
			intent.putExtra("type", type);
			intent.putExtra("url",redirctUrl);
			intent.putExtra("isWeiXinPaySuccess", true);
			startActivity(intent);
		}else{
			showProgressDialog(SHTApp.getForeign("正在验证..."), true);
			actionUtil.setStringReturn(new InterFaces.interStringReturn() {
				@Override
				public void success(String url) {
					hideProgressDialog();
					Intent intent = new Intent(ConfirmOrderActivityNewVersion.this, WebPayActivity.class);
					intent.putExtra("_paytype", _paytype);
					intent.putExtra("orderId", orderId);
					intent.putExtra("type", type);
					intent.putExtra("url", url);
					intent.putExtra("isWeiXinPaySuccess", true);
					startActivity(intent);
				}

				@Override
				public void faild() {
					Toast(SHTApp.getForeign("支付失败!"));
					hideProgressDialog();
				}
			});
			actionUtil.app_alipay_back(orderId, type, backdata);
		}


	}

	/**
	 * Old flow: builds the order string with out-trade number type + "_" + weixinOrderId (type
	 * "shop" and id "123" give "shop_123"), RSA-signs it, URL-encodes only the signature and
	 * appends the sign type; an encoding failure aborts with a key or account error toast.
	 */
	private void aLiPay() {
        if(isNewAliPay){
            Log.e("xcyPay", "新版原生支付宝支付");
            newLiPay();
        }else {
            Log.e("xcyPay", "老版原生支付宝支付");
		// 根据订单信息开始进行支付
		hideProgressDialog();
		String orderInfo = AliPayUtil.getOrderInfo(pay_alipay_app_pid, pay_alipay_app_count, orderNameString, SHTApp.getForeign("无"),
				stillPay + "", type + "_" + weixinOrderId);
		// 对订单做RSA 签名
		String sign = sign(orderInfo);
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			hideProgressDialog();
			Toast(SHTApp.getForeign("商户私钥或收款账号错误!"));
			return;
		}
		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
		// PayTask.pay blocks until the payment UI returns, so it runs on its own thread and hands
		// the result to the handler.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(ConfirmOrderActivityNewVersion.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
				hideProgressDialog();
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
		}
	}
	private void newLiPay(){
		// Same threading as the old flow; payV2 returns a Map, which the SDK_PAY_FLAG case reads
		// through PayResult.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(ConfirmOrderActivityNewVersion.this);
				// 调用支付接口，获取支付结果
				Map<String,String> result = alipay.payV2(orderStr, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
				hideProgressDialog();
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Signs with the old-flow key; the new flow blanks that key because its order string arrives
	 * already signed.
	 */
	private String sign(String content) {
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	private StringBuffer sb;

	/**
	 * One shared request object, filled either from the server's signed model or by genPayReq from
	 * the prepay reply.
	 */
	PayReq req;
	private Map<String, String> resultunifiedorder;

	/**
	 * Local WeChat flow: the prepay task requests a prepay id in the background, then builds and
	 * sends the request.
	 */
	private void weiXinPay() {
		GetPrepayIdTask getPrepayId = new GetPrepayIdTask();
		getPrepayId.execute();
	}

	/**
	 * Flattens a one-level XML reply into a map, skipping the root xml tag; for example, a root
	 * holding prepay_id abc gives {prepay_id=abc}. Any parse error is logged and null is returned.
	 */
	public Map<String, String> decodeXml(String content) {

		try {
			Map<String, String> xml = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				String nodeName = parser.getName();
				switch (event) {
					case XmlPullParser.START_DOCUMENT:

						break;
					case XmlPullParser.START_TAG:

						if (!"xml".equals(nodeName)) {
							xml.put(nodeName, parser.nextText());
						}
						break;
					case XmlPullParser.END_TAG:
						break;
				}
				event = parser.next();
			}
			return xml;
		} catch (Exception e) {
			Log.e("orion", e.toString());
		}
		return null;

	}

	@Override
	public int getConentLayout() {
		return R.layout.activity_new_comfirmorder2;
	}

	/**
	 * 生成package的签名,
	 *
	 * @param params
	 * @return
	 */
	private String genPackageSign(List<NameValuePair> params) {
		// Joins name=value& in list order, appends key= and the API key, and returns the
		// upper-case MD5 hex. WeChat Pay needs the names in ascending order, which genProductArgs
		// and genPayReq keep by adding them alphabetically.
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(SHTApp.API_KEY);

		String packageSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
		Log.e("orion", packageSign);
		return packageSign;
	}

	/**
	 * Builds the unified-order parameters alphabetically, signs them, appends sign last and
	 * serialises to XML. out_trade_no is type + "_" + weixinOrderId, or a random hash when no
	 * order id is known. Any exception returns null, and the prepay task then reports a config
	 * error.
	 */
	private String genProductArgs() {
		StringBuffer xml = new StringBuffer();

		try {
			String nonceStr = genNonceStr();
			xml.append("</xml>");
			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			packageParams.add(new BasicNameValuePair("appid", SHTApp.WEIXINAPPID));
			packageParams.add(new BasicNameValuePair("body", orderNameString));
			packageParams.add(new BasicNameValuePair("mch_id", SHTApp.mch_id));
			packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
			packageParams.add(new BasicNameValuePair("notify_url", UrlUtil.weiXinPaySuccess2()));
			packageParams.add(new BasicNameValuePair("out_trade_no", weixinOrderId == null ? genOutTradNo() : type + "_" + weixinOrderId));
			packageParams.add(new BasicNameValuePair("spbill_create_ip", "127.0.0.1"));
			// Amount in cents: stillPay 0.29 gives 29 through mul, where the plain double product
			// would truncate to 28.
			int a = (int) mul(stillPay, 100);
			packageParams.add(new BasicNameValuePair("total_fee", a + ""));
			packageParams.add(new BasicNameValuePair("trade_type", "APP"));

			String sign = genPackageSign(packageParams);
			packageParams.add(new BasicNameValuePair("sign", sign));

			String xmlstring = toXml(packageParams);
			// Re-reads the UTF-8 bytes as ISO-8859-1, so each byte becomes one char with the same
			// code.
			return new String(xmlstring.getBytes(), "ISO8859-1");

		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * Multiplies through BigDecimal built from Double.toString, giving the decimal result the
	 * strings show rather than the binary product; for example 0.29 times 100 gives 29.0 instead
	 * of 28.999999999999996.
	 */
	public static double mul(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));

		return b1.multiply(b2).doubleValue();
	}

	/**
	 * Wraps each value in a tag named by its parameter inside a root xml element, in list order.
	 */
	private String toXml(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		sb.append("<xml>");
		for (int i = 0; i < params.size(); i++) {
			sb.append("<" + params.get(i).getName() + ">");
			sb.append(params.get(i).getValue());
			sb.append("</" + params.get(i).getName() + ">");
		}
		sb.append("</xml>");
		return sb.toString();
	}

	/**
	 * Needs resultunifiedorder from the prepay reply. Builds the client request with package
	 * "Sign=WXPay", a fresh nonce and a timestamp in seconds, then signs its six fields in
	 * ascending name order.
	 */
	private void genPayReq() {
		req.appId = SHTApp.WEIXINAPPID;
		req.partnerId = SHTApp.mch_id;
		req.prepayId = resultunifiedorder.get("prepay_id");
		req.packageValue = "Sign=WXPay";
		req.nonceStr = genNonceStr();
		req.timeStamp = String.valueOf(genTimeStamp());

		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

		req.sign = genAppSign(signParams);

		sb.append("sign\n" + req.sign + "\n\n");

	}

	/**
	 * Same scheme as genPackageSign over the client-side fields; the signed string is also
	 * appended to sb.
	 */
	private String genAppSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(SHTApp.API_KEY);

		this.sb.append("sign str\n" + sb.toString() + "\n\n");
		String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
		return appSign;
	}

	/**
	 * MD5 hex of a random integer from 0 to 9999.
	 */
	private String genNonceStr() {
		Random random = new Random();
		return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
	}

	/**
	 * Seconds since the epoch, as WeChat expects for timeStamp.
	 */
	private long genTimeStamp() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Fallback out-trade number built the same way as the nonce.
	 */
	private String genOutTradNo() {
		Random random = new Random();
		return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
	}

	private void sendPayReq() {
		msgApi.registerApp(SHTApp.WEIXINAPPID);
		msgApi.sendReq(req);
	}

	private class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String, String>> {

		/**
		 * Runs on the main thread: a map builds and sends the request, null hides the dialog and
		 * shows a config error.
		 */
		@Override
		protected void onPostExecute(Map<String, String> result) {
			Log.e("xcyPay","支付参数:"+result);
			if (result != null) {
				sb.append("prepay_id\n" + result.get("prepay_id") + "\n\n");
				resultunifiedorder = result;
				genPayReq();
				sendPayReq();
			} else {
				hideProgressDialog();
				Toast(SHTApp.getForeign("微信支付配置错误！"));
			}
		}

		/**
		 * Posts the XML to the unified-order endpoint; a null body or a reply containing the
		 * signature-error text gives null, otherwise the decoded map.
		 */
		@Override
		protected Map<String, String> doInBackground(Void... params) {

			String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
			String entity = genProductArgs();

			byte[] buf = UtilNet.httpPost(url, entity);
			if (buf == null) {
				return null;
			}

            String content = new String(buf);
			Log.e("orion", content);
			if (content.contains(SHTApp.getForeign("签名错误"))) {
                hideProgressDialog();
                return null;
            }
			Map<String, String> xml = decodeXml(content);
			return xml;
		}
	}

	/**
	 * Null, empty or unparsable text gives 0 instead of an exception.
	 */
	private double stringToDouble(String data) {
		double sdouble = 0;
		try {
			if (!TextUtils.isEmpty(data)) {
				sdouble = Double.parseDouble(data);
			}
		} catch (Exception e) {
		}
		return sdouble;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back also returns 988 and removes this activity through AppManager; super then handles
		// the key as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(988, new Intent());
			AppManager.getAppManager().finishActivity(ConfirmOrderActivityNewVersion.class);
		}
		return super.onKeyDown(keyCode, event);
	}

	/*********** 银联渠道支付 start *********/
	private double offlinePay;

	/**
	 * Public key on LiveDataBus; a value posted under it makes ininlayout's observer run
	 * app_alipay_back.
	 */
	public static final String ALIPAY_ACTION_NAME = "com.alipay.pay";
	/**
	 * Broadcast action that mBroadcastReceiver handles for WeChat results; it is registered only
	 * for the lifetime of this activity.
	 */
	private static final String WX_PAY_ACTION_NAME = "com.weixin.pay";

	//银联渠道微信支付
	private void payWx(String tn) {
		// tn is the appPayRequest from the server reply, passed to the plugin as is.
		UnifyPayRequest request = new UnifyPayRequest();
		request.payChannel = "01";  // 微信的支付
		request.payData = tn;
		UnifyPayPlugin.getInstance(this).sendPayRequest(request);
	}

	//银联渠道小程序支付宝支付
	private void payAliPayMinPro(String tn) {
		UnifyPayRequest request = new UnifyPayRequest();
		request.payChannel = "04";  // 支付宝小程序支付
		request.payData = tn;
		UnifyPayPlugin.getInstance(this).sendPayRequest(request);
	}

	//银联渠道老版本支付宝支付
	private void payAliPay(String tn) {
		UnifyPayRequest request = new UnifyPayRequest();
		request.payChannel = "02";  // 支付宝支付
		request.payData = tn;
		UnifyPayPlugin.getInstance(this).sendPayRequest(request);
	}

	/***************end***************/

	//云闪付
	private void payCloudQuickPay(String tn){
			//tn为交易控制返回的tn号
			Log.e("xcyPay", "云闪付 tn="+tn);
			// The assistant reports back through onActivityResult with a pay_result extra; a
			// RuntimeException at launch is caught and shown as a launch-failure toast.
			try {
				UPPayAssistEx.startPay(ConfirmOrderActivityNewVersion.this, null, null, tn, "00");
			} catch (RuntimeException e) {
				e.printStackTrace();
				ToastUtils.showShort("调起云闪付失败");
				Log.e("xcyPay", "云闪付崩溃");
			}
	}



	//微信支付回调
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		// weixinpaycode 0 posts WX_PAY_SUCCESS at once; any other code, including the -1 default
		// when the extra is missing, posts the failure message after 200 ms.
		@Override
		public void onReceive(Context context, Intent intent) {

			Log.e("xcyPay", "进入广播");
			String action = intent.getAction();
			if (action.equals(WX_PAY_ACTION_NAME)) {
				int weixinpaycode = intent.getIntExtra("weixinpaycode", -1);
				if (weixinpaycode == 0) {
					handler.sendEmptyMessage(WX_PAY_SUCCESS);
				} else {

					handler.sendEmptyMessageDelayed(7, 200);
				}
			}
		}
	};


	/**
	 * get the sign type we use. 获取签名方式
	 */
	private String getSignType() {
		// Appended after the signature in the old Alipay order string to name RSA as the scheme.
		return "sign_type=\"RSA\"";
	}





}
