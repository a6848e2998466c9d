package com.tortevia.pingtai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.KDTipsAdapter;
import com.tortevia.pingtai.dialog.ChooseAddressDialog;
import com.tortevia.pingtai.dialog.ChooseClockTimeDialog;
import com.tortevia.pingtai.dialog.ChooseTimeDialog;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.InteractiveSingleBtnDialog;
import com.tortevia.pingtai.model.CouponModel;
import com.tortevia.pingtai.model.FenBaoListModel;
import com.tortevia.pingtai.model.KDTipsModel;
import com.tortevia.pingtai.model.RepurchaseFatherModel;
import com.tortevia.pingtai.model.SendClockTimeFatherModel;
import com.tortevia.pingtai.model.SendTimeFatherModel;
import com.tortevia.pingtai.model.SubmitGoodsModel;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.userdefineview.MyScrollView;
import com.tortevia.pingtai.util.Utils;
import java.util.ArrayList;
import java.util.List;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import butterknife.ButterKnife;
import com.alleFen.bean.DiscountBean;
import com.alleFen.bean.MembershipCardInfo;
import com.alleFen.utils.ListUtil;
import com.alleFen.utils.NumberUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.AppendDiscount;
import com.tortevia.pingtai.model.ConfirmOrderContentModel;
import com.tortevia.pingtai.model.ConfirmOrderResultModel;
import com.tortevia.pingtai.model.FullGiftModel;
import com.tortevia.pingtai.model.GroupAddress;
import com.tortevia.pingtai.model.KDOrderSaveContentModel;
import com.tortevia.pingtai.model.KDSubmitContentModel;
import com.tortevia.pingtai.model.KDSubmitResultModel;
import com.tortevia.pingtai.model.MerCouponModel;
import com.tortevia.pingtai.model.NewNoteModel;
import com.tortevia.pingtai.model.PayConfigMdoel;
import com.tortevia.pingtai.model.RepurchaseGoodsModel;
import com.tortevia.pingtai.model.SendClockTimeModel;
import com.tortevia.pingtai.model.SendTimeModel;
import com.tortevia.pingtai.model.SubmitPickAddressModel;
import com.tortevia.pingtai.model.SubmitUserAddressModel;
import com.tortevia.pingtai.model.SystemCouponModel;
import com.tortevia.pingtai.model.UpgradeVipModel;
import com.tortevia.pingtai.model.ZiTiAddressModel;
import com.tortevia.pingtai.userdefineview.RoundedImageViewNew2;
import com.tortevia.pingtai.util.CommonUtil;
import com.tortevia.pingtai.util.JsonUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.VolleyRequest;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 提交订单
 *
 * Order submit page: result handling, the tips dialog, and the repurchase ("huan gou")
 * goods section with its price summary and selectable goods item views.
 *
 * Order submission page. It shows delivery or pickup options, time slots, fees and discounts for
 * one store or cart.
 *
 * Order confirmation for delivery (type 0) or pickup (type 1). It checks the form, submits the
 * order and reloads prices, coupons and card discount through payCheck.
 *
 * Order-confirm screen for shop orders. Each confirm request returns the prices, coupons and card
 * offers that fill the page.
 */
public class KDSubmitActivityNewVersion extends BaseActivityForSwipeBack implements View.OnClickListener {
	/**
	 * Same text as the tag that payCheck sets on its request and cancels by before each new
	 * request.
	 */
	private static final String PAYCHECKTAG = "PAYCHECK";
	/**
	 * Holds the same value as the literal 3 that loadHasPayGoodsList uses as the collapsed row
	 * count for the goods list.
	 */
	private static final int SHOWGOODSCOUNT = 3;
	/**
	 * Same text as the tag doAction puts on the page-load request; onDestroy cancels pending
	 * requests by this tag.
	 */
	private static final String TAG = "KDSubmitActivity";
	/**
	 * Same text as the tag shared by saveOrderNew and saveOrder, so starting either cancels a
	 * pending request of the other; onDestroy cancels by it too.
	 */
	private static final String TAG2 = "KDSubmitActivity2";
	private static final String gruyColor = "#cccccc";
	private static final String redColor = "#ff2c4c";

	/**
	 * Grey used for the check icon of an unselected repurchase item and of the unchecked
	 * membership card row; a selected item uses SHTApp.mobile_head_color instead.
	 */
	private static final int huise = Color.parseColor("#e6e6e6");
	/**
	 * Set by doAction when the store is pickup-only (delivery_type 2) but the response has no
	 * pickup address; while it is non-empty, confirm only shows this text and returns.
	 */
	private String ZITIERRORMSG;
	private KDTipsAdapter adapter;
	private InteractiveDialog addMoneyDialog;
	private ChooseAddressDialog addressDialog;
	private String adress_id;
	private double app_cheap;
	private TextView btn_sure;
	private TextView bz_content;
	/**
	 * Filled from pay_config in each confirm or payCheck response; a value of 0 hides the
	 * re_zhekou row.
	 */
	private double card_discount;//会员卡折扣
	private String cartid;
	/**
	 * Box (packing) charge summed over the selected repurchase goods by refreshHGView; yhHG and
	 * zjHG below hold the savings and the price sums from the same loop.
	 */
	private double chfHG;
	/**
	 * is_choosable of the chosen timed-delivery slot: 0 makes confirm reject a timed order, and 2
	 * makes both submit buttons show showAddMoneyDialog instead of submitting.
	 */
	private int choosable;
	private ChooseClockTimeDialog chooseClockTimeDialog;
	private TextView content;
	private List<KDTipsModel> cue_field;
	/**
	 * Comma-joined goods ids of the selected repurchase items, rebuilt by refreshHGView and sent
	 * as rep_goods_id; an empty string leaves the parameter out.
	 */
	private String currentGoodsStr;
	/**
	 * Rep id of the repurchase list, set when an item is selected and cleared when any item is
	 * deselected; sent as rep_id only while non-empty.
	 */
	private String currentRepId;

	//dFint, dSint为自提时间选择的索引
	private int dFint;
	/**
	 * dFint and dSint index the day and the slot in pick_time_list; doAction resets either to 0
	 * when it falls outside the current list, and the pickup time dialog writes them back.
	 */
	private int dSint;
	private double dabaoMoney;// 打包费 //打包费金额
	/**
	 * With deliverExtraPrice 1 and a positive start_send_money the surcharge notice tv_desc_new is
	 * shown; with 1 and the pickup row hidden, extra_price_double is added to the order total.
	 */
	private int deliverExtraPrice;//判断是否有打包费or早起送费用 0没有 >0有
	/**
	 * Delivery-fee reductions from the load response; a reduction applies when its time_select
	 * equals the chosen slot's time_select and isCheckPass accepts its type.
	 */
	private List<CouponModel> deliver_minus_list;
	private List<SendTimeFatherModel> deliver_time_list;
	private double delivery_fee_reduce;//配送费减免金额

	//     满减类型
	private String delivery_fee_reduce_type1;
	/**
	 * Raw reduction-type strings for keys 1 to 3; isManJian compares them with "manjian" to choose
	 * which coupon type isCheckPass accepts.
	 */
	private String delivery_fee_reduce_type2;
	private String delivery_fee_reduce_type3;
	/**
	 * delivery_free of the chosen delivery slot; refreshPage shows te_send_free when it is 1.
	 */
	private int delivery_free;
	/**
	 * Store mode from the load response, driving the switch in doAction: 0 delivery only, 1
	 * delivery with timing tabs, 2 pickup only, 3 both tabs, 4 both tabs with timing, 5 delivery
	 * with its own label.
	 */
	private int delivery_type;
	private CustomProgress dialog;
	private TextView discount;
	private EditText et_choosepickname;
	private EditText et_choosepickphone;
	private String extra_price;
	/**
	 * Number form of the extra_price extra; the string stays for the notice text and this value
	 * goes into the totals.
	 */
	private double extra_price_double;
	private TextView fp_content;
	/**
	 * goodsList holds grouped goods and is filled when a cartid was passed; goods_list holds a
	 * flat list and is filled when cartid is empty.
	 */
	private List<FenBaoListModel> goodsList;
	private List<SubmitGoodsModel> goods_list;
	/**
	 * 1 when the confirm response says merchant coupons exist; with no coupon applied, the row
	 * then reads as "not used" rather than "none available". has_system_coupon does the same for
	 * the platform coupon row.
	 */
	int has_merchant_coupon;

	int has_system_coupon;
	private TextView huiyuan_checked;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private InteractiveSingleBtnDialog interactiveDialog;
	private InteractiveSingleBtnDialog interactiveSingleBtnDialog;
	private boolean isChooseClickNewAddress;//修改地址
	/**
	 * Both flags are set when a new address comes back from the address screen; each time dialog
	 * clears its own flag after loading its data again.
	 */
	private boolean isChooseNewAddress;

	//time相关
	private boolean is_time_delivery;// 是否预约送达
	/**
	 * Fee-reduction rows are added to li_add_discont_son, and li_add_discont is shown once a
	 * reduction or discount row exists.
	 */
	private LinearLayout li_add_discont;
	private LinearLayout li_add_discont_son;
	private LinearLayout li_add_goods_list;
	private LinearLayout li_choosetime;
	private LinearLayout li_fp;

	// 自提
	private LinearLayout li_ziti_mian;
	private ListView listview;
	private LinearLayout ll_add_rule_view;
	private LinearLayout ll_select_pick_time;

	private int mCFint;
	/**
	 * mCFint and mCSint index the day and slot of the timed-delivery (clock) list; doAction sets
	 * both to 0 before each load and then to the recommended slot if found.
	 */
	private int mCSint;

	private int mFint;
	/**
	 * mFint and mSint index the day and slot in deliver_time_list; doAction clamps them to 0 when
	 * they fall outside the list.
	 */
	private int mSint;
	@BindView(R.id.te_sys_discount_tips)
	TextView mTeSysDiscountTips;

	/**
	 * Price of the membership card while its row is checked, 0 otherwise; added to the bottom
	 * total. mVipCardReduceMoney gets the same price and is added to the bottom discount.
	 */
	private double mVipCardMoney;
	private double mVipCardReduceMoney;
	private String mer_id;
	private String merchant_coupon_id;
	private TextView name_phone;
	private TextView name_phone2;
	private String orderString;
	private String order_detail_url;
	/**
	 * Temporary order id returned by each successful confirm response; sent as tmp_order_id by
	 * doAction and saveOrder and passed to the coupon picker, so it is empty until the first
	 * confirm returns.
	 */
	private String order_id;
	private double originalTotalMoney;
	/**
	 * originalTotalMoney is the goods price and originalYouHuiPay the discount_price, both from
	 * the load response; refreshPage builds its local totals from them.
	 */
	private double originalYouHuiPay;
	private String pick_addr_id;
	private List<SendTimeFatherModel> pick_time_list;
	private ChooseTimeDialog pickimeDialog;
	/**
	 * Platform discount from the load response; 10 or any value not above 0 means none, otherwise
	 * refreshPage multiplies the subtotal by plat_discount and then by 0.01.
	 */
	private double plat_discount;
	private RadioButton radio_btn1;
	private RadioGroup radio_group;
	private View re_note;
	private RelativeLayout re_peisong;
	private RelativeLayout re_ptyhq;
	private RelativeLayout re_send_money;
	private RelativeLayout re_sjyhq;
	private RelativeLayout re_ziti;
	/**
	 * Repurchase offer from the last load; loadHuanGouView draws it and refreshHGView sums its
	 * selected goods.
	 */
	private RepurchaseFatherModel repurchase_list;
	private RelativeLayout rl_now_pick_time;
	private RelativeLayout rl_rule;// 配送规则布局
	private RelativeLayout rl_select_pick_time;
	private double sendMoney;//配送费
	private double sendMoney1;
	/**
	 * sendMoney1 and sendMoney_reduce keep the delivery fee and its reduction while pickup is
	 * chosen, because pickup zeroes both; choosing delivery again copies them back.
	 */
	private double sendMoney_reduce;
	/**
	 * Pickup time as "ymd hour_minute"; confirm requires it for pickup, and
	 * refreshPageForTwoRequest skips the confirm request without it.
	 */
	private String showPickTime;

	// 送出日期，时间
	private String showTime;
	/**
	 * Minimum order amount passed in by the starting screen; only its sign and its value in the
	 * notice text are used here.
	 */
	private double start_send_money;
	private String store_id;
	private TextView store_name;
	private String system_coupon_id;
	@BindView(R.id.te_peisong)
	TextView tePeisong;
	private TextView te_bottom_dzf;
	private TextView te_bottom_youhui;
	private TextView te_choosepicktime;
	private TextView te_choosesendtime;
	private TextView te_choosesendtime2;
	private TextView te_dabao;
	private TextView te_dabao_name;
	private TextView te_detail;
	private TextView te_detail2;
	private TextView te_dingdan;
	private TextView te_dzf;
	private TextView te_mer_discount;
	private TextView te_phone;
	private TextView te_send;
	private TextView te_send_free;
	private TextView te_send_name;
	private TextView te_ssq;
	private TextView te_sys_discount;
	private TextView te_youhui;
	private TextView te_ziti;
	private TextView te_zrf;
	/**
	 * Id of the chosen timed slot, or "0" after doAction finds no usable slot; sent as time_id for
	 * timed delivery.
	 */
	private String time_id;
	private String time_info;//配送时间的值
	private String time_show_hour_minute;
	/**
	 * String "1" to "3" from the load response for setDeliverTabVisibility; "2" and "3" also turn
	 * on the search for the recommended slot.
	 */
	private String timing_delivery;
	private List<SendClockTimeFatherModel> timing_delivery_time_list;
	/**
	 * Tip of the chosen timed slot; showAddMoneyDialog puts it into its summary only when the
	 * dialog is first built.
	 */
	private String tips;
	private TextView tv_chf_hg;
	private TextView tv_desc_new;
	private TextView tv_discount_desc_new;
	private TextView tv_explanedGoodList;
	private TextView tv_heji_hg;
	private TextView tv_hg_discount_desc;
	private TextView tv_huan;
	private TextView tv_text172;
	private TextView tv_ziti_time_desc;
	private double yhHG;

	private double zjHG;

	private int type = 0;// 0-配送 //配送方式 0为配送 1为自提
	/**
	 * Toggled by the re_explaned row; loadHasPayGoodsList shows all goods when true and the first
	 * three entries when false.
	 */
	private boolean isExplanedGoodList = false;

	/**
	 * Goods ids the user selected in the repurchase section; kept across reloads so
	 * loadHuanGouView can mark the same goods selected in a new response.
	 */
	private List<String> selectGoodsIds = new ArrayList<>();
	/**
	 * is_deliver of the user's address; when false, refreshPage shows a delivery fee of 0.
	 */
	private boolean mIsDeliver = false;
	/**
	 * True only for the pay-for-others button; saveOrder then starts ZRFActivityNewVersion instead
	 * of ConfirmOrderActivityNewVersion, and resets it after starting it or on failure.
	 */
	private boolean isCickZRF = false;
	private boolean isShow = false;

	/**
	 * While true, a successful load leaves the progress dialog up so it stays until the confirm
	 * response; the confirm, payCheck and load error paths set it back to false.
	 */
	private boolean isRefreshCard = false;
	/**
	 * Label for the delivery tab in delivery_type 0 and 3.
	 */
	private String DELIVER_NAME = SHTApp.getForeign("配送上门");

	/**
	 * "1" asks the server to apply coupons. It is sent as-is on every request.
	 */
	//优惠券参数  1使用 0为不使用【系统优惠券，商家优惠券】
	private String use_sys_coupon = "1";//是否使用系统优惠券 1：使用 0：不使用
	/**
	 * use_mer_coupon, use_merchant_money and use_balance_money are sent the same way; the coupon
	 * picker result sets the coupon flags to "1" or "0".
	 */
	private String use_mer_coupon = "1";//是否使用商家优惠券 1：使用 0：不使用
	private String use_merchant_money = "0";//是否使用购物金 1：使用 0：不使用
	private String use_balance_money = "0";//是否使用余额 1：使用 0：不使用
	private String orderType = "shop";//查询订单类型 如果是超市传值shop;

	/**
	 * Sent as open_membership_card and upgrade_vip_level in load, confirm and submit requests;
	 * toggled only by the membership card row.
	 */
	private int huiYuanSelect = 0;//是否选中会员卡 0：没选择 1：选择

	/**
	 * Hides the progress dialog, clears the time and tips lists, removes the page from AppManager
	 * and cancels pending load, confirm and submit requests so their callbacks do not update a
	 * destroyed page.
	 */
	@Override
	public void onDestroy() {//销毁方法
		hideProgressDialog();//隐藏进度条对话框
		if (deliver_time_list != null) {
			deliver_time_list.clear();
		}
		if (pick_time_list != null) {
			pick_time_list.clear();
		}
		if (cue_field != null) {
			cue_field.clear();
		}
		AppManager.getAppManager().finishActivity(KDSubmitActivityNewVersion.class);//销毁当前页面
		SHTApp.getHttpQueue().cancelAll(KDSubmitActivityNewVersion.TAG2);
		SHTApp.getHttpQueue().cancelAll(TAG);
		super.onDestroy();
	}

	/**
	 * Binds every view, sets texts through SHTApp.getForeign, reads the intent extras, wires the
	 * listeners and starts the first load with doAction. It reads tePeisong, which ButterKnife
	 * binds, so it must run after ButterKnife.bind.
	 */
	public void ininlayout() {
		radio_group = findViewById(R.id.radio_group);//配送方式
		radio_btn1 = findViewById(R.id.radio_btn1);//实时配送
		rl_now_pick_time = findViewById(R.id.rl_now_pick_time);
		rl_select_pick_time = findViewById(R.id.rl_select_pick_time);
		ll_select_pick_time = findViewById(R.id.ll_select_pick_time);


		rl_rule = findViewById(R.id.rl_rule);// 配送规则
		ll_add_rule_view = findViewById(R.id.ll_add_rule_view);

		((TextView) findViewById(R.id.tv_text38)).setText(SHTApp.getForeign("平台优惠券"));//平台优惠券
		btn_sure = findViewById(R.id.btn_sure);//确认按钮
		btn_sure.setText(SHTApp.getForeign("提交订单"));
		((TextView) findViewById(R.id.tv_choose_address)).setText(SHTApp.getForeign("更改配送地址"));
		changeTextColor(((TextView) findViewById(R.id.tv_choose_address)));

		((TextView) findViewById(R.id.tv_choose_address2)).setText(SHTApp.getForeign("更改配送地址"));
		((TextView) findViewById(R.id.a2)).setText(SHTApp.getForeign("更改自提地址"));
		changeTextColor(((TextView) findViewById(R.id.a2)));
		((TextView) findViewById(R.id.te_error)).setText(SHTApp.getForeign("抱歉！该商家暂未添加自提点，无法购买。"));
		((RadioButton) findViewById(R.id.radio_btn1)).setText(SHTApp.getForeign("实时配送"));
		((RadioButton) findViewById(R.id.radio_btn2)).setText(SHTApp.getForeign("定时配送"));
		((TextView) findViewById(R.id.tv_text156)).setText(SHTApp.getForeign("送达时间"));
		((TextView) findViewById(R.id.tv_text170)).setText(SHTApp.getForeign("配送时间"));
		((TextView) findViewById(R.id.tv_text171)).setText(SHTApp.getForeign("配送规则"));
		tv_text172 = findViewById(R.id.tv_text172);
		tv_text172.setText(SHTApp.getForeign("展开"));
		tv_text172.setOnClickListener(this);
		((TextView) findViewById(R.id.te_choosesendtime)).setText(SHTApp.getForeign("请选择送达时间"));
		((TextView) findViewById(R.id.te_choosesendtime2)).setText(SHTApp.getForeign("请选择配送时间"));
		tv_ziti_time_desc = findViewById(R.id.tv_text157);//自提时间
		tv_ziti_time_desc.setText(SHTApp.getForeign("自提时间"));
		((TextView) findViewById(R.id.te_choosepicktime)).setText(SHTApp.getForeign("请选择自提时间"));
		changeTextColor((TextView) findViewById(R.id.te_choosepicktime));
		((TextView) findViewById(R.id.tv_text158)).setText(SHTApp.getForeign("联系人姓名"));
		((TextView) findViewById(R.id.et_choosepickname)).setHint(SHTApp.getForeign("请输入自提人姓名"));
		((TextView) findViewById(R.id.tv_text159)).setText(SHTApp.getForeign("联系人手机"));
		((TextView) findViewById(R.id.tv_explanedGoodList)).setText(SHTApp.getForeign("展开\u062a\u0649\u062e\u0649\u0645\u06c7 \u0643\u06c6\u067e"));
		((TextView) findViewById(R.id.tv_text160)).setText(SHTApp.getForeign("商家对总价的折扣率:"));
		((TextView) findViewById(R.id.tv_text161)).setText(SHTApp.getForeign("商家会员卡折扣"));
		((TextView) findViewById(R.id.tv_text162)).setText(SHTApp.getForeign("APP优惠"));
		((TextView) findViewById(R.id.tv_text163)).setText(SHTApp.getForeign("商家优惠券"));
		((TextView) findViewById(R.id.tv_text164)).setText(SHTApp.getForeign("订单备注"));
		((TextView) findViewById(R.id.tv_text165)).setText(SHTApp.getForeign("发票抬头"));
		((EditText) findViewById(R.id.et_choosepickphone)).setHint(SHTApp.getForeign("例：0435 000 000"));
		changeTextColor((TextView) findViewById(R.id.et_choosepickname));
		changeTextColor((TextView) findViewById(R.id.et_choosepickphone));
		te_mer_discount = findViewById(R.id.te_mer_discount);//商家优惠卷
		te_sys_discount = findViewById(R.id.te_sys_discount);//平台优惠卷
		// 找人代付
		te_zrf = findViewById(R.id.te_zrf);
		te_send_free = findViewById(R.id.te_send_free);
        // Stored flag; only 1 makes the pay-for-others button visible.
        int isOpenPayForOthers = new UserStore(this).getInt("is_open_pay_for_others",0);//是否开启找人付
        te_zrf.setText(SHTApp.getForeign("找人付"));
        te_zrf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same rule as the submit button: a timed order whose slot has is_choosable 2
				// shows the choice dialog instead of submitting.
				if(is_time_delivery && choosable == 2){
					showAddMoneyDialog();
				}else{
					// Marks this submit as pay-for-others so saveOrder opens ZRFActivityNewVersion
					// with the new order.
					isCickZRF = true;
					confirm();
				}
			}
		});
        if (isOpenPayForOthers == 1){
            te_zrf.setVisibility(View.VISIBLE);
        }
        

		te_sys_discount.setText(SHTApp.getForeign("不使用优惠券"));
		te_mer_discount.setText(SHTApp.getForeign("不使用优惠券"));
		findViewById(R.id.tv_choose_address2).setOnClickListener(KDSubmitActivityNewVersion.this);
		changeBackgroundResources(findViewById(R.id.re_choose_color_top));
		changeBackgroundResources(findViewById(R.id.re_top_main));
		
		AppManager.getAppManager().addActivity(this);

		// Intent extras from the starting screen; extra_price is parsed once here with
		// Utils.stringToDouble for the totals.
		start_send_money = getIntent().getDoubleExtra("start_send_money", 0);
		extra_price = getIntent().getStringExtra("extra_price");
		extra_price_double = Utils.stringToDouble(extra_price);

		listview = findViewById(R.id.listview);
		// The adapter gets its list and is attached to the list view only when a load returns tips
		// fields.
		adapter = new KDTipsAdapter(getApplicationContext());

		// 返回
		findViewById(R.id.top_backs).setOnClickListener(this);

		// 0 when the extra is missing, which turns off both the surcharge notice and the surcharge
		// in the totals.
		deliverExtraPrice = getIntent().getIntExtra("deliverExtraPrice", 0);
		//自提布局
		li_ziti_mian = findViewById(R.id.li_ziti_mian);
		li_choosetime = findViewById(R.id.li_choosetime);
		te_bottom_youhui = findViewById(R.id.te_bottom_youhui);
		orderString = getIntent().getStringExtra("orderString");
		cartid = getIntent().getStringExtra("cartid");
		store_id = getIntent().getStringExtra("store_id");
		
		// Must exist before the next call, because showProgressDialog does nothing while dialog is
		// null.
		dialog = new CustomProgress(this);

		showProgressDialog(SHTApp.getForeign("加载中..."), true);
		te_ziti = findViewById(R.id.te_ziti);
		te_ziti.setOnClickListener(this);
		tePeisong.setOnClickListener(this);
		tePeisong.setSelected(true);
		tePeisong.setText(SHTApp.getForeign("配送上门"));
		te_ziti.setText(SHTApp.getForeign("到店自取"));
		changeTextColor(tePeisong);
		changeTextColor(te_ziti);
		// 地址
		te_detail = findViewById(R.id.te_detail);
		te_detail2 = findViewById(R.id.te_detail2);
		name_phone = findViewById(R.id.name_phone);
		name_phone2 = findViewById(R.id.name_phone2);
		re_peisong = findViewById(R.id.re_peisong);
		re_peisong.setOnClickListener(KDSubmitActivityNewVersion.this);
		re_ziti = findViewById(R.id.re_ziti);
		te_ssq = findViewById(R.id.te_ssq);
		te_phone = findViewById(R.id.te_phone);

		imageLoader = ImageLoader.getInstance();
		store_name = findViewById(R.id.store_name);
		li_add_goods_list = findViewById(R.id.li_add_goods_list);
		inflater = LayoutInflater.from(getApplicationContext());
		li_add_discont = findViewById(R.id.li_add_discont);
		li_add_discont_son = findViewById(R.id.li_add_discont_son);
		// 打包费
		te_dabao = findViewById(R.id.te_dabao);
		te_dabao_name = findViewById(R.id.te_dabao_name);
		// 配送费
		te_send_name = findViewById(R.id.te_send_name);
		te_send = findViewById(R.id.te_send);
		te_youhui = findViewById(R.id.te_youhui);
		// 总价
		te_dingdan = findViewById(R.id.te_dingdan);
		// 实际支付
		te_dzf = findViewById(R.id.te_dzf);

		// 提交订单
		btn_sure.setOnClickListener(KDSubmitActivityNewVersion.this);

		// 实时配送
		rl_now_pick_time.setOnClickListener(KDSubmitActivityNewVersion.this);
		// 定时配送
		rl_select_pick_time.setOnClickListener(KDSubmitActivityNewVersion.this);
		te_choosesendtime = findViewById(R.id.te_choosesendtime);
		te_choosesendtime2 = findViewById(R.id.te_choosesendtime2);
		changeTextColor(te_choosesendtime);
		changeTextColor(te_choosesendtime2);
		te_bottom_dzf = findViewById(R.id.te_bottom_dzf);
		// 发票
		li_fp = findViewById(R.id.li_fp);
		li_fp.setOnClickListener(KDSubmitActivityNewVersion.this);

		// First page load; its response fills the page and leads to the first confirm request.
		doAction();
		re_ziti.setOnClickListener(this);
		findViewById(R.id.re_explaned).setOnClickListener(KDSubmitActivityNewVersion.this);

		// 点击备注标签进入备注编辑页
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Opens the editor for one tips field with request code 110; the position comes
				// back in the result so onActivityResult writes the text into the same list item.
				KDTipsModel model = adapter.getList().get(position);
				Intent intent = new Intent(KDSubmitActivityNewVersion.this,
						KDTipsActivity.class);
				intent.putExtra("name", model.getName());
				intent.putExtra("position", position);
				intent.putExtra("isFromList", true);
				intent.putExtra("content", model.getContent());
				startActivityForResult(intent, 110);
			}
		});

		re_send_money = findViewById(R.id.re_send_money);
		
		tv_discount_desc_new = findViewById(R.id.tv_discount_desc_new);
		discount = findViewById(R.id.discount);
		content = findViewById(R.id.content);
		findViewById(R.id.dd_bz).setOnClickListener(KDSubmitActivityNewVersion.this);
		bz_content = findViewById(R.id.bz_content);
		bz_content.setHint(SHTApp.getForeign("口味、偏好等要求"));

		fp_content = findViewById(R.id.fp_content);

		tv_desc_new = findViewById(R.id.tv_desc_new);
		tv_explanedGoodList = findViewById(R.id.tv_explanedGoodList);

		findViewById(R.id.re_picktime).setOnClickListener(
				KDSubmitActivityNewVersion.this);

		te_choosepicktime = findViewById(R.id.te_choosepicktime);
		et_choosepickname = findViewById(R.id.et_choosepickname);
		et_choosepickphone = findViewById(R.id.et_choosepickphone);
		
		re_sjyhq = findViewById(R.id.re_sjyhq);
		re_ptyhq = findViewById(R.id.re_ptyhq);
		re_sjyhq.setOnClickListener(this);
		re_ptyhq.setOnClickListener(this);

		MyScrollView msView=findViewById(R.id.scollview);
		re_note=findViewById(R.id.re_note);
		// Scrolling hides the note bar and scrolling back shows it again, but only while type is
		// 0 and the address row has gone off the top, so the bar lies over none of the page's
		// top rows. isShow records whether it is to show even when the visibility is already right.
		msView.setChange(new MyScrollView.interChange() {
			@Override
			public void goDisAppeare() {
				isShow=false;
				if(re_note.getVisibility()==View.GONE)
					return;
				re_note.setVisibility(View.GONE);
			}
			
			@Override
			public void goAppeare() {
				if(msView.getScrollY()<re_peisong.getBottom()) {
					goDisAppeare();
					return;
				}
				isShow=true;
				if(re_note.getVisibility()==View.VISIBLE)
					return;
				if(type==0)
					re_note.setVisibility(View.VISIBLE);
			}
		});

		// 切换实时配送/定时配送后重新加载
		radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            // Switching between instant and timed delivery flips is_time_delivery and reloads;
            // doAction resets the timed slot indexes, and its response chooses the recommended
            // slot again and shows the matching row.
            switch (checkedId){
                case R.id.radio_btn1:
                    is_time_delivery = false;
                    showProgressDialog(SHTApp.getForeign("刷新中..."), true);
                    doAction();
                    break;
                case R.id.radio_btn2:
                    is_time_delivery = true;
                    showProgressDialog(SHTApp.getForeign("刷新中..."), true);
                    doAction();
                    break;
            }
        });
	}

	/**
	 * ButterKnife.bind has to come before ininlayout, which uses the bound tePeisong.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_newvison);
		ButterKnife.bind(this);
		ininlayout();
	}

	/**
	 * Sends a broadcast whose action depends on SHTApp.isComeFromCommunity, so the screens
	 * listening for that action learn the order was paid.
	 */
	private void sendBroadCasts() {
		Intent intents = null;
		//如果从社区过来支付
		if (SHTApp.isComeFromCommunity) {
			intents = new Intent("com.webviewpay.huidiaoforcommunity");
		} else {
			intents = new Intent("com.webview.pay.huidiao");
		}
		sendBroadcast(intents);
	}

	/**
	 * Dispatches on request and result code pairs. Codes 988 come from the payment screen started
	 * by saveOrder, 10001 and 11001 from the coupon picker, 110 from the text editor, 100 from the
	 * pickup address list and 90 from the address manager.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 988 && requestCode == 988) {
			// Acts only when saveOrder received an order_detail_url: it opens that url,
			// broadcasts, reports success for the store and closes this page.
			if (!TextUtils.isEmpty(order_detail_url)) {
				CommonUtil.handlerUrl(KDSubmitActivityNewVersion.this, order_detail_url);
				sendBroadCasts();
				SHTApp.paySuccess(store_id);
				finish();
			}

		} else if (resultCode == 10001 && requestCode == 10001) {
			if (data != null) {
				String type = data.getStringExtra("type");
				// "mer" or "system" tells which coupon was chosen; its id is stored and its use
				// flag set to "1".
				if (!TextUtils.isEmpty(type) && type.equals("mer")) {
					merchant_coupon_id = data.getStringExtra("id");
					use_mer_coupon = "1";
				} else if (!TextUtils.isEmpty(type) && type.equals("system")) {
					system_coupon_id = data.getStringExtra("id");
					use_sys_coupon = "1";
				}
				showProgressDialog(SHTApp.getForeign("刷新中..."));
				// Keeps the progress dialog up through the reload. refreshPage also runs at once
				// with the current values, and the load response runs it again with fresh ones.
				isRefreshCard = true;
				doAction();
				Log.i("bjy", "11111111111111111111");
				refreshPage();
			}
		} else if (resultCode == 11001 && requestCode == 10001) {
			if (data != null) {
				String type = data.getStringExtra("type");
				// Result code 11001 means the coupon was turned down: its use flag becomes "0" and
				// its id null, so the next requests send no id for it.
				if (!TextUtils.isEmpty(type) && type.equals("mer")) {
					use_mer_coupon = "0";
					merchant_coupon_id = null;
				} else if (!TextUtils.isEmpty(type) && type.equals("system")) {
					use_sys_coupon = "0";
					system_coupon_id = null;
				}
				isRefreshCard = true;
				showProgressDialog(SHTApp.getForeign("刷新中..."));
				doAction();
			}
		}
		if (resultCode == 110) {
			if (data != null) {
				String info = data.getStringExtra("content");
				// Request 110 edits a tips field at the returned position (0 if missing), 111 the
				// order note and 112 the invoice header; any other request code with isDeleteItem
				// reloads the page.
				if (requestCode == 110) {
					int position = data.getIntExtra("position", 0);
					KDTipsModel mRemindModel = adapter.getList().get(position);
					if (mRemindModel != null) {
						mRemindModel.setContent(info);
					}
					adapter.notifyDataSetChanged();
				} else if (requestCode == 111) {
					bz_content.setText(info);
				} else if (requestCode == 112) {
					fp_content.setText(info);
				} else if (data.getBooleanExtra("isDeleteItem", false)) {
					showProgressDialog(SHTApp.getForeign("刷新中..."), true);
					doAction();
				}
			}
		} else if (requestCode == 100 && resultCode == 100) {
			if (data != null) {
				// The chosen pickup point replaces pick_addr_id and its text; no reload is
				// started, so prices stay as they are until the next request.
				ZiTiAddressModel mTiAddressModel = (ZiTiAddressModel) data.getSerializableExtra("model");
				pick_addr_id = mTiAddressModel.pick_addr_id;
				te_ssq.setText(mTiAddressModel.city + mTiAddressModel.area + mTiAddressModel.name);
				te_phone.setText("电话:" + mTiAddressModel.phone);
			}
		} else if (requestCode == 90 && resultCode == 90) {
			if (data != null) {
				GroupAddress mGroupAddress = (GroupAddress) data.getSerializableExtra("model");
				// Choosing the address already in use returns without a reload.
				if (!TextUtils.isEmpty(adress_id) && adress_id.equals(mGroupAddress.adress_id)) {
					return;
				}
				adress_id = mGroupAddress.adress_id;
				te_detail.setText(mGroupAddress.show_address);
				te_detail2.setText(mGroupAddress.show_address);
				name_phone.setText(mGroupAddress.name + " " + mGroupAddress.phone);
				name_phone2.setText(mGroupAddress.name + " " + mGroupAddress.phone);
				// Both flags make the next delivery and timed-delivery dialogs load their lists
				// again, since the reload can change the time slots for the new address.
				isChooseNewAddress = true;
				isChooseClickNewAddress = true;
				showProgressDialog(SHTApp.getForeign("刷新中..."), true);
				doAction();
			}
		}
	}

	/**
	 * Shows a one-button notice. The dialog is built once, so the title and summary passed on the
	 * first call stay for later calls; both buttons only close it.
	 */
	private void showTipsDialog(String title, String des) {
		if (interactiveSingleBtnDialog == null) {
			interactiveSingleBtnDialog = new InteractiveSingleBtnDialog(KDSubmitActivityNewVersion.this);
			interactiveSingleBtnDialog.setGravity();
			interactiveSingleBtnDialog.setTitle(title);
			interactiveSingleBtnDialog.setSummary(des);
			interactiveSingleBtnDialog.setOnDialogClickListener(new OnDialogClickListener() {
				@Override
				public void onCancel() {
				}

				@Override
				public void onOk() {

				}
			});
		}
		if (!interactiveSingleBtnDialog.isShowing()) {
			interactiveSingleBtnDialog.show();
		}
	}

	/**
	 * Recomputes the repurchase totals from the goods marked isSelect and writes them into the
	 * three summary texts. Example: selected items priced 5 (old 8, packing 1) and 3 (old 2,
	 * packing 0.5) with ids a and b give chfHG 1.5, yhHG 3, zjHG 8 and currentGoodsStr "a,b".
	 */
	private void refreshHGView() {
		currentGoodsStr = null;
		zjHG = 0;
		yhHG = 0;
		chfHG = 0;
		StringBuilder stringBuilder = new StringBuilder();
		if (repurchase_list != null && repurchase_list.getGoods() != null && repurchase_list.getGoods().size() != 0) {
			for (RepurchaseGoodsModel item : repurchase_list.getGoods()) {
				if (item.isSelect) {
					chfHG = Utils.sum(chfHG, item.getPacking_charge());
					// Saving of one item is old price minus price, clamped at 0 so an item priced
					// above its old price adds nothing.
					double temp=Utils.sub(item.getOld_price(),item.getPrice());
					if (temp <= 0) {
						temp=0;
					}
					yhHG = Utils.sum(yhHG,temp);
					zjHG =Utils.sum(zjHG,item.getPrice()) ;
					if (stringBuilder.length() == 0){
						stringBuilder.append(item.getGoods_id());
					} else  {
						stringBuilder.append(",");
						stringBuilder.append(item.getGoods_id());
					}
				}
			}
		}
		// These views are found in loadHuanGouView, which has run before any item click can reach
		// this method.
		tv_chf_hg.setText(SHTApp.urrency_symbol + chfHG);
		tv_hg_discount_desc.setText(SHTApp.getForeign("已优惠") + SHTApp.urrency_symbol + yhHG);
		tv_heji_hg.setText(SHTApp.getForeign("合计") + SHTApp.urrency_symbol + zjHG);
		currentGoodsStr = stringBuilder.toString();
	}

	/**
	 * Draws the repurchase section from repurchase_list; a null list returns at once and leaves
	 * the section as it was, and an empty goods list hides the scroll row.
	 */
	private void loadHuanGouView() {
		if (repurchase_list == null) {
			return;
		}

		tv_huan = findViewById(R.id.tv_huan);
		tv_huan.setText(SHTApp.getForeign("换"));
		TextView tv_czhg = findViewById(R.id.tv_czhg);
		tv_czhg.setText(SHTApp.getForeign("超值换购"));
		TextView tv_hg_discount = findViewById(R.id.tv_hg_discount);
		tv_hg_discount.setText(SHTApp.getForeign("商品最多可为您节省") + SHTApp.urrency_symbol + repurchase_list.getDiscount_money());
		TextView tv_chf = findViewById(R.id.tv_chf);
		tv_chf.setText(SHTApp.getForeign("餐盒费"));
		tv_chf_hg = findViewById(R.id.tv_chf_hg);
		tv_chf_hg.setText(SHTApp.urrency_symbol + 0);
		tv_hg_discount_desc = findViewById(R.id.tv_hg_discount_desc);
		tv_heji_hg = findViewById(R.id.tv_heji_hg);
		tv_heji_hg.setText(SHTApp.getForeign("合计") + SHTApp.urrency_symbol + "0.0");

		List<RepurchaseGoodsModel> mlist = repurchase_list.getGoods();
		if (ListUtil.notEmpty(mlist)) {

			// restore the selection state of goods chosen before the page was reloaded
			if (ListUtil.notEmpty(selectGoodsIds)) {
				// Marks goods selected again when their id is in selectGoodsIds, so a reload keeps
				// the user's choice.
				for (RepurchaseGoodsModel goodsModel : mlist) {
					String goods_id = goodsModel.getGoods_id();
					for (String id : selectGoodsIds) {
						if (id.equals(goods_id)) {
							goodsModel.isSelect = true;
							break;
						}
					}
				}
			}

			findViewById(R.id.hs_gundong).setVisibility(View.VISIBLE);
			LinearLayout li_top = findViewById(R.id.li_gundong);
			// Old item views are removed first so each load draws each goods item once.
			li_top.removeAllViews();
			for (RepurchaseGoodsModel item : mlist) {
				li_top.addView(getGundongViews(item, repurchase_list.getRep_id()));
			}
		} else {
			findViewById(R.id.hs_gundong).setVisibility(View.GONE);
		}
	}

	/**
	 * Builds one repurchase item view; tapping it toggles the item, updates selectGoodsIds and
	 * currentRepId, recomputes the sums and asks the server for new prices through refreshPage.
	 */
	private View getGundongViews(final RepurchaseGoodsModel item, final String repid) {

		View view = inflater.inflate(R.layout.mygundongitem2, null);// 最外层视图
		final TextView checked = view.findViewById(R.id.checked);
		RoundedImageViewNew2 img = view.findViewById(R.id.img);
		imageLoader.displayImage(item.getImage(), img, SHTApp.options_cacheOnDisc);
		TextView name = view.findViewById(R.id.name);
		name.setText(item.getName());
		final TextView tv_discount = view.findViewById(R.id.tv_discount);
		// The discount label is shown only for a value above 0 and below 10.
		if (item.getDiscount() > 0 && item.getDiscount() < 10) {
			tv_discount.setVisibility(View.VISIBLE);
			tv_discount.setText(item.getDiscount() + SHTApp.getForeign("折"));
		} else {
			tv_discount.setVisibility(View.GONE);
		}

		final TextView price = view.findViewById(R.id.price);
		final TextView tv_o_price = view.findViewById(R.id.tv_o_price);
		// The struck-through old price shows only when it is positive and above the current price.
		if (item.getOld_price() > 0 && item.getOld_price() > item.getPrice()) {
			tv_o_price.setVisibility(View.VISIBLE);
			tv_o_price.setText(SHTApp.urrency_symbol + item.getOld_price());
			tv_o_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		} else {
			tv_o_price.setVisibility(View.GONE);
		}

		price.setText(SHTApp.urrency_symbol + item.getPrice());
		// Both branches load the same icon font; only the colour tells selected from unselected.
		if (item.isSelect) {
			Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
			checked.setTextColor(SHTApp.mobile_head_color);
			checked.setTypeface(iconfont);
		} else {
			Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
			checked.setTextColor(huise);
			checked.setTypeface(iconfont);
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item.isSelect) {
					item.isSelect = false;
				} else {
					item.isSelect = true;
				}
				// Selecting stores the rep id and adds the goods id once; deselecting removes it
				// and clears currentRepId even when other items stay selected.
				if (item.isSelect) {
					currentRepId = repid;
					if (!selectGoodsIds.contains(item.getGoods_id())) {
						selectGoodsIds.add(item.getGoods_id());
					}
					Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
					checked.setTextColor(SHTApp.mobile_head_color);
					checked.setTypeface(iconfont);
				} else {
					if (selectGoodsIds.contains(item.getGoods_id())) {
						selectGoodsIds.remove(item.getGoods_id());
					}
					Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
					checked.setTextColor(huise);
					checked.setTypeface(iconfont);
					currentRepId = null;
				}
				// Totals first, so refreshPage and the confirm request it starts use the new
				// currentGoodsStr.
				refreshHGView();
				showProgressDialog(SHTApp.getForeign("加载中..."), false);
				refreshPage();
				Log.i("bjy", "222222222222222222");
			}
		});

		return view;
	}

	/**
	 * Posts the page-load request and fills the page from its response: repurchase goods, phone
	 * protection, delivery mode, address, pickup point, goods, discounts, tips fields, time slots
	 * and the recommended timed slot. It ends in refreshPage, which leads to the confirm request.
	 * A failed response hides the page and shows a dialog whose button closes it.
	 */
	private void doAction() {
		mCFint = 0;
		mCSint = 0;
		// Cancels a pending load so an older response cannot overwrite a newer one.
		SHTApp.getHttpQueue().cancelAll("KDSubmitActivity");
		VolleyRequest map = new VolleyRequest(Request.Method.POST,
				UrlUtil.new_KD4(), new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				KDSubmitContentModel contentModel = SHTApp.gson
						.fromJson(response,
								KDSubmitContentModel.class);
				// Success needs both error code 0 and the message "success"; anything else takes
				// the failure branch.
				if (null != contentModel
						&& contentModel.getErrorCode() == 0
						&& contentModel.getErrorMsg().equals(
						"success")) {

					findViewById(R.id.re_main).setVisibility(View.VISIBLE);
					KDSubmitResultModel resultObj = contentModel.getResult();


					// Read before loadHuanGouView, which draws from it.
					repurchase_list = resultObj.getRepurchase_list();


					//电话保护
					if(resultObj.getProtect_phone_number() == 1){
						findViewById(R.id.li_phone_protect).setVisibility(View.VISIBLE);
						((TextView)findViewById(R.id.tv_protect_title)).setText(SHTApp.getForeign("平台已为您开启号码保护功能"));
						((TextView)findViewById(R.id.tv_p_desc)).setText(SHTApp.getForeign("对商家、骑手隐藏您的真实手机号，保护您的隐私"));
					}else{
						findViewById(R.id.li_phone_protect).setVisibility(View.GONE);
					}

					loadHuanGouView();

					// Surcharge notice text; the switch below decides whether it is visible.
					if(deliverExtraPrice == 1 && start_send_money > 0){
						tv_desc_new.setText(SHTApp.getForeign("不满起送价附加费")+"："+SHTApp.urrency_symbol+extra_price+"("+SHTApp.getForeign("满")+SHTApp.urrency_symbol+ Utils.doubleTrans(start_send_money) + SHTApp.getForeign("起送")+")");
					}

					//平台折扣
					plat_discount = resultObj.getPlat_discount();
					// A value of exactly 10 or not above 0 means no platform discount and hides
					// its row.
					if (plat_discount == 10.0 ||  plat_discount <= 0) {
						findViewById(R.id.view_discont).setVisibility(View.GONE);
					} else {
						findViewById(R.id.li_zhekou).setVisibility(View.VISIBLE);
						findViewById(R.id.view_discont).setVisibility(View.VISIBLE);
						((TextView)findViewById(R.id.tv_zhekou)).setText(Utils.doubleTrans(plat_discount) + SHTApp.getForeign("折"));
					}


					if (resultObj != null) {
						delivery_fee_reduce_type1 = resultObj.getDelivery_fee_reduce_type1();
						delivery_fee_reduce_type2 = resultObj.getDelivery_fee_reduce_type2();
						delivery_fee_reduce_type3 = resultObj.getDelivery_fee_reduce_type3();


						String pickPhone = resultObj.getPick_phone();
						String pickName = resultObj.getPick_username();
						// The pickup phone prefers the value from the response and falls back to
						// the phone stored in UserStore; the cursor is put at the end of the text.
						if (!TextUtils.isEmpty(pickPhone)) {
							et_choosepickphone.setText(pickPhone);
							et_choosepickphone.setSelection(pickPhone.length());
						} else {
							String phone = new UserStore(KDSubmitActivityNewVersion.this).getString("phone", null);
							if (!TextUtils.isEmpty(phone)) {
								et_choosepickphone.setText(phone);
								et_choosepickphone.setSelection(phone.length());
							}
						}

						if (!TextUtils.isEmpty(pickName)) {
							et_choosepickname.setText(pickName);
							et_choosepickname.setSelection(pickName.length());
						}
						// 配送方式显示调整
						delivery_type = resultObj.getDelivery_type();
						timing_delivery = resultObj.getTiming_delivery();
						findViewById(R.id.li_delivery).setVisibility(View.VISIBLE);

						// Sets the visible tabs for the store mode; only case 2 forces pickup
						// (type 1), and cases 1 and 4 also set up the instant and timed delivery
						// rows.
						switch (delivery_type) {

							case 0:
								if(deliverExtraPrice == 1 && start_send_money > 0){
									tv_desc_new.setVisibility(View.VISIBLE);
								}
								tePeisong.setVisibility(View.VISIBLE);
								tePeisong.setText(DELIVER_NAME);
								te_ziti.setVisibility(View.GONE);
								break;
							case 1:
								if(deliverExtraPrice == 1 && start_send_money > 0){
									tv_desc_new.setVisibility(View.VISIBLE);
								}
								tePeisong.setVisibility(View.VISIBLE);
								tePeisong.setText(SHTApp.getForeign("配送上门"));
								te_ziti.setVisibility(View.GONE);
								setDeliverTabVisibility(timing_delivery);
								break;
							case 2:
								te_ziti.setText(SHTApp.getForeign("到店自取"));
								te_ziti.setSelected(true);
								tePeisong.setSelected(false);
								te_ziti.setVisibility(View.VISIBLE);
								re_peisong.setVisibility(View.GONE);
								tePeisong.setVisibility(View.GONE);
								tv_desc_new.setVisibility(View.GONE);
								re_ziti.setVisibility(View.VISIBLE);
								type = 1;
								findViewById(R.id.re_delivery).setVisibility(View.GONE);

								if (findViewById(R.id.re_dabao_tips).getVisibility() != View.VISIBLE) {
									findViewById(R.id.lines222).setVisibility(View.GONE);
								}
								re_note.setVisibility(View.GONE);
								re_ziti.setVisibility(View.VISIBLE);
								li_ziti_mian.setVisibility(View.VISIBLE);

								rl_now_pick_time.setVisibility(View.GONE);

								// Same as choosing the pickup tab by hand: the fee and its
								// reduction are kept aside and zeroed, so pickup totals carry no
								// delivery fee.
								sendMoney1 = sendMoney;
								sendMoney_reduce = delivery_fee_reduce;
								sendMoney = 0;
								delivery_fee_reduce = 0;
								tv_desc_new.setVisibility(View.GONE);

								break;
							case 3:
								tePeisong.setVisibility(View.VISIBLE);
								tePeisong.setText(DELIVER_NAME);
								if(deliverExtraPrice == 1 && start_send_money > 0){
									tv_desc_new.setVisibility(View.VISIBLE);
								}

								te_ziti.setText(SHTApp.getForeign("到店自取"));
								te_ziti.setVisibility(View.VISIBLE);
								break;
							case 4:
								tePeisong.setVisibility(View.VISIBLE);
								tePeisong.setText(SHTApp.getForeign("配送上门"));
								if(deliverExtraPrice == 1 && start_send_money > 0){
									tv_desc_new.setVisibility(View.VISIBLE);
								}
								te_ziti.setText(SHTApp.getForeign("到店自取"));
								te_ziti.setVisibility(View.VISIBLE);
								setDeliverTabVisibility(timing_delivery);
								break;
							// Case 5 hides the instant-time row, so only the timed controls remain
							// for this mode.
							case 5:
								if(deliverExtraPrice == 1 && start_send_money > 0){
									tv_desc_new.setVisibility(View.VISIBLE);
								}
								tePeisong.setVisibility(View.VISIBLE);
								tePeisong.setText(SHTApp.getForeign("快递配送"));
								te_ziti.setVisibility(View.GONE);
								rl_now_pick_time.setVisibility(View.GONE);
								break;
							default:
								break;
						}


						SubmitUserAddressModel addressObj = resultObj
								.getUser_adress();
						if (null != addressObj) {
							adress_id = addressObj.getAdress_id();
							// The address counts as unusable when it is not deliverable for an
							// instant order or has no text; the page then shows the out-of-range
							// texts instead of the address.
							if ((!addressObj.isIs_deliver() && !is_time_delivery)
									|| StringUtils.isEmpty(addressObj.getShow_address())) {
								te_detail.setText(SHTApp.getForeign("已有地址均不在配送范围"));
								te_detail2.setText(SHTApp.getForeign("选择地址"));
								name_phone.setText("");
								name_phone2.setText(SHTApp.getForeign("已有地址均不在配送范围"));
								((TextView) findViewById(R.id.te_choosesendtime)).setText(SHTApp.getForeign("请选择送达时间"));
								((TextView) findViewById(R.id.tv_choose_address)).setText(SHTApp.getForeign("添加配送地址"));
								hideProgressDialog();
							} else {
								te_detail.setText(addressObj.getShow_address());
								te_detail2.setText(addressObj.getShow_address());

								name_phone.setText(addressObj.getName() + " "
										+ addressObj.getPhone());
								name_phone2.setText(addressObj.getName() + " "
										+ addressObj.getPhone());
							}
						}

						// The send-time notice only shows in delivery mode.
						if (resultObj.isShowSendTimeTip() && type == 0) {
							showTipsDialog(resultObj.getShowSendTimeTip_title(), resultObj.getShowSendTimeTip_content());
						}

						// With at most one pickup point the change link is hidden and the pickup
						// row cannot be tapped.
						if (resultObj.getPick_address_count() <= 1) {
							findViewById(R.id.a2).setVisibility(View.GONE);
							re_ziti.setEnabled(false);
						}

						SubmitPickAddressModel pickObj = resultObj
								.getPick_address();
						// A pickup point fills the pickup row. Without one, a pickup-only store
						// gets the error that blocks confirm, and other stores lose the pickup
						// tab.
						if (pickObj != null) {
							te_ssq.setText(pickObj.getShow_address());
							te_phone.setText("电话:" + pickObj.getPhone());
							pick_addr_id = pickObj.getPick_addr_id();
						} else if (delivery_type == 2) {
							te_phone.setVisibility(View.GONE);
							findViewById(R.id.te_error).setVisibility(
									View.VISIBLE);
							ZITIERRORMSG = SHTApp.getForeign("抱歉！该商家暂未添加自提点，无法购买");
							hideProgressDialog();
						} else {
							te_ziti.setVisibility(View.GONE);
						}
						store_name.setText(resultObj.getName());
						// Which list is filled depends on cartid, matching the two paths of
						// loadHasPayGoodsList.
						if(TextUtils.isEmpty(cartid)){
							goods_list = resultObj.getGoods_list();
						}else {
							goodsList = resultObj.getGoodsList();
						}

						loadHasPayGoodsList();

						// Used by refreshPage to decide whether the delivery fee is shown.
						mIsDeliver = resultObj.getUser_adress().isIs_deliver();

						te_dabao_name.setText(resultObj.getPack_alias());
						te_send_name.setText(resultObj.getFreight_alias());

						deliver_minus_list = resultObj.getDeliver_minus_list();

						mer_id = resultObj.getMer_id();
						dabaoMoney = resultObj.getPacking_charge();
						// Base of every total: refreshPage and both confirm handlers add packing
						// charge, surcharge and fee to this price.
						originalTotalMoney = resultObj.getPrice();
						if (dabaoMoney <= 0) {
							findViewById(R.id.re_dabao_tips).setVisibility(
									View.GONE);
						}
						te_dabao.setText(SHTApp.urrency_symbol
								+ Utils.doubleTrans(dabaoMoney));
						originalYouHuiPay = resultObj.getDiscount_price();

						// 本次订单优惠金额
						List<CouponModel> discount_list = resultObj
								.getDiscount_list();
						// Discount rows are rebuilt on each load; an empty list leaves the
						// container empty.
						if (discount_list == null || discount_list.size() == 0) {
							li_add_discont_son.removeAllViews();
						} else {
							li_add_discont.setVisibility(View.VISIBLE);
							li_add_discont_son
									.removeAllViews();
							int count = discount_list.size();
							for (int i = 0; i < count; i++) {
								CouponModel couponModel = discount_list.get(i);

								li_add_discont_son.addView(getView(couponModel),
										i);
							}
						}

						// Hides the fee-reduction row when no reduction exists; the time matching
						// below shows it again when a reduction fits.
						if (deliver_minus_list == null || deliver_minus_list.size() == 0) {
							re_send_money.setVisibility(View.GONE);
						}

						List<NewNoteModel> noDiscountList = resultObj.getNoDiscountList();
						if(noDiscountList == null || noDiscountList.size() == 0){
						}else {
							LinearLayout ll_no_discount = findViewById(R.id.li_no_discount);
							ll_no_discount.setVisibility(View.VISIBLE);
							ll_no_discount.removeAllViews();
							for (NewNoteModel model1 : noDiscountList) {
								View view = getView(model1);
								ll_no_discount.addView(view);
							}
						}

						// Tips fields are loaded only while none are held, so text the user typed
						// survives reloads. The list height is the width45 dimension times the
						// field count, for example 3 fields give 3 times width45, so every row
						// shows inside the scroll view.
						if(cue_field == null || cue_field.size() == 0){
							cue_field = resultObj.getCue_field();
							if(cue_field == null || cue_field.size() == 0){
									findViewById(R.id.li_listview).setVisibility(View.GONE);
									listview.setVisibility(View.GONE);
							}else{
								//设置listview高度
								int count = cue_field.size();
								int height = (int) (getResources().getDimension(R.dimen.width45) * count);
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT, height);
								findViewById(R.id.li_listview).setLayoutParams(params);
								Utils.setMargins(findViewById(R.id.li_listview), Utils.dip2px(12), 0, Utils.dip2px(12), 0);

								adapter.setList(cue_field);
								listview.setAdapter(adapter);
							}
						}



						// Slot lists are replaced on every load; the dialogs read them when
						// opened.
						deliver_time_list = resultObj.getDeliver_time_list();
						timing_delivery_time_list = resultObj.getTiming_delivery_time_list();

						String timing_delivery_recommend_id = resultObj.getTiming_delivery_recommend_id();

						pick_time_list = resultObj.getPick_time_list();
						if (pick_time_list == null
								|| pick_time_list.size() == 0) {
						} else {
							//保证选择的下标有数据
							if(dFint > pick_time_list.size() -1){
								// An index past the end of the new list falls back to the first
								// day, for example dFint 4 with two days becomes 0.
								dFint = 0;
							}
							SendTimeFatherModel sendTimeFatherModel = pick_time_list.get(dFint);
							// The slot index is clamped the same way before the slot is read.
							if(sendTimeFatherModel != null && sendTimeFatherModel.getDate_list() != null && (dSint > sendTimeFatherModel.getDate_list().size() -1 || dSint < 0)){
								dSint = 0;
							}
							SendTimeModel sendTimeModelNew = sendTimeFatherModel.getDate_list().get(dSint);

							if(sendTimeModelNew == null || sendTimeFatherModel == null){
							}else {
								String ymd = sendTimeFatherModel.getYmd();
								String hour_minute = sendTimeModelNew.getHour_minute();

								// The pickup time is set to the remembered slot even if the user
								// never opened the dialog, which lets confirm and the confirm
								// request go ahead.
								showPickTime = ymd + " " + hour_minute;

								if(sendTimeModelNew.getIs_right_now() == 1){
									tv_ziti_time_desc.setText(SHTApp.getForeign("立即送达"));
								}else {
									tv_ziti_time_desc.setText(SHTApp.getForeign("自提时间"));
								}

								te_choosepicktime.setText(sendTimeFatherModel.getShow_date() + " " + sendTimeModelNew.getShow_hour_minute());
							}
						}


						// 定时配送：选中推荐的配送时间
						if (delivery_type == 1 || delivery_type == 4)
						{
							// For timing modes "2" and "3" with a deliverable address, the loop
							// picks the choosable slot whose id equals
							// timing_delivery_recommend_id and copies its fee, tip, JSON and id
							// into the timed fields. Without slots or without a deliverable
							// address, all timed fields go back to unselected with time_id "0".
							if("2".equals(timing_delivery) || "3".equals(timing_delivery)){
								if (ListUtil.notEmpty(timing_delivery_time_list) && addressObj.isIs_deliver()) {
									boolean bisFind = false;
									for (int i = 0; i < timing_delivery_time_list.size(); i++) {
										SendClockTimeFatherModel fatherModel = timing_delivery_time_list.get(i);
										List<SendClockTimeModel> time_list = fatherModel.getTime_list();
										for (int j = 0; j < time_list.size(); j++) {
											SendClockTimeModel clockTimeModel = time_list.get(j);
											// Slots with is_choosable 0 are skipped, so a
											// recommended slot that cannot be chosen leaves the
											// fields unchanged.
											if (clockTimeModel.getIs_choosable() != 0) {
												if(timing_delivery_recommend_id.equals(clockTimeModel.getId())){
													bisFind = true;
													mCFint = i;
													mCSint = j;

													choosable = clockTimeModel.getIs_choosable();

													te_choosesendtime2.setText(fatherModel.getShow_date() + " " + clockTimeModel.getShow_hour_minute()+" "+clockTimeModel.getText());

													tips = clockTimeModel.getTip();
													time_show_hour_minute = clockTimeModel.getShow_hour_minute();
													// The whole slot is sent as JSON in time_info by the
													// confirm and submit requests.
													time_info = JsonUtil.jsonFromObject(clockTimeModel);
													time_id = clockTimeModel.getId();

													sendMoney = clockTimeModel.getDelivery_fee();
													List<String> rules = clockTimeModel.getRules();
													//是否支持定时配送
													if(is_time_delivery){
														//移除所有的备注
														ll_add_rule_view.removeAllViews();
														for (String msg: rules) {
															ll_add_rule_view.addView(getView(msg));
														}
														// Rules of the slot are listed when timed delivery
														// is on; the rules section opens when there are
														// rules and hides when there are none.
														if(ListUtil.notEmpty(rules)){
															rl_rule.setVisibility(View.VISIBLE);

															ll_add_rule_view.setVisibility(View.VISIBLE);
															tv_text172.setText(SHTApp.getForeign("收起"));
														}else{
															rl_rule.setVisibility(View.GONE);

															ll_add_rule_view.removeAllViews();
															ll_add_rule_view.setVisibility(View.GONE);
															tv_text172.setText(SHTApp.getForeign("展开"));
														}
													}
													// The inner break stops at the first match and
													// bisFind ends the day loop too.
													break;
												}
											}
										}
										if(bisFind){
											break;
										}
									}
								}else{
									mCFint = 0;
									mCSint = 0;

									choosable = 0;
									tips = "";
									time_show_hour_minute = "";
									time_info = "";
									time_id = "0";
									sendMoney = 0;
									te_choosesendtime2.setText(SHTApp.getForeign("请选择配送时间"));
									rl_rule.setVisibility(View.GONE);
									ll_add_rule_view.removeAllViews();
									ll_add_rule_view.setVisibility(View.GONE);
									tv_text172.setText(SHTApp.getForeign("展开"));
								}
							}
                        }

						// For stores that are not pickup-only, the remembered instant slot
						// supplies showTime, delivery_free and, in instant mode, the delivery fee.
						if (delivery_type == 2) {
							rl_now_pick_time.setVisibility(View.GONE);
						} else {
							if (deliver_time_list == null
									|| deliver_time_list.size() == 0) {
							} else {

								//保证选择的下标有数据
								if(mFint > deliver_time_list.size() -1){
									mFint = 0;
								}
								SendTimeFatherModel sendTimeFatherModel = deliver_time_list.get(mFint);
								if(sendTimeFatherModel != null && sendTimeFatherModel.getDate_list() != null && (mSint > sendTimeFatherModel.getDate_list().size() -1 || mSint < 0)){
									mSint = 0;
								}
								SendTimeModel dataNew = sendTimeFatherModel.getDate_list().get(mSint);

								if(dataNew == null || sendTimeFatherModel == null){
								}else {
									String ymd = sendTimeFatherModel.getYmd();
									String hour_minute = dataNew.getHour_minute();

									delivery_free = dataNew.getDelivery_free();

									showTime = ymd + " " + hour_minute;

									te_choosesendtime.setText(sendTimeFatherModel.getShow_date()
											+ " " + dataNew.getShow_hour_minute());

									// With radio_btn2 checked, sendMoney keeps the timed slot's
									// fee set above.
									if (radio_group.getCheckedRadioButtonId() == R.id.radio_btn2) {
										//当前是自取的模式，不改变当前配送费用
									} else {
										//商家的配送费
										sendMoney = dataNew.getDelivery_fee();
									}

									if (deliver_minus_list == null || deliver_minus_list.size() == 0) {
									} else {
										// Every reduction whose time_select matches the slot and
										// passes isCheckPass is applied; the loop does not stop,
										// so the last match sets delivery_fee_reduce and the
										// texts.
										for (CouponModel minusCoupon : deliver_minus_list) {
											if (minusCoupon.getTime_select() == dataNew.getTime_select() && isCheckPass(dataNew.getTime_select(), minusCoupon.getType())) {
												delivery_fee_reduce = minusCoupon.getMinus();
												if (re_send_money.getVisibility() != View.VISIBLE) {
													re_send_money.setVisibility(View.VISIBLE);
												}

												if (li_add_discont.getVisibility() != View.VISIBLE) {
													li_add_discont.setVisibility(View.VISIBLE);
												}

												discount.setText("-" + SHTApp.urrency_symbol + Utils.doubleTrans(minusCoupon.getMinus()));
												String type = minusCoupon.getType();
												if (!TextUtils.isEmpty(type)) {
													if (type.equals("newuser") || type.equals("system_newuser")) {
														tv_discount_desc_new.setText(SHTApp.getForeign("首"));
														tv_discount_desc_new.setBackground(getResources().getDrawable(R.drawable.discount_shou_bg));
													} else if (type.equals("system_minus")) {
														tv_discount_desc_new.setText(SHTApp.getForeign("减"));
														tv_discount_desc_new.setBackground(getResources().getDrawable(R.drawable.discount_xian_bg));
													} else {
														tv_discount_desc_new.setText(SHTApp.getForeign("惠"));
														tv_discount_desc_new.setBackground(getResources().getDrawable(R.drawable.discount_hui_bg));
													}
												} else {
													tv_discount_desc_new.setVisibility(View.GONE);
												}

												content.setText(minusCoupon.getValue());

											}
										}
									}
								}

							}
						}


						// Divider lines depend on which fee and discount rows ended up visible.
						if (re_send_money.getVisibility() == View.GONE
								&& li_add_discont_son
								.getChildCount() == 0) {
							if ((findViewById(R.id.re_dabao_tips)
									.getVisibility() == View.VISIBLE)
									|| (findViewById(R.id.re_delivery)
									.getVisibility() == View.VISIBLE)) {
								findViewById(
										R.id.lines222)
										.setVisibility(View.VISIBLE);
							} else {
								findViewById(
										R.id.lines222)
										.setVisibility(View.GONE);
							}

							findViewById(R.id.line3333).setVisibility(View.GONE);
						} else {

							if ((findViewById(R.id.re_dabao_tips)
									.getVisibility() == View.VISIBLE)
									|| (findViewById(R.id.re_delivery)
									.getVisibility() == View.VISIBLE)) {
								findViewById(
										R.id.lines222)
										.setVisibility(View.VISIBLE);
							}
							findViewById(R.id.line3333).setVisibility(View.VISIBLE);
						}

						if (resultObj.getIs_invoice() != 1) {
							li_fp.setVisibility(View.GONE);
						}

						// When a coupon change started this load, the progress dialog stays until
						// the confirm response arrives.
						if (!isRefreshCard) {
							KDSubmitActivityNewVersion.this.hideProgressDialog();
						}

						// Local totals first, then the confirm request that replaces them.
						refreshPage();

					}
				} else {
					findViewById(R.id.re_main).setVisibility(View.GONE);
					showDialog(contentModel.getErrorMsg());
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed load only hides the progress dialog; the page keeps its current
				// content.
				KDSubmitActivityNewVersion.this.hideProgressDialog();
                isRefreshCard = false;
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				// Sends type as deliver_type, the address only once known, tmp_order_id only after
				// a confirm response, and the membership choice.
				Map<String, String> params = new HashMap<>();
				params.put("Device-Id", SHTApp.deviceUuid);
				if (!TextUtils.isEmpty(SHTApp.ticket))
					params.put("ticket", SHTApp.ticket);
				params.put("app_type", "2");
				if (!TextUtils.isEmpty(SHTApp.now_lang_value))
					params.put("now_lang", SHTApp.now_lang_value);
				params.put("now_city", SHTApp.area_id);
				params.put("app_version", "" + SHTApp.versionCode);
				params.put("store_id", store_id);
				params.put("deliver_type", "" + type);
				if(!TextUtils.isEmpty(cartid))
				params.put("cartid", cartid);
				if (!TextUtils.isEmpty(adress_id))
					params.put("adress_id", adress_id);
				params.put("deliverExtraPrice",deliverExtraPrice+"");
				params.put("lat", SHTApp.Lat+"");
				params.put("long", SHTApp.Log_2+"");
				params.put("is_tmp_order","1");
				if (!TextUtils.isEmpty(order_id))
					params.put("tmp_order_id", order_id);
				if (!TextUtils.isEmpty(SHTApp.allLiveId))
					params.put("live_id", SHTApp.allLiveId);
				if (!TextUtils.isEmpty(SHTApp.allVideoId))
					params.put("video_id", SHTApp.allVideoId);
				if (!TextUtils.isEmpty(SHTApp.allVideoId))
					params.put("video_id", SHTApp.allVideoId);
				params.put("open_membership_card",String.valueOf(huiYuanSelect));
				return params;
			}

		};
		// Tag that the next doAction and onDestroy cancel by.
		map.setTag("KDSubmitActivity");

		SHTApp.getHttpQueue().add(map);
	}

	/**
	 * 按 "1" - "3" 设置 RadioGroup 与提货时间、预约时间两行的显示。
	 *
	 * @param typeFor
	 *            "1"：不显示 RadioGroup，只显示 rl_now_pick_time
	 *
	 *            "2"：不显示 RadioGroup，只显示 ll_select_pick_time
	 *
	 *            "3"：显示 RadioGroup，按 is_time_delivery 切换两行
	 */
	private void setDeliverTabVisibility(String typeFor) {

		// Maps "1", "2" and "3" to 0, 1 and 2; any other string gives -1, which matches no case
		// and leaves the rows unchanged. typeFor must not be null, because a switch on a null
		// String throws.
		int typeForInt = -1;
		switch (typeFor) {
			case "1":
				typeForInt = 0;
				break;
			case "2":
				typeForInt = 1;
				break;
			case "3":
				typeForInt = 2;
				break;
			default:
				typeForInt = -1;
				break;
		}
		// 0 shows only the instant row, 1 only the timed row, and 2 shows the radio group plus the
		// row matching is_time_delivery.
		switch (typeForInt) {
			case 0://1
				radio_group.setVisibility(View.GONE);
				rl_now_pick_time.setVisibility(View.VISIBLE);
				ll_select_pick_time.setVisibility(View.GONE);
				break;
			case 1://2
				radio_group.setVisibility(View.GONE);
				rl_now_pick_time.setVisibility(View.GONE);
				ll_select_pick_time.setVisibility(View.VISIBLE);
				break;
			case 2://3
				radio_group.setVisibility(View.VISIBLE);
				if (is_time_delivery) {
					rl_now_pick_time.setVisibility(View.GONE);
					ll_select_pick_time.setVisibility(View.VISIBLE);
				} else {
					rl_now_pick_time.setVisibility(View.VISIBLE);
					ll_select_pick_time.setVisibility(View.GONE);
				}
				break;
		}
	}

	/**
	 * Offers the address manager when no address can be delivered to; it returns for pickup-only
	 * stores. OK opens the manager with request code 90, whose result onActivityResult reloads the
	 * page with; cancel closes the page.
	 */
	private void chooseAddressDialog() {
		if (delivery_type == 2)
			return;
		if (addressDialog == null) {
			addressDialog = new ChooseAddressDialog(this);
			addressDialog.setCancelable(false);
			addressDialog.setTitle(SHTApp.getForeign("添加或选择地址"));
			addressDialog.setSummary(SHTApp.getForeign("已有地址均不在配送范围！"));
			addressDialog.setOnDialogClickListener(new OnDialogClickListener() {

				@Override
				public void onOk() {
					Intent intent = new Intent(
							KDSubmitActivityNewVersion.this,
							SHAddressManagerActivity.class);
					intent.putExtra("adress_id", adress_id);
					intent.putExtra("storeId", store_id);
					startActivityForResult(intent, 90);
				}

				@Override
				public void onCancel() {
					addressDialog.dismiss();
					finish();
				}
			});
		}
		if (!addressDialog.isShowing())
			addressDialog.show();
	}

	/**
	 * Draws the ordered goods. More than three entries collapse to the first three with an expand
	 * row; with grouped goods the three count groups, so 5 groups of 2 goods show 3 titles and 6
	 * goods. An empty list returns and leaves the old rows.
	 */
	private void loadHasPayGoodsList() {
		if (TextUtils.isEmpty(cartid)) {
			if (goods_list == null || goods_list.size() == 0)
				return;
			li_add_goods_list.removeAllViews();
			int size = goods_list.size();
			if (size > 3) {
				findViewById(R.id.re_explaned).setVisibility(View.VISIBLE);
				if (!isExplanedGoodList) {
					for (int i = 0; i < 3; i++) {
						SubmitGoodsModel model = goods_list.get(i);
						li_add_goods_list.addView(getView(model));
					}
					tv_explanedGoodList.setText(SHTApp.getForeign("展开تىخىمۇ كۆپ"));
					tv_explanedGoodList.setCompoundDrawablesWithIntrinsicBounds(
							0, 0, R.drawable.blackrightarrow_down, 0);
				} else {
					for (int i = 0; i < size; i++) {
						SubmitGoodsModel model = goods_list.get(i);
						li_add_goods_list.addView(getView(model));
					}
					tv_explanedGoodList.setText(SHTApp.getForeign("收起"));
					tv_explanedGoodList.setCompoundDrawablesWithIntrinsicBounds(
							0, 0, R.drawable.blackrightarrow_up, 0);
				}
			} else {
				for (int i = 0; i < size; i++) {
					SubmitGoodsModel model = goods_list.get(i);
					li_add_goods_list.addView(getView(model));
				}
				findViewById(R.id.re_explaned).setVisibility(View.GONE);
			}
		} else {
			if (goodsList == null || goodsList.size() == 0)
				return;
			li_add_goods_list.removeAllViews();
			if (goodsList.size() > 3) {
				findViewById(R.id.re_explaned).setVisibility(View.VISIBLE);
				if (!isExplanedGoodList) {
					for (int i = 0; i < 3; i++) {
						FenBaoListModel fenBaoListModel = goodsList.get(i);
						String name = fenBaoListModel.getName();
						// A group title is drawn only for a non-empty name, and a group without
						// goods adds nothing further.
						if (!TextUtils.isEmpty(name))
							li_add_goods_list
									.addView(getTitleView(fenBaoListModel));
						List<SubmitGoodsModel> fenBaoList = fenBaoListModel
								.getList();
						if (fenBaoList == null || fenBaoList.size() == 0)
							continue;
						for (SubmitGoodsModel model : fenBaoList) {
							li_add_goods_list.addView(getView(model));
						}
					}
					tv_explanedGoodList.setText(SHTApp.getForeign("展开تىخىمۇ كۆپ"));
					tv_explanedGoodList.setCompoundDrawablesWithIntrinsicBounds(
							0, 0, R.drawable.blackrightarrow_down, 0);
				} else {
					for (FenBaoListModel fenBaoListModel : goodsList) {
						String name = fenBaoListModel.getName();
						if (!TextUtils.isEmpty(name))
							li_add_goods_list
									.addView(getTitleView(fenBaoListModel));
						List<SubmitGoodsModel> fenBaoList = fenBaoListModel
								.getList();
						if (fenBaoList == null || fenBaoList.size() == 0)
							continue;
						for (SubmitGoodsModel model : fenBaoList) {
							li_add_goods_list.addView(getView(model));
						}
					}
					tv_explanedGoodList.setText(SHTApp.getForeign("收起"));
					tv_explanedGoodList.setCompoundDrawablesWithIntrinsicBounds(
							0, 0, R.drawable.blackrightarrow_up, 0);
				}
			} else {
				for (FenBaoListModel fenBaoListModel : goodsList) {
					String name = fenBaoListModel.getName();
					if (!TextUtils.isEmpty(name))
						li_add_goods_list.addView(getTitleView(fenBaoListModel));
					List<SubmitGoodsModel> fenBaoList = fenBaoListModel
							.getList();
					if (fenBaoList == null || fenBaoList.size() == 0)
						continue;
					for (SubmitGoodsModel model : fenBaoList) {
						li_add_goods_list.addView(getView(model));
					}
				}
				findViewById(R.id.re_explaned).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows the load error. The dialog is built once and cannot be cancelled, so its OK button,
	 * which closes the page, is the only way out; later calls keep the first message.
	 */
	private void showDialog(String string) {
		if (interactiveDialog == null) {
			interactiveDialog = new InteractiveSingleBtnDialog(
					KDSubmitActivityNewVersion.this);
			interactiveDialog.setTitle(SHTApp.getForeign("温馨提示"));
			interactiveDialog.setSummary(string);
			interactiveDialog.setGravity();
			interactiveDialog.setCancelable(false);
			interactiveDialog.setOnDialogClickListener(new OnDialogClickListener() {

				@Override
				public void onOk() {
					finish();
				}

				@Override
				public void onCancel() {
				}
			});
		}
		if (!interactiveDialog.isShowing())
			interactiveDialog.show();
	}

	private View getTitleView(FenBaoListModel fenBaoListModel) {
		View view = inflater.inflate(R.layout.item_title, null);
		TextView text = view.findViewById(R.id.text);
		String name = fenBaoListModel.getName();
		text.setText(fenBaoListModel.getName());
		return view;
	}

	/**
	 * The note's value is rendered as HTML after every <p> becomes a red font tag, so paragraph
	 * text shows in red.
	 */
	private View getView(NewNoteModel model) {
		View view = inflater.inflate(R.layout.item_tv, null);
		TextView tv_text = view.findViewById(R.id.tv_text_new);
		String value = model.getValue();
		value = value.replaceAll("<p>", "<font color=\"red\">").replaceAll(
				"</p>", "</font>");
		tv_text.setText(Html.fromHtml(value));
		return view;
	}

	/**
	 * Computes a local price summary before the server answers, then starts the confirm request.
	 * Example in delivery mode: price 50, packing 2, fee 5, reduction 1, discount_price 3 give a
	 * fee text of 6, order 58, discount 4 and subtotal 54, plus zjHG at the bottom.
	 */
	private void refreshPage() {
		double send, totalMoney, dingdanItem, dzfItem, youhuiItem, preferentPay, total = 0;
		total = sum(originalTotalMoney, dabaoMoney);
		// The surcharge counts only while the pickup row is hidden.
		if (re_ziti.getVisibility() != View.VISIBLE
				&& deliverExtraPrice == 1) {
			total = sum(total, extra_price_double);
		}
		totalMoney = total;

		// The fee text shows the fee before its reduction; the reduction is counted in the
		// discount instead.
		if (mIsDeliver) {
			te_send.setText(SHTApp.urrency_symbol + Utils.doubleTrans(sum(sendMoney, delivery_fee_reduce)));
		} else {
			te_send.setText(SHTApp.urrency_symbol + "0");
		}

		if (delivery_free == 1)
			te_send_free.setVisibility(View.VISIBLE);

		if (type == 0) {
			dingdanItem = totalMoney;
			send = sendMoney;
			dingdanItem = sum(dingdanItem, send);
			dingdanItem = sum(dingdanItem, delivery_fee_reduce);

			// The reduction is added to the order and to the discount alike, so it cancels out in
			// the subtotal.
			preferentPay = sum(originalYouHuiPay, delivery_fee_reduce);
		} else {
			dingdanItem = totalMoney;
			dingdanItem = sum(dingdanItem, delivery_fee_reduce);

			preferentPay = sum(originalYouHuiPay, delivery_fee_reduce);
		}
		te_dingdan.setText(SHTApp.getForeign("订单")+SHTApp.urrency_symbol
				+ Utils.doubleTrans(dingdanItem));

		if (preferentPay <= 0) {
			te_youhui.setVisibility(View.GONE);
			te_bottom_youhui.setVisibility(View.GONE);
		} else {
			te_youhui.setVisibility(View.VISIBLE);
			te_bottom_youhui.setVisibility(View.VISIBLE);
		}
		te_youhui.setText(SHTApp.getForeign("优惠")+SHTApp.urrency_symbol
				+ Utils.doubleTrans(preferentPay));
		// The bottom discount adds the repurchase savings yhHG.
		te_bottom_youhui.setText(SHTApp.getForeign("优惠")+SHTApp.urrency_symbol
				+ Utils.doubleTrans(sum(preferentPay, yhHG)));
		youhuiItem = sub(dingdanItem, preferentPay);
		// Same rule as in doAction: only a value other than 10 and above 0 changes the subtotal.
		if (plat_discount != 10.0 && plat_discount > 0) {
			youhuiItem = Utils.mul(Utils.mul(youhuiItem, plat_discount), 0.01);
		}
		dzfItem = youhuiItem;
		te_dzf.setText(SHTApp.getForeign("小计")+SHTApp.urrency_symbol+Utils.doubleTrans(youhuiItem));
		// The bottom total adds the repurchase price sum zjHG to the subtotal.
		te_bottom_dzf.setText(SHTApp.getForeign("合计")+SHTApp.urrency_symbol+Utils.doubleTrans(sum(dzfItem, zjHG)));
		// Ends with the confirm request, whose response overwrites these texts with server values.
		refreshPageForTwoRequest();
	}

	/**
	 * Builds a discount row; "newuser" and "system_newuser" get the first badge, "system_minus"
	 * the reduce badge, any other type the general badge, and an empty type hides the badge.
	 */
	private View getView(CouponModel model) {
		View view = inflater.inflate(R.layout.item_discount, null);
		TextView tv_flag = view.findViewById(R.id.tv_flag);
		TextView content = view.findViewById(R.id.content);
		TextView discount = view.findViewById(R.id.discount);
		double minus = model.getMinus();
		discount.setText("-" + SHTApp.urrency_symbol + Utils.doubleTrans(minus));
		String type = model.getType();
		if (!TextUtils.isEmpty(type)) {
			if (type.equals("newuser") || type.equals("system_newuser")) {
				tv_flag.setText(SHTApp.getForeign("首"));
				tv_flag.setBackground(getResources().getDrawable(
						R.drawable.discount_shou_bg));
			} else if (type.equals("system_minus")) {
				tv_flag.setText(SHTApp.getForeign("减"));
				tv_flag.setBackground(getResources().getDrawable(
						R.drawable.discount_xian_bg));
			} else {
				tv_flag.setText(SHTApp.getForeign("惠"));
				tv_flag.setBackground(getResources().getDrawable(
						R.drawable.discount_hui_bg));
			}
		} else {
			tv_flag.setVisibility(View.GONE);
		}
		String value = model.getValue();
		content.setText(value);
		return view;
	}

	/**
	 * Reads a static int field by name through reflection, such as a resource id; getInt ignores
	 * its argument for a static field, and any failure returns -1.
	 */
	public int getResId(String variableName, Class<?> c) {
		try {
			Field idField = c.getDeclaredField(variableName);
			return idField.getInt(idField);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	private View getView(String model) {
		View view = inflater.inflate(R.layout.item_deliver_rule, null);
		TextView tv_rule = view.findViewById(R.id.tv_rule);
		tv_rule.setText(model);
		return view;
	}

	/**
	 * Builds one ordered-goods row with count, price, struck old price and the discount and
	 * seckill marks.
	 */
	private View getView(SubmitGoodsModel model) {
		View view = inflater.inflate(R.layout.item_zhe_xian, null);
		TextView counts = view.findViewById(R.id.counts);
		counts.setText("x" + model.getNum());
		TextView price = view.findViewById(R.id.price);
		// A total price of 0 falls back to unit price times count, for example 2.5 times 3 gives
		// 7.5.
		if(model.getDiscount_price_all()==0){
			price.setText(SHTApp.urrency_symbol + Utils.doubleTrans(mul(model.getDiscount_price(), model.getNum())));
		}else{
			price.setText(SHTApp.urrency_symbol + Utils.doubleTrans(model.getDiscount_price_all()));
		}
		
		TextView tv_price = view.findViewById(R.id.old_price);
		TextView tv_zhe = view.findViewById(R.id.tv_zhe);
		TextView tv_xian = view.findViewById(R.id.tv_xian);
		boolean discount_type = model.isDiscount_type();
		if (discount_type) {
			tv_zhe.setVisibility(View.VISIBLE);
		} else {
			tv_zhe.setVisibility(View.GONE);
		}
		// The old price shows only when it is above the discounted price, using its total or, when
		// that is 0, unit old price times count.
		if(model.getDiscount_price() != model.getOld_price() && model.getOld_price() > model.getDiscount_price()){
			tv_price.setVisibility(View.VISIBLE);
			tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			if(model.getOld_price_all()==0){
				tv_price.setText(SHTApp.urrency_symbol + Utils.doubleTrans(mul(model.getOld_price(),model.getNum())));
			}else{
				tv_price.setText(SHTApp.urrency_symbol + Utils.doubleTrans(model.getOld_price_all()));
			}
		} else {

			tv_price.setVisibility(View.GONE);
		}

		boolean is_seckill_price = model.isIs_seckill_price();
		if (is_seckill_price) {
			tv_xian.setVisibility(View.VISIBLE);
		} else {
			tv_xian.setVisibility(View.GONE);

		}

		TextView name = view.findViewById(R.id.name);
		name.setText(model.getName());

		// The detail text hides when the goods carry no spec string.
		String str = model.getStr();
		if (TextUtils.isEmpty(str)) {
			view.findViewById(R.id.detail).setVisibility(View.GONE);
		} else {
			TextView detail = view.findViewById(R.id.detail);
			detail.setText(str);
		}

		return view;
	}

	/**
	 * Handles every click registered with this page; the cases below change state and then reload,
	 * refresh or open another screen.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.top_backs:
				finish();
				break;

			// The invoice and note editors come back with request codes 112 and 111, which
			// onActivityResult writes into the matching text.
			case R.id.li_fp:
				Intent intent4 = new Intent(KDSubmitActivityNewVersion.this,
						KDTipsActivity.class);
				intent4.putExtra("name", "发票抬头");
				intent4.putExtra("desc", fp_content.getText().toString());
				startActivityForResult(intent4, 112);
				break;

			case R.id.dd_bz:
				Intent intent = new Intent(KDSubmitActivityNewVersion.this,
						KDTipsActivity.class);
				intent.putExtra("name", "订单备注");
				intent.putExtra("desc", bz_content.getText().toString());
				startActivityForResult(intent, 111);
				break;

			case R.id.te_ziti:
				// Coupon ids are cleared and the delivery rows hidden before the check below, so
				// this happens even when pickup is already chosen.
				system_coupon_id = null;
				merchant_coupon_id = null;

				findViewById(R.id.re_delivery).setVisibility(View.GONE);

				if (findViewById(R.id.re_dabao_tips).getVisibility() != View.VISIBLE) {
					findViewById(R.id.lines222).setVisibility(View.GONE);
				}
				re_note.setVisibility(View.GONE);

				if (te_ziti.isSelected()) {
					return;
				}
				te_ziti.setSelected(true);
				is_time_delivery = false;
				type = 1;
				tePeisong.setSelected(false);
				re_peisong.setVisibility(View.GONE);
				re_ziti.setVisibility(View.VISIBLE);
				li_ziti_mian.setVisibility(View.VISIBLE);
				li_choosetime.setVisibility(View.GONE);
				// Keeps the delivery fee and reduction aside for a return to delivery, then zeroes
				// them for pickup totals before reloading.
				sendMoney1 = sendMoney;
				sendMoney_reduce = delivery_fee_reduce;
				sendMoney = 0;
				delivery_fee_reduce = 0;
				tv_desc_new.setVisibility(View.GONE);
				showProgressDialog(SHTApp.getForeign("加载中..."), true);
				doAction();
				break;

			case R.id.te_peisong:
				system_coupon_id = null;
				merchant_coupon_id = null;
				findViewById(R.id.re_delivery).setVisibility(View.VISIBLE);
				findViewById(R.id.lines222).setVisibility(View.VISIBLE);
				// Coupon ids are cleared before this check, so tapping the selected delivery tab
				// still drops them.
				if (tePeisong.isSelected()) {
					return;
				}

				tePeisong.setSelected(true);
				// If radio_btn2 was checked, this change fires the group listener, which starts
				// its own load; the doAction call below cancels that pending load by tag.
				radio_btn1.setChecked(true);
				is_time_delivery = false;
				type = 0;
				if (isShow)
					re_note.setVisibility(View.VISIBLE);
				te_ziti.setSelected(false);
				re_peisong.setVisibility(View.VISIBLE);
				re_ziti.setVisibility(View.GONE);
				li_ziti_mian.setVisibility(View.GONE);
				li_choosetime.setVisibility(View.VISIBLE);
				// Restores the fee and reduction saved when pickup was chosen.
				sendMoney = sendMoney1;
				delivery_fee_reduce = sendMoney_reduce;
				if (deliverExtraPrice == 1 && start_send_money > 0) {
					tv_desc_new.setVisibility(View.VISIBLE);
				}
				showProgressDialog(SHTApp.getForeign("加载中..."), true);
				doAction();
				break;

			case R.id.tv_choose_address2:
				Intent intent2 = new Intent(KDSubmitActivityNewVersion.this,
						SHAddressManagerActivity.class);
				intent2.putExtra("adress_id", adress_id);
				intent2.putExtra("storeId", store_id);
				startActivityForResult(intent2, 90);
				break;

			case R.id.re_peisong:
				Intent intent3 = new Intent(KDSubmitActivityNewVersion.this,
						SHAddressManagerActivity.class);
				intent3.putExtra("adress_id", adress_id);
				intent3.putExtra("storeId", store_id);
				startActivityForResult(intent3, 90);
				break;

			// The pickup list returns with request code 100; onActivityResult takes the new point
			// without reloading.
			case R.id.re_ziti:
				Intent intent6 = new Intent(KDSubmitActivityNewVersion.this,
						ZiTiAddressActivity.class);
				intent6.putExtra("mer_id", mer_id);
				intent6.putExtra("pick_addr_id", pick_addr_id);
				intent6.putExtra("isFromShop", true);
				intent6.putExtra("store_id", store_id);
				intent6.putExtra("sjname", store_name.getText().toString());
				startActivityForResult(intent6, 100);
				break;

			// Flips the expand state and redraws the goods list.
			case R.id.re_explaned:
				isExplanedGoodList = !isExplanedGoodList;
				loadHasPayGoodsList();
				break;

			// A timed slot with is_choosable 2 shows the choice dialog; otherwise the normal
			// confirm screen will follow.
			case R.id.btn_sure:
				if (is_time_delivery && (choosable == 2)) {
					// 预约配送 弹出二次提示框
					showAddMoneyDialog();
					return;
				}

				isCickZRF = false;
				confirm();
				break;

			case R.id.tv_text172:
				if (ll_add_rule_view.getVisibility() == View.VISIBLE) {
					ll_add_rule_view.setVisibility(View.GONE);
					tv_text172.setText(SHTApp.getForeign("展开"));
				} else if (ll_add_rule_view.getVisibility() == View.GONE) {
					ll_add_rule_view.setVisibility(View.VISIBLE);
					tv_text172.setText(SHTApp.getForeign("收起"));
				}
				break;

			case R.id.re_picktime:
				// 自提 预计提货时间
				openChoosePickTimeDialog();
				break;

			case R.id.rl_now_pick_time:
				// 立即配送 预计送达时间
				openChooseTimeDialog();
				break;

			case R.id.rl_select_pick_time:
				// 选择时钟
				openChooseClockTimeDialog();
				break;
			// Both coupon pickers use request code 10001 and get the temporary order id as both
			// order_id and temp_order_id; only the platform picker gets the membership choice.
			case R.id.re_ptyhq://选平台优惠券
				Intent intent5 = new Intent(KDSubmitActivityNewVersion.this,
						DiscountCardActivity.class);
				intent5.putExtra("type", orderType);
				intent5.putExtra("order_id", order_id);
				intent5.putExtra("temp_order_id", order_id);
				intent5.putExtra("coupon_type", "system");
				intent5.putExtra("id", system_coupon_id);
				intent5.putExtra("open_member_ship", huiYuanSelect);
				startActivityForResult(intent5, 10001);
				break;
			case R.id.re_sjyhq://选商家优惠券
				Intent intent10 = new Intent(KDSubmitActivityNewVersion.this,
						DiscountCardActivity.class);
				intent10.putExtra("type", orderType);
				intent10.putExtra("order_id", order_id);
				intent10.putExtra("temp_order_id", order_id);
				intent10.putExtra("coupon_type", "mer");
				intent10.putExtra("id", merchant_coupon_id);
				startActivityForResult(intent10, 10001);
				break;
		}
	}

    /**
     * 提示更换时间或返回购物
     */
    private void showAddMoneyDialog() {
        // Built once, so its summary is the tips text of the first showing. OK closes the page,
        // and cancel opens the timed slot dialog so the user can pick another time.
        if (addMoneyDialog == null) {
            addMoneyDialog = new InteractiveDialog(this);
            addMoneyDialog.setTitle(SHTApp.getForeign("提示"));
            addMoneyDialog.setSummary(SHTApp.getForeign(tips));
            addMoneyDialog.setCancelTitle(SHTApp.getForeign("更换时间"));
            addMoneyDialog.setOkTitle(SHTApp.getForeign("去购物"));
            addMoneyDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    finish();
                }

                @Override
                public void onCancel() {
                    openChooseClockTimeDialog();
                }
            });
        }
        if (!addMoneyDialog.isShowing()) {
            addMoneyDialog.show();
        }
    }

    /**
     * 点击提交
     */
    private void confirm() {
        // A pickup-only store without a pickup point cannot be submitted.
        if(!TextUtils.isEmpty(ZITIERRORMSG)) {
            ToastUtils.showLong(ZITIERRORMSG);return;
        }
        String detail = te_detail.getText().toString().trim();
        // Pickup (type 1) always passes; delivery needs an address id and an address text other
        // than the placeholder. Example: type 0, adress_id "12" and a real address pass, while an
        // empty adress_id stops here.
        if ((type != 0 || TextUtils.isEmpty(adress_id) || TextUtils.isEmpty(detail) || detail.equals(SHTApp.getForeign("选择地址"))) && type != 1) {
            ToastUtils.showLong(SHTApp.getForeign("已有地址不在配送范围内"));
            hideProgressDialog();
            return;
        }
        if (type == 0) {//是配送
            if (cue_field == null || cue_field.size() == 0) {

            }else{
                // A tips field with iswrite 1 must have content; the first empty one is named in
                // the toast.
                for (KDTipsModel field : cue_field) {
                    if (field.getIswrite() == 1 && TextUtils.isEmpty(field.getContent())) {
                        ToastUtils.showLong(SHTApp.getForeign("请填写") + field.getName());
                        return;
                    }
                }
            }
            //判断送达时间
            if (is_time_delivery) {
                // A timed order needs a chosen slot with is_choosable not 0.
                if (StringUtils.isEmpty(time_show_hour_minute) || StringUtils.isEmpty(time_info) || choosable == 0) {
                    ToastUtils.showLong(SHTApp.getForeign("请选择配送时间"));
                    return;
                }
            }
            showProgressDialog(SHTApp.getForeign("正在下单..."), false);
            // Builds a JSON array of the filled tips fields, each as {"txt": content, "title":
            // name}, then submits; an empty array is sent as null so saveOrder leaves cue_field
            // out.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JsonArray array = new JsonArray();
                    if (adapter.getList() != null && adapter.getList().size() != 0) {
                        for (KDTipsModel field : adapter.getList()) {
                            if (!TextUtils.isEmpty(field.getContent())) {
                                JsonObject object = new JsonObject();
                                object.addProperty("txt", field.getContent());
                                object.addProperty("title", field.getName());
                                array.add(object);
                            }
                        }
                    }
                    if (array.size() != 0) {
                        saveOrder(array.toString());
                    } else {
                        saveOrder(null);
                    }
                }
            }).start();
        } else {//是自提
            // Pickup checks time, name and phone in that order and stops at the first one missing.
            if (TextUtils.isEmpty(showPickTime)) {
                ToastUtils.showLong(SHTApp.getForeign("请选择自提时间"));
            } else if (TextUtils.isEmpty(et_choosepickname.getText().toString().trim())) {
                ToastUtils.showLong(SHTApp.getForeign("请填写自提人姓名"));
            } else if (TextUtils.isEmpty(et_choosepickphone.getText().toString().trim())) {
                ToastUtils.showLong(SHTApp.getForeign("请填写联系人电话"));
            } else {
                if (cue_field == null || cue_field.size() == 0) {

                } else {
                    for (KDTipsModel field : cue_field) {
                        if (field.getIswrite() == 1 && TextUtils.isEmpty(field.getContent())) {
                            ToastUtils.showLong(SHTApp.getForeign("请填写") + field.getName());
                            return;
                        }
                    }
                }
                // Same submit as delivery, once the pickup checks have passed.
                showProgressDialog(SHTApp.getForeign("正在下单..."), false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JsonArray array = new JsonArray();
                        if (adapter.getList() != null && adapter.getList().size() != 0) {
                            for (KDTipsModel field : adapter.getList()) {
                                if (!TextUtils.isEmpty(field.getContent())) {
                                    JsonObject object = new JsonObject();
                                    object.addProperty("txt", field.getContent());
                                    object.addProperty("title", field.getName());
                                    array.add(object);
                                }
                            }
                        }
                        if (array.size() != 0) {
                            saveOrder(array.toString());
                        } else {
                            saveOrder(null);
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Starts the confirm request only when it can be priced: an address is needed unless the store
     * is pickup-only, and pickup needs a time. Otherwise it just hides the progress dialog.
     */
    private void refreshPageForTwoRequest() {
        if(delivery_type != 2 && TextUtils.isEmpty(adress_id)){hideProgressDialog();return;}
        if(type == 0){
            if(TextUtils.isEmpty(adress_id)){hideProgressDialog();return;}
        }else{
            if(TextUtils.isEmpty(showPickTime)){hideProgressDialog();return;}
        }
        // Passes null, so the confirm request leaves cue_field out.
        saveOrderNew(null);
    }

    /**
     * 请求支付方式，优惠券，会员卡折扣
     */
    private void payCheck() {
        //取消上一次的请求
        SHTApp.getHttpQueue().cancelAll("PAYCHECK");
        // Asks for payment settings, coupons and card discount for order_id and writes them into
        // the price and coupon rows, much like the confirm handler.
        VolleyRequest screenShotRequest = new VolleyRequest(
                Request.Method.POST,
                UrlUtil.getPayWay(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        isRefreshCard = false;
                        //包含 utf-8 bom，需要去除掉。
                        String content = response.replaceAll("\u00ef\u00bb\u00bf", "");
                        ConfirmOrderContentModel model = SHTApp.gson.fromJson(content,
                                ConfirmOrderContentModel.class);
                        hideProgressDialog();
                        if (model != null && model.getErrorCode() == 0
                                && model.getErrorMsg().equals("success")) {
                            ConfirmOrderResultModel result = model.getResult();
                            PayConfigMdoel pay_config = result.getPay_config();
                            if(pay_config != null){
                                //会员卡折扣
                                card_discount = pay_config.getCard_discount();
                                if(card_discount == 0) findViewById(R.id.re_zhekou).setVisibility(View.GONE);
                                else {findViewById(R.id.re_zhekou).setVisibility(View.VISIBLE);
                                    ((TextView)findViewById(R.id.te_zhekou)).setText(Utils.doubleTrans(card_discount)+SHTApp.getForeign("折"));
                                }
                                app_cheap = pay_config.getWx_cheap();
                                if(app_cheap > 0){
                                    findViewById(R.id.re_cheap).setVisibility(View.VISIBLE);
                                    ((TextView)findViewById(R.id.app_cheap)).setText("-"+SHTApp.urrency_symbol+Utils.doubleTrans(app_cheap));
                                }else
                                    findViewById(R.id.re_cheap).setVisibility(View.GONE);
                                double online_pay = pay_config.getOnline_pay();
                                te_dzf.setText(SHTApp.getForeign("小计")+SHTApp.urrency_symbol+Utils.doubleTrans(online_pay));
                                // With the membership card checked, the bottom total adds the card
                                // price to online_pay.
                                if(huiYuanSelect == 1){
                                    te_bottom_dzf.setText(SHTApp.getForeign("合计")+SHTApp.urrency_symbol
                                            + (pay_config.getOnline_pay() + mVipCardMoney));
                                } else
                                    te_bottom_dzf.setText(SHTApp.getForeign("合计")+SHTApp.urrency_symbol+pay_config.getOnline_pay());
                                // The order total is rebuilt as in refreshPage: price, packing,
                                // surcharge when not pickup, fee and reduction.
                                double sum = sum(originalTotalMoney,dabaoMoney);
                                if(re_ziti.getVisibility() != View.VISIBLE && deliverExtraPrice == 1) sum = sum(sum,extra_price_double);
                                te_send.setText(SHTApp.urrency_symbol+Utils.doubleTrans(sum(sendMoney,delivery_fee_reduce)));
                                sum = sum(sum,sendMoney);
                                sum = sum(sum,delivery_fee_reduce);
                                te_dingdan.setText(SHTApp.getForeign("订单")+SHTApp.urrency_symbol+Utils.doubleTrans(sum));
                                // The discount is order total minus online_pay, less the fee in
                                // pickup mode; for example 60 minus 52 gives 8.
                                if(online_pay < sum){
                                    double youhui = Utils.sub(sum,online_pay);
                                    if (type == 1) {
                                        youhui = Utils.sub(youhui, sendMoney);
                                    }
                                    if(youhui > 0){
                                        te_youhui.setVisibility(View.VISIBLE);
                                        te_bottom_youhui.setVisibility(View.VISIBLE);
                                    }
                                    // 底部优惠额包含会员卡减免
                                    double bottomYouhui = huiYuanSelect == 1 ? mVipCardReduceMoney + youhui : youhui;
                                    te_youhui.setText(SHTApp.getForeign("优惠")+SHTApp.urrency_symbol+Utils.doubleTrans(youhui));
                                    te_bottom_youhui.setText(SHTApp.getForeign("优惠")+SHTApp.urrency_symbol+Utils.doubleTrans(bottomYouhui));
                                }
                            }
                            //优惠券商家优惠券
                            MerCouponModel mer_coupon = result.getMer_coupon();
                            // A coupon in the response replaces the stored id, so the next request
                            // sends the coupon the server applied.
                            if(mer_coupon != null){
                                merchant_coupon_id = mer_coupon.getHad_id();
                                if (!TextUtils.isEmpty(merchant_coupon_id)) {
                                    te_mer_discount.setText(mer_coupon.getCoupon_des());
                                    te_mer_discount.setTextColor(Color.parseColor("#ff2c4c"));
                                } else {
                                    te_mer_discount.setText(SHTApp.getForeign("不使用优惠券"));
                                    te_mer_discount.setTextColor(Color.parseColor("#ff2c4c"));
                                }
                            }
                            //系统优惠券信息
                            SystemCouponModel system_coupon = result.getSystem_coupon();
                            if(system_coupon != null){
                                system_coupon_id = system_coupon.getHad_id();
                                if (!TextUtils.isEmpty(system_coupon_id)) {
                                    if (system_coupon.getIs_discount() == 1) {
                                        te_sys_discount.setText(SHTApp.getForeign(system_coupon.getCoupon_des()) + "(-" + SHTApp.urrency_symbol + system_coupon.getDiscount() + ")");
                                    } else {
                                        te_sys_discount.setText(SHTApp.getForeign(system_coupon.getCoupon_des()));
                                    }
                                    te_sys_discount.setTextColor(Color.parseColor("#ff2c4c"));
                                } else {
                                    te_sys_discount.setText(SHTApp.getForeign("不使用优惠券"));
                                    te_sys_discount.setTextColor(Color.parseColor("#ff2c4c"));
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                isRefreshCard = false;
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sends the current coupon ids and flags, scores off, and the temporary order id.
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    parameters.put("ticket", SHTApp.ticket);
                }
                parameters.put("app_type", "2");
                if(!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    parameters.put("now_lang",SHTApp.now_lang_value);
                }
                parameters.put("now_city",SHTApp.area_id);
                parameters.put("app_version", SHTApp.versionCode + "");
                parameters.put("order_id", order_id);//订单id
                parameters.put("type", orderType);//查询订单类型 如果是超市传值shop
                parameters.put("use_score", "0");//不使用积分抵扣
                parameters.put("use_sys_coupon", use_sys_coupon);
                parameters.put("use_mer_coupon", use_mer_coupon);
                parameters.put("use_merchant_money", use_merchant_money);
                parameters.put("use_balance_money", use_balance_money);
                if(!TextUtils.isEmpty(system_coupon_id)) parameters.put("system_coupon_id",system_coupon_id);
                if(!TextUtils.isEmpty(merchant_coupon_id)) parameters.put("merchant_coupon_id",merchant_coupon_id);
                if(!TextUtils.isEmpty(SHTApp.allLiveId)) {
                    parameters.put("live_id", SHTApp.allLiveId);
                }
                if(!TextUtils.isEmpty(SHTApp.allVideoId)) {
                    parameters.put("video_id", SHTApp.allVideoId);
                }
                return parameters;
            }
        };
        screenShotRequest.setTag("PAYCHECK");
        SHTApp.getHttpQueue().add(screenShotRequest);
    }

    /**
     * Posts the confirm request and fills the page from its response: coupon rows, full-gift row,
     * membership card offer, extra reductions, card discount, app discount, subtotal, totals and
     * coupon texts, and the temporary order id. On failure it hides both coupon rows and shows the
     * message.
     */
    private void saveOrderNew(String cue_field) {

        SHTApp.getHttpQueue().cancelAll("KDSubmitActivity2");
        VolleyRequest stringRequest = new VolleyRequest(Request.Method.POST, UrlUtil.confirm(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Any confirm response ends the coupon refresh state.
                isRefreshCard = false;
                String substring = s.replaceAll("\u00ef\u00bb\u00bf", "");
                ConfirmOrderContentModel confirmOrderContentModel = SHTApp.gson.fromJson(substring, ConfirmOrderContentModel.class);
                hideProgressDialog();
                if (confirmOrderContentModel != null && confirmOrderContentModel.getErrorCode() == 0 && confirmOrderContentModel.getErrorMsg().equals("success")) {
                    // Coupon rows are shown only after a successful confirm, since the pickers
                    // need its temporary order id.
                    re_sjyhq.setVisibility(View.VISIBLE);
                    re_ptyhq.setVisibility(View.VISIBLE);
                    ConfirmOrderResultModel result = confirmOrderContentModel.getResult();
                    PayConfigMdoel payConfigMdoel = result.getPay_config();
                    // Tells the coupon texts below whether to read "not used" or "none available".
                    has_system_coupon = result.getHas_system_coupon();
                    has_merchant_coupon = result.getHas_merchant_coupon();

                    // 满返礼品
                    FullGiftModel fullGiftModel = result.getFull_gift();
                    if (fullGiftModel != null && !TextUtils.isEmpty(fullGiftModel.getName())) {
                        findViewById(R.id.re_full_gitf).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.te_full_gift_img)).setText(SHTApp.getForeign("满赠"));
                        ((TextView) findViewById(R.id.te_full_gift)).setText(fullGiftModel.getName());
                        ((TextView) findViewById(R.id.te_full_gitf_price)).setText(SHTApp.urrency_symbol + fullGiftModel.getPrice());
                    } else {
                        findViewById(R.id.re_full_gitf).setVisibility(View.GONE);
                    }

                    // 会员卡升级
                    UpgradeVipModel upgradeVipModel = result.getUpgrade_vip_level_info();
                    // The membership block is built only while li_huiyuan is hidden, so the texts
                    // and click listener come from the first response that shows it.
                    if (upgradeVipModel != null && upgradeVipModel.getIs_show() == 1) {
                        if (findViewById(R.id.li_huiyuan).getVisibility() != View.VISIBLE) {
                            MembershipCardInfo membershipCardInfo = result.getMembership_card_info();
                            if (membershipCardInfo != null && membershipCardInfo.is_show() == 1 && findViewById(R.id.li_huiyuan).getVisibility() != View.VISIBLE) {
                                findViewById(R.id.li_huiyuan).setVisibility(View.VISIBLE);
                                StringBuffer sbDesc = new StringBuffer();

                                ((TextView) findViewById(R.id.huiyuan_name)).setText(membershipCardInfo.getInfo().getTitle());


                                if ((membershipCardInfo.getInfo() != null) && (membershipCardInfo.getInfo().getNote() != null)) {
                                    for (int i = 0; i < membershipCardInfo.getInfo().getNote().size(); i++) {
                                        sbDesc.append(membershipCardInfo.getInfo().getNote().get(i));
                                        if (i != membershipCardInfo.getInfo().getNote().size() - 1) {
                                            sbDesc.append(" | ");
                                        }
                                    }

                                }
                                ((TextView) findViewById(R.id.huiyuan_desc)).setText(sbDesc.toString());
                                if (huiyuan_checked == null) {
                                    huiyuan_checked = findViewById(R.id.huiyuan_checked);
                                }
                                ((TextView) findViewById(R.id.huiyuan_title)).setText(membershipCardInfo.getInfo().getLabel());

                                // The first character of the price, the currency symbol, is drawn
                                // at 0.8 size.
                                SpannableString spannableString = new SpannableString(SHTApp.urrency_symbol + membershipCardInfo.getInfo().getPrice() + "");
                                spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ((TextView) findViewById(R.id.huiyuan_price)).setText(spannableString);

                                TextView huiyuan_old_price = findViewById(R.id.huiyuan_old_price);
                                // The struck old price and the discount area show only when the
                                // old price is strictly above the price.
                                if (NumberUtils.Companion.string2double(membershipCardInfo.getInfo().getOld_price()) > NumberUtils.Companion.string2double(membershipCardInfo.getInfo().getPrice())) {
                                    huiyuan_old_price.setVisibility(View.VISIBLE);
                                    huiyuan_old_price.setText(SHTApp.urrency_symbol + membershipCardInfo.getInfo().getOld_price());
                                    // The old price is struck through. It is shown only when it
                                    // is strictly above the current price.
                                    huiyuan_old_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                    findViewById(R.id.ll_discount).setVisibility(View.VISIBLE);
                                } else {
                                    huiyuan_old_price.setVisibility(View.GONE);
                                    findViewById(R.id.ll_discount).setVisibility(View.GONE);
                                }

                                // Builds the gift text as a prefix then "price元 x numunit type"
                                // per gift, with arrPosition holding start and end pairs of the
                                // price and count parts. Example: price "10", num "2", unit "张",
                                // type "券" add "10元 x 2张 券" and a newline.
                                StringBuffer sbDiscount = new StringBuffer();
                                sbDiscount.append(SHTApp.getForeign("送")).append(" ");

                                ArrayList<Integer> arrPosition = new ArrayList<>();
                                for (int i = 0; i < membershipCardInfo.getInfo().getDiscount().size(); i++) {
                                    DiscountBean discountBean = membershipCardInfo.getInfo().getDiscount().get(i);

                                    // A newline follows the prefix when the first gift's price and
                                    // count texts are longer than 3 characters together, for
                                    // example "100" and "2".
                                    if (i == 0) {
                                        if (discountBean.getPrice().length() + discountBean.getNum().length() > 3) {
                                            sbDiscount.append("\n");
                                        }
                                    }

                                    arrPosition.add(sbDiscount.length());
                                    sbDiscount.append(discountBean.getPrice()).append("元");
                                    arrPosition.add(sbDiscount.length());
                                    sbDiscount.append(" x ");
                                    arrPosition.add(sbDiscount.length());
                                    sbDiscount.append(discountBean.getNum()).append(discountBean.getUnit()).append(" ");
                                    arrPosition.add(sbDiscount.length());
                                    sbDiscount.append(discountBean.getType()).append("\n");
                                }

                                // The first character gets its own colour and 1.3 size, the rest
                                // another colour.
                                SpannableString spannableDiscount = new SpannableString(sbDiscount.toString());
                                spannableDiscount.setSpan(new ForegroundColorSpan(Color.parseColor("#653F17")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableDiscount.setSpan(new ForegroundColorSpan(Color.parseColor("#EC6C2C")), 1, sbDiscount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableDiscount.setSpan(new RelativeSizeSpan(1.3f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // Steps through arrPosition two at a time, enlarging each price
                                // and count part to 1.2 size.
                                for (int i = 0; i < arrPosition.size(); ) {
                                    spannableDiscount.setSpan(new RelativeSizeSpan(1.2f), arrPosition.get(i), arrPosition.get(i + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    i += 2;
                                }
                                ((TextView) findViewById(R.id.tv_disount)).setText(spannableDiscount);

                                ((TextView) findViewById(R.id.is_member_show)).setText(membershipCardInfo.getInfo().getDiscount_txt());
                                Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
                                huiyuan_checked.setTextColor(huise);
                                huiyuan_checked.setTypeface(iconfont);

                                // Toggling the card sets both card amounts to the card price, or 0
                                // when unchecking; an unreadable price counts as 0. The bottom
                                // total is updated at once, then the confirm request runs again
                                // with the new choice.
                                findViewById(R.id.li_huiyuan).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (huiYuanSelect == 0) {
                                            huiYuanSelect = 1;
                                            Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
                                            huiyuan_checked.setTextColor(SHTApp.mobile_head_color);
                                            huiyuan_checked.setTypeface(iconfont);

                                            double price = 0;
                                            try {
                                                price = Double.parseDouble(membershipCardInfo.getInfo().getPrice());
                                            } catch (Exception e) {
                                            }
                                            mVipCardMoney = price;

                                            try {
                                                Double.parseDouble(membershipCardInfo.getInfo().getOld_price());
                                            } catch (Exception e) {
                                            }

                                            mVipCardReduceMoney = price;
                                        } else {
                                            huiYuanSelect = 0;
                                            mVipCardMoney = 0;
                                            mVipCardReduceMoney = 0;

                                            Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
                                            huiyuan_checked.setTextColor(huise);
                                            huiyuan_checked.setTypeface(iconfont);
                                        }


                                        te_bottom_dzf.setText(SHTApp.getForeign("合计") + SHTApp.urrency_symbol + (payConfigMdoel.getOnline_pay() + mVipCardMoney));
                                        refreshPageForTwoRequest();
                                    }
                                });
                            }
                        }
                    }

                    // 满减活动
                    List<AppendDiscount> append_discount_list = result.getAppend_discount_list();
                    // Only the first extra reduction in the list is shown.
                    if (append_discount_list == null || append_discount_list.size() == 0) {
                        findViewById(R.id.rl_append_discount).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.rl_append_discount).setVisibility(View.VISIBLE);
                        AppendDiscount appendDiscount = append_discount_list.get(0);
                        ((TextView) findViewById(R.id.tv_reduce_name)).setText(appendDiscount.getValue());
                        ((TextView) findViewById(R.id.tv_reduce_money)).setText("-" + SHTApp.urrency_symbol + appendDiscount.getMinus());
                    }

                    if (payConfigMdoel != null) {
                        card_discount = payConfigMdoel.getCard_discount();
                        if (card_discount == 0) {
                            findViewById(R.id.re_zhekou).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.re_zhekou).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.te_zhekou)).setText(Utils.doubleTrans(card_discount) + SHTApp.getForeign("折"));
                        }

                        // Stored for the next load, confirm and submit requests and for the coupon
                        // pickers.
                        order_id = result.getTemp_order_id();
                        app_cheap = payConfigMdoel.getWx_cheap();
                        if (app_cheap > 0) {
                            findViewById(R.id.re_cheap).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.app_cheap)).setText("-" + SHTApp.urrency_symbol + Utils.doubleTrans(app_cheap));
                        } else {
                            findViewById(R.id.re_cheap).setVisibility(View.GONE);
                        }
                        // The subtotal is pay_infact minus the upgrade price, so it leaves out the
                        // card price, which is shown on the bottom total instead.
                        double originalPrice = Utils.sub(payConfigMdoel.getPay_infact(), payConfigMdoel.getUpgrade_level_price());
                        te_dzf.setText(SHTApp.getForeign("小计") + SHTApp.urrency_symbol + Utils.doubleTrans(originalPrice));
                        if (huiYuanSelect == 1) {
                            // Formats the sum with two decimals, since adding doubles can leave
                            // long fractions.
                            DecimalFormat df = new DecimalFormat("0.00");
                            String format = df.format(payConfigMdoel.getOnline_pay() + mVipCardMoney);
                            te_bottom_dzf.setText(SHTApp.getForeign("合计") + SHTApp.urrency_symbol + format);
                        } else {
                            te_bottom_dzf.setText(SHTApp.getForeign("合计") + SHTApp.urrency_symbol + payConfigMdoel.getOnline_pay());
                        }

                        // Rebuilds the order total as in refreshPage. Example: price plus packing
                        // 52, fee 5 and reduction 1 give 58; a subtotal of 50 gives a discount of
                        // 8, less the fee in pickup mode.
                        double dabaoSumMoney = sum(originalTotalMoney, dabaoMoney);// 原价加打包费
                        if ((re_ziti.getVisibility() != View.VISIBLE) && (deliverExtraPrice == 1)) { // 配送距离额外收费
                            dabaoSumMoney = sum(dabaoSumMoney, extra_price_double);
                        }
                        double cheapSend = sum(sendMoney, delivery_fee_reduce);
                        te_send.setText(SHTApp.urrency_symbol + Utils.doubleTrans(cheapSend));
                        double sum = sum(dabaoSumMoney, sendMoney);
                        double sum1 = sum(sum, delivery_fee_reduce);

                        te_dingdan.setText(SHTApp.getForeign("订单") + SHTApp.urrency_symbol + Utils.doubleTrans(sum1));
                        if (originalPrice < sum1) {
                            double cutMoney = Utils.sub(sum1, originalPrice);
                            if (type == 1) {
                                cutMoney = Utils.sub(cutMoney, sendMoney);
                            }
                            if (cutMoney > 0) {
                                te_youhui.setVisibility(View.VISIBLE);
                                te_bottom_youhui.setVisibility(View.VISIBLE);
                            }

                            // The top discount keeps the server amount, while the bottom one adds
                            // the card reduction when checked and the repurchase savings.
                            double realCutMoney = cutMoney;
                            if (huiYuanSelect == 1) {
                                cutMoney += mVipCardReduceMoney;
                            }
                            te_youhui.setText(SHTApp.getForeign("优惠") + SHTApp.urrency_symbol + Utils.doubleTrans(realCutMoney));
                            te_bottom_youhui.setText(SHTApp.getForeign("优惠") + SHTApp.urrency_symbol + Utils.doubleTrans(sum(cutMoney, yhHG)));
                        }
                    }

                    MerCouponModel merCoupon = result.getMer_coupon();
                    if (merCoupon != null) {
                        merchant_coupon_id = merCoupon.getHad_id();
                        if (!TextUtils.isEmpty(merchant_coupon_id)) {
                            te_mer_discount.setText(merCoupon.getCoupon_des());
                            te_mer_discount.setTextColor(Color.parseColor("#ff2c4c"));
                        } else {
                            // With no merchant coupon applied, has_merchant_coupon 1 reads as "not
                            // used", anything else as "none available".
                            if (has_merchant_coupon == 1) {
                                te_mer_discount.setText(SHTApp.getForeign("不使用优惠券"));
                            } else {
                                te_mer_discount.setText(SHTApp.getForeign("无可用优惠券"));
                            }
                            te_mer_discount.setTextColor(Color.parseColor("#ff2c4c"));
                        }
                    }

                    if (TextUtils.isEmpty(result.getMembership_card_coupon_tip())) {
                        mTeSysDiscountTips.setVisibility(View.GONE);
                    } else {
                        mTeSysDiscountTips.setVisibility(View.VISIBLE);
                        mTeSysDiscountTips.setText(result.getMembership_card_coupon_tip());
                    }

                    SystemCouponModel system_coupon = result.getSystem_coupon();
                    if (system_coupon != null) {
                        system_coupon_id = system_coupon.getHad_id();
                        if (!TextUtils.isEmpty(system_coupon_id)) {
                            if (system_coupon.getIs_discount() == 1) {
                                te_sys_discount.setText(SHTApp.getForeign(system_coupon.getCoupon_des()) + "(-" + SHTApp.urrency_symbol + system_coupon.getDiscount() + ")");
                            } else {
                                te_sys_discount.setText(SHTApp.getForeign(system_coupon.getCoupon_des()));
                            }
                            te_sys_discount.setTextColor(Color.parseColor("#ff2c4c"));
                        } else {
                            if (has_system_coupon == 1) {
                                te_sys_discount.setText(SHTApp.getForeign("不使用优惠券"));
                            } else {
                                // With no platform coupon at all, a visible membership coupon tip
                                // moves into the coupon row and its own row hides.
                                if (mTeSysDiscountTips.getVisibility() == View.VISIBLE) {
                                    te_sys_discount.setText(result.getMembership_card_coupon_tip());
                                    mTeSysDiscountTips.setVisibility(View.GONE);
                                } else {
                                    te_sys_discount.setText(SHTApp.getForeign("无可用优惠券"));
                                }
                            }
                            te_sys_discount.setTextColor(Color.parseColor("#ff2c4c"));
                        }
                    }
                } else {
                    re_sjyhq.setVisibility(View.GONE);
                    re_ptyhq.setVisibility(View.GONE);
                    // The error message is toasted only when the response could be parsed.
                    hideProgressDialog();
                    if (confirmOrderContentModel != null) {
                        ToastUtils.showShort(confirmOrderContentModel.getErrorMsg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideProgressDialog();
                isRefreshCard = false;
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Carries the whole page state: address or pickup point, mode, time, note,
                // contact, repurchase goods, timed slot data, coupon choices and the membership
                // choice.
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);

                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }

                params.put("app_type", "2");
                params.put("type", "shop");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }

                params.put("now_city", SHTApp.area_id);
                params.put("app_version", SHTApp.versionCode + "");
                params.put("store_id", store_id);

                if (!TextUtils.isEmpty(cartid)) {
                    params.put("cartid", cartid);
                }
                if (!TextUtils.isEmpty(currentGoodsStr)) {
                    params.put("rep_goods_id", currentGoodsStr);
                }
                if (!TextUtils.isEmpty(currentRepId)) {
                    params.put("rep_id", currentRepId);
                }
                if (!TextUtils.isEmpty(SHTApp.allLiveId)) {
                    params.put("live_id", SHTApp.allLiveId);
                }
                if (!TextUtils.isEmpty(SHTApp.allVideoId)) {
                    params.put("video_id", SHTApp.allVideoId);
                }
                if (!TextUtils.isEmpty(fp_content.getText().toString().trim())) {
                    params.put("invoice_head", fp_content.getText().toString().trim());
                }
                params.put("upgrade_vip_level", huiYuanSelect + "");

                if (!TextUtils.isEmpty(adress_id)) {
                    params.put("address_id", adress_id);
                }
                if (!TextUtils.isEmpty(pick_addr_id)) {
                    params.put("pick_id", pick_addr_id);
                }
                params.put("deliver_type", type + "");
                params.put("noTip", "true");

                // The expected time is sent only when showTime is set, and for pickup its value is
                // showPickTime.
                if (type == 0) {
                    if (!TextUtils.isEmpty(showTime)) {
                        params.put("expect_use_time", showTime);
                    }
                } else {
                    if (!TextUtils.isEmpty(showTime)) {
                        params.put("expect_use_time", showPickTime);
                    }
                }
                if (!TextUtils.isEmpty(bz_content.getText().toString())) {
                    params.put("desc", bz_content.getText().toString());
                }

                // cue_field is sent only when non-empty and free of the text "null".
                if (!TextUtils.isEmpty(cue_field) && !cue_field.contains("null")) {
                    params.put("cue_field", cue_field);
                }

                params.put("order_from", "2");
                if (!TextUtils.isEmpty(et_choosepickname.getText().toString().trim())) {
                    params.put("username", et_choosepickname.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(et_choosepickphone.getText().toString().trim())) {
                    params.put("userphone", et_choosepickphone.getText().toString().trim());
                }

                if (!TextUtils.isEmpty(SHTApp.allLiveId)) {
                    params.put("live_id", SHTApp.allLiveId);
                }

                // Timed delivery adds the slot fee, id, shown time and the slot JSON.
                if (is_time_delivery) {
                    params.put("is_time_delivery", "true");
                    params.put("time_delivery_fee", sendMoney + "");
                    params.put("time_id", time_id + "");
                    params.put("time_show_hour_minute", time_show_hour_minute);
                    params.put("time_info", time_info);
                }

                params.put("use_score", "0");

                params.put("use_sys_coupon", use_sys_coupon);
                params.put("use_mer_coupon", use_mer_coupon);
                params.put("use_merchant_money", use_merchant_money);
                params.put("use_balance_money", use_balance_money);

                if (!TextUtils.isEmpty(system_coupon_id)) {
                    params.put("system_coupon_id", system_coupon_id);
                }

                if (!TextUtils.isEmpty(merchant_coupon_id)) {
                    params.put("merchant_coupon_id", merchant_coupon_id);
                }

                params.put("open_membership_card", String.valueOf(huiYuanSelect));
                return params;
            }
        };
        stringRequest.setTag("KDSubmitActivity2");
        SHTApp.getHttpQueue().add(stringRequest);
    }

	/**
	 * Returns true when the stored reduction type for key 1, 2 or 3 equals "manjian", and true for
	 * any other key. isCheckPass calls it with a slot's time_select.
	 */
	private boolean isManJian(int delivery_type){
		boolean isManjian = false;

		switch (delivery_type) {
			case 1:
				if (!TextUtils.isEmpty(delivery_fee_reduce_type1) && delivery_fee_reduce_type1.equals("manjian")) {
					isManjian = true;
				}
				break;
			case 2:
				if (!TextUtils.isEmpty(delivery_fee_reduce_type2) && delivery_fee_reduce_type2.equals("manjian")) {
					isManjian = true;
				}
				break;
			case 3:
				if (!TextUtils.isEmpty(delivery_fee_reduce_type3) && delivery_fee_reduce_type3.equals("manjian")) {
					isManjian = true;
				}
				break;
			default:
				// 其他配送类型按满减处理
				isManjian = true;
				break;
		}
return isManjian;
	}

	/**
	 * Accepts coupon type "delivery" when isManJian holds for the key and "delivery_zhekou"
	 * otherwise; every other type fails.
	 */
	private boolean isCheckPass(int delivery_type,String type){

		if (isManJian(delivery_type)) {
			if (type.equals("delivery")) {
				return true;
			}
		} else {
			if (type.equals(("delivery_zhekou"))) {
				return true;
			}
		}
		return false;

	}

	/**
	 * 提交订单
	 * 返回orderId
	 */
	private void saveOrder(final String cue_field) {

		// Shares its tag with the confirm request, so submitting cancels a pending confirm
		// refresh, and a confirm refresh started while this is pending cancels the submission.
		SHTApp.getHttpQueue().cancelAll("KDSubmitActivity2");

		VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.saveOrder(), new Response.Listener<String>() {
			public void onResponse(String response) {
				hideProgressDialog();
				KDOrderSaveContentModel resp = SHTApp.gson.fromJson(response, KDOrderSaveContentModel.class);
				// Success needs an order id and a type; the next screen gets them with the store,
				// coupon flags and coupon ids, and returns with request code 988.
				if (resp != null && resp.getErrorCode() == 0 && resp.getErrorMsg().equals("success")) {
					String orderId = resp.getResult().getOrder_id();
					String type = resp.getResult().getType();
					order_detail_url = resp.getResult().getOrder_detail_url();
					if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(type)) {
						Intent intent = null;

						// The pay-for-others button leads to ZRFActivityNewVersion, every other
						// submit to ConfirmOrderActivityNewVersion.
						if (isCickZRF) {
							intent = new Intent(KDSubmitActivityNewVersion.this, ZRFActivityNewVersion.class);
						} else {
							intent = new Intent(KDSubmitActivityNewVersion.this, ConfirmOrderActivityNewVersion.class);
						}
						intent.putExtra("type", type);
						intent.putExtra("orderId", orderId);
						intent.putExtra("store_id", store_id);
						intent.putExtra("use_sys_coupon", use_sys_coupon);
						intent.putExtra("use_mer_coupon", use_mer_coupon);
						intent.putExtra("use_merchant_money", use_merchant_money);
						intent.putExtra("use_balance_money", use_balance_money);

						intent.putExtra("system_coupon_id", system_coupon_id);
						intent.putExtra("merchant_coupon_id", merchant_coupon_id);

						startActivityForResult(intent,988);
						isCickZRF = false;
					}
				} else {
					if (resp != null) {
						ToastUtils.showLong(resp.getErrorMsg());
					}
					// Errors reset the pay-for-others flag so the next plain submit goes to the
					// normal confirm screen.
					isCickZRF = false;
				}

			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				hideProgressDialog();
				isCickZRF = false;
			}
		}) {
			// Mostly the same fields as the confirm request, plus tmp_order_id, which links this
			// order to the last confirmed draft.
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<>();


				map.put("Device-Id", SHTApp.deviceUuid);
				if(!TextUtils.isEmpty(SHTApp.ticket)){
					map.put("ticket", SHTApp.ticket);
				}
				map.put("app_type", "2");
				if(!TextUtils.isEmpty(SHTApp.now_lang_value)){
					map.put("now_lang", SHTApp.now_lang_value);
				}
				map.put("now_city", SHTApp.area_id);
				map.put("app_version", SHTApp.versionCode + "");
				map.put("store_id", store_id);
				//商家time相关
				    if(is_time_delivery){
						// Timed slot fields are sent only for timed delivery.
						map.put("is_time_delivery", "true");
						map.put("time_delivery_fee", sendMoney + "");
                        map.put("time_id",time_id+"");
						map.put("time_show_hour_minute",time_show_hour_minute);
						map.put("time_info",time_info);
					}



				if (!TextUtils.isEmpty(cartid)) {
					//商品cartid
					map.put("cartid", cartid);
				}


				if(!TextUtils.isEmpty(currentGoodsStr)){
					map.put("rep_goods_id", currentGoodsStr);
				}
				if(!TextUtils.isEmpty(currentRepId)){
					map.put("rep_id", currentRepId);
				}
				map.put("upgrade_vip_level", huiYuanSelect+"");

				if (!TextUtils.isEmpty(fp_content.getText().toString().trim())) {
					//发票抬头
					map.put("invoice_head", fp_content.getText().toString().trim());
				}


				if (!TextUtils.isEmpty(adress_id)) {
					map.put("address_id", adress_id);
				}
				if (!TextUtils.isEmpty(pick_addr_id)) {
					map.put("pick_id", pick_addr_id);
				}

				map.put("deliver_type", type + "");

				// Delivery sends showTime and pickup sends showPickTime as expect_use_time, each
				// only when set.
				if (type == 0) {
					if (!TextUtils.isEmpty(showTime)) {
//					发货时间
						map.put("expect_use_time", showTime);
					}
				} else {
					if (!TextUtils.isEmpty(showPickTime)) {
//					自提时间
						map.put("expect_use_time", showPickTime);
					}
				}

				if (!TextUtils.isEmpty(bz_content.getText().toString())) {
//				备注说明
					map.put("desc", bz_content.getText().toString());
				}

				// The tips JSON from confirm is sent when non-empty and free of "null".
				if (!TextUtils.isEmpty(cue_field) && !cue_field.contains("null")){
					map.put("cue_field", cue_field);
				}

				map.put("order_from", "2");

//				获取自提姓名和电话
				if(!TextUtils.isEmpty(et_choosepickname.getText().toString().trim())){
					map.put("username",et_choosepickname.getText().toString().trim());
				}
				if(!TextUtils.isEmpty(et_choosepickphone.getText().toString().trim())){
					map.put("userphone",et_choosepickphone.getText().toString().trim());
				}

				if(!TextUtils.isEmpty(order_id)) {
					map.put("tmp_order_id", order_id);
				}

				if (!TextUtils.isEmpty(SHTApp.allLiveId)) {
					map.put("live_id", SHTApp.allLiveId);
				}
				if (!TextUtils.isEmpty(SHTApp.allVideoId)) {
					map.put("video_id", SHTApp.allVideoId);
				}
				map.put("open_membership_card",huiYuanSelect+"");

				return map;
			}
		};
		request.setTag("KDSubmitActivity2");
		SHTApp.getHttpQueue().add(request);

	}

	/**
	 * Opens the pickup time dialog, built once. Each opening sets the remembered indexes and the
	 * current pick_time_list; a chosen slot writes its indexes, text and showPickTime.
	 */
	private void openChoosePickTimeDialog() {
		if (pickimeDialog == null) {
			pickimeDialog = new ChooseTimeDialog(KDSubmitActivityNewVersion.this);
			pickimeDialog.setZiti(true);
			pickimeDialog.getWindow().getAttributes().width = SHTApp.screenWidth;
			pickimeDialog.setClickItemLPP(new InterFaces.onClickItemLPP() {


				@Override
				public void onClickLpp(int Type, String date, String time, double mon, int time_select, String IFormateDay,
									   int dF, int dS, String IFormateD, int delivery_free) {
					dFint = dF;
					dSint = dS;
					te_choosepicktime.setText(IFormateDay + " " + IFormateD);
					showPickTime = date + " " + time;

					// Type 1 from the dialog changes the label to the immediate-delivery text.
					if (Type == 1) {
						tv_ziti_time_desc.setText(SHTApp.getForeign("立即送达"));
					} else {
						tv_ziti_time_desc.setText(SHTApp.getForeign("自提时间"));
					}
				}
			});
			pickimeDialog.setData(pick_time_list);

		}

		// Indexes go in before the data so the dialog opens on the remembered slot of the new
		// list.
		pickimeDialog.setIndex(dFint, dSint);
		pickimeDialog.setData(pick_time_list);

		if (pickimeDialog.isShowing()) {
			return;
		}

		pickimeDialog.show();
	}

	/**
	 * Opens a fresh instant-delivery dialog each time; a chosen slot sets indexes, showTime, fee
	 * and delivery_free, applies matching fee reductions and reprices the page.
	 */
	private void openChooseTimeDialog() {

		ChooseTimeDialog chooseTimeDialog = new ChooseTimeDialog(KDSubmitActivityNewVersion.this);
		chooseTimeDialog.getWindow().getAttributes().width = SHTApp.screenWidth;
		chooseTimeDialog.setClickItemLPP(new InterFaces.onClickItemLPP() {

			@Override
			public void onClickLpp(int type, String date, String time, double mon, int time_select, String IFormateDay,
								   int mF, int mS, String IFormateD, int delivery_free) {
				mFint = mF;
				mSint = mS;
				te_choosesendtime.setText(IFormateDay + " " + IFormateD);
				showTime = date + " " + time;
				sendMoney = mon;
				KDSubmitActivityNewVersion.this.delivery_free = delivery_free;

				// Reductions are matched as in doAction; when the list is non-empty refreshPage
				// runs twice, and the second confirm request cancels the first by tag.
				if (deliver_minus_list != null && deliver_minus_list.size() != 0) {
					for (CouponModel model : deliver_minus_list) {
						if (model.getTime_select() == time_select &&
								(isCheckPass(time_select, model.getType()))
						) {
							//有配送费减免
							if (li_add_discont.getVisibility() != View.VISIBLE) {
								li_add_discont.setVisibility(View.VISIBLE);
							}
							if (re_send_money.getVisibility() != View.VISIBLE) {
								re_send_money.setVisibility(View.VISIBLE);
							}
//							联动价钱

							discount.setText("-" + SHTApp.urrency_symbol + Utils.doubleTrans(model.getMinus()));

//							削减
							String typetext = model.getType();
							if (!TextUtils.isEmpty(typetext)) {
								if (typetext.equals("newuser") || typetext.equals("system_newuser")) {
									tv_discount_desc_new.setText(SHTApp.getForeign("首"));
									tv_discount_desc_new.setBackground(getResources().getDrawable(R.drawable.discount_shou_bg));
								} else if (typetext.equals("system_minus")) {
									tv_discount_desc_new.setText(SHTApp.getForeign("减"));
									tv_discount_desc_new.setBackground(getResources().getDrawable(R.drawable.discount_xian_bg));
								} else {
									tv_discount_desc_new.setText(SHTApp.getForeign("惠"));
									tv_discount_desc_new.setBackground(getResources().getDrawable(R.drawable.discount_hui_bg));
								}
							} else {
								tv_discount_desc_new.setVisibility(View.GONE);
							}

							//							联动价钱
							content.setText(model.getValue());
							delivery_fee_reduce = model.getMinus();
						}

					}

					//刷新界面
					showProgressDialog(SHTApp.getForeign("加载中..."), true);
					refreshPage();

				}
				//刷新界面
				showProgressDialog(SHTApp.getForeign("加载中..."), true);
				refreshPage();
			}
		});

		chooseTimeDialog.setData(deliver_time_list);

		chooseTimeDialog.setIndex(mFint, mSint);

		// After an address change the data is set again and the flag cleared.
		if (isChooseNewAddress) {
//        重新刷新界面
			chooseTimeDialog.setData(deliver_time_list);
			isChooseNewAddress = false;
		}

		if (chooseTimeDialog.isShowing()) {
			return;
		}

		chooseTimeDialog.show();
	}

	/**
	 * Opens the timed slot dialog, built once; it returns when there are no timed slots. A chosen
	 * slot replaces the timed fields and the fee, reprices the page and collapses the rules
	 * section.
	 */
	private void openChooseClockTimeDialog() {

		if (ListUtil.isEmpty(timing_delivery_time_list)) {
			return;
		}
		if (chooseClockTimeDialog == null) {
			chooseClockTimeDialog = new ChooseClockTimeDialog(KDSubmitActivityNewVersion.this);

			chooseClockTimeDialog.getWindow().getAttributes().width = SHTApp.screenWidth;
			chooseClockTimeDialog.setClickItemLPP(new InterFaces.onClickItemLPP3() {

				@Override
				public void onClickLpp(String IFormateDay, int index, int cindex, SendClockTimeModel clockTimeModel) {
					// The chosen indexes are kept so the next opening and the next load start from
					// this slot.
					mCFint = index;
					mCSint = cindex;
					te_choosesendtime2.setText(IFormateDay + " " + clockTimeModel.getShow_hour_minute() + " " + clockTimeModel.getText());

					time_show_hour_minute = clockTimeModel.getShow_hour_minute();
					// The slot is kept as JSON for the time_info parameter.
					time_info = JsonUtil.jsonFromObject(clockTimeModel);
					tips = clockTimeModel.getTip();
					time_id = clockTimeModel.getId();
					sendMoney = clockTimeModel.getDelivery_fee();
//					关于rule
					choosable = clockTimeModel.getIs_choosable();
 					clockTimeModel.getRules();

					showProgressDialog(SHTApp.getForeign("加载中..."), true);
					refreshPage();
					Log.i("bjy", "555555555555555555555");
					ll_add_rule_view.removeAllViews();
					ll_add_rule_view.setVisibility(View.GONE);
					tv_text172.setText(SHTApp.getForeign("展开"));
				}
			});
		}

		chooseClockTimeDialog.setData(timing_delivery_time_list);


		// After an address change the data is set again and the flag cleared.
		if (isChooseClickNewAddress) {
//        重新刷新界面
			chooseClockTimeDialog.setData(timing_delivery_time_list);
			isChooseClickNewAddress = false;
		}

		// Set after the data so the index applies to the current list.
		chooseClockTimeDialog.setIndex(mCFint, mCSint);

		if (chooseClockTimeDialog.isShowing()) {
			return;
		}

		chooseClockTimeDialog.show();
	}

	/**
	 * Shows the shared progress dialog with the given text; does nothing while the dialog is null.
	 */
	public void showProgressDialog(String cotent, boolean canCancelable) {
		if (dialog == null) {
			return;
		}
		dialog.setMessage(cotent);
		dialog.setCancelable(canCancelable);
		dialog.show();
	}

	public void updateProgressContent(String str) {
		if (dialog != null) {
			dialog.setMessage(str);
		}
	}

	/**
	 * Cancelable variant used by the coupon reloads.
	 */
	public void showProgressDialog(String cotent) {
		showProgressDialog(cotent, true);
	}

	/**
	 * Safe to call when nothing is showing; many response paths call it more than once.
	 */
	public void hideProgressDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

/**
 * Subtracts through BigDecimal built from the decimal strings, so sub(0.3, 0.1) gives 0.2 where
 * plain double subtraction gives 0.19999999999999998.
 */
public double sub(double v1,double v2) {
	BigDecimal b1 = new BigDecimal(Double.toString(v1));
	BigDecimal b2 = new BigDecimal(Double.toString(v2));
	return b1.subtract(b2).doubleValue();
}

/**
 * Adds through decimal strings, so sum(0.1, 0.2) gives 0.3 instead of 0.30000000000000004; every
 * total on the page is built with it.
 */
public double sum(double v1,double v2) {
	BigDecimal b1 = new BigDecimal(Double.toString(v1));
	BigDecimal b2 = new BigDecimal(Double.toString(v2));
	return b1.add(b2).doubleValue();
}

   /**
    * Multiplies through decimal strings, so mul(1.1, 3) gives 3.3 instead of 3.3000000000000003;
    * used for unit price times count in the goods rows.
    */
   public static double mul(double v1, double v2) {
	   BigDecimal b1 = new BigDecimal(Double.toString(v1));
	   BigDecimal b2 = new BigDecimal(Double.toString(v2));
	   return b1.multiply(b2).doubleValue();
   }
}
