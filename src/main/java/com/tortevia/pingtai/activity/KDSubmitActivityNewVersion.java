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

/**
 * 提交订单
 */
public class KDSubmitActivityNewVersion extends BaseActivityForSwipeBack implements View.OnClickListener {
	private static final String PAYCHECKTAG = "PAYCHECK";
	private static final int SHOWGOODSCOUNT = 3;
	private static final String TAG = "KDSubmitActivity";
	private static final String TAG2 = "KDSubmitActivity2";
	private static final String gruyColor = "#cccccc";
	private static final String redColor = "#ff2c4c";
	/**
	 * Parsed once when the class loads and shared by every instance.
	 */
	private static final int huise = Color.parseColor("#e6e6e6");
	private String ZITIERRORMSG;
	private KDTipsAdapter adapter;
	private InteractiveDialog addMoneyDialog;
	private ChooseAddressDialog addressDialog;
	private String adress_id;
	private double app_cheap;
	private TextView btn_sure;
	private TextView bz_content;
	private double card_discount;
	private String cartid;
	private double chfHG;
	private int choosable;
	private ChooseClockTimeDialog chooseClockTimeDialog;
	private TextView content;
	private List<KDTipsModel> cue_field;
	private String currentGoodsStr;
	private String currentRepId;
	private int dFint;
	private int dSint;
	private double dabaoMoney;// 打包费
	private int deliverExtraPrice;
	private List<CouponModel> deliver_minus_list;
	private List<SendTimeFatherModel> deliver_time_list;
	private double delivery_fee_reduce;
	private String delivery_fee_reduce_type1;
	private String delivery_fee_reduce_type2;
	private String delivery_fee_reduce_type3;
	private int delivery_free;
	private int delivery_type;
	private CustomProgress dialog;
	private TextView discount;
	private EditText et_choosepickname;
	private EditText et_choosepickphone;
	private String extra_price;
	private double extra_price_double;
	private TextView fp_content;
	private List<FenBaoListModel> goodsList;
	private List<SubmitGoodsModel> goods_list;
	int has_merchant_coupon;
	int has_system_coupon;
	private TextView huiyuan_checked;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private InteractiveSingleBtnDialog interactiveDialog;
	private InteractiveSingleBtnDialog interactiveSingleBtnDialog;
	private boolean isChooseClickNewAddress;
	private boolean isChooseNewAddress;
	private boolean is_time_delivery;
	private LinearLayout li_add_discont;
	private LinearLayout li_add_discont_son;
	private LinearLayout li_add_goods_list;
	private LinearLayout li_choosetime;
	private LinearLayout li_fp;
	private LinearLayout li_ziti_mian;
	private ListView listview;
	private LinearLayout ll_add_rule_view;
	private LinearLayout ll_select_pick_time;
	private int mCFint;
	private int mCSint;
	private int mFint;
	private int mSint;
	@BindView(R.id.te_sys_discount_tips)
	TextView mTeSysDiscountTips;
	private double mVipCardMoney;
	private double mVipCardReduceMoney;
	private String mer_id;
	private String merchant_coupon_id;
	private TextView name_phone;
	private TextView name_phone2;
	private String orderString;
	private String order_detail_url;
	private String order_id;
	private double originalTotalMoney;
	private double originalYouHuiPay;
	private String pick_addr_id;
	private List<SendTimeFatherModel> pick_time_list;
	private ChooseTimeDialog pickimeDialog;
	private double plat_discount;
	private RadioButton radio_btn1;
	private RadioGroup radio_group;
	private View re_note;
	private RelativeLayout re_peisong;
	private RelativeLayout re_ptyhq;
	private RelativeLayout re_send_money;
	private RelativeLayout re_sjyhq;
	private RelativeLayout re_ziti;
	private RepurchaseFatherModel repurchase_list;
	private RelativeLayout rl_now_pick_time;
	private RelativeLayout rl_rule;// 配送规则布局
	private RelativeLayout rl_select_pick_time;
	private double sendMoney;
	private double sendMoney1;
	private double sendMoney_reduce;
	private String showPickTime;
	private String showTime;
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
	private String time_id;
	private String time_info;
	private String time_show_hour_minute;
	private String timing_delivery;
	private List<SendClockTimeFatherModel> timing_delivery_time_list;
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
	/**
	 * The note bar is only shown again on scroll while this is 0.
	 */
	private int type = 0;
	private boolean isExplanedGoodList = false;
	private List<String> selectGoodsIds = new ArrayList<>();
	private boolean mIsDeliver = false;
	/**
	 * Set only by the pay-for-others click, just before confirm() runs.
	 */
	private boolean isCickZRF = false;
	private boolean isShow = false;
	private boolean isRefreshCard = false;
	/**
	 * Looked up through getForeign() once, when the activity object is built.
	 */
	private String DELIVER_NAME = SHTApp.getForeign("配送上门");
	/**
	 * Platform and merchant coupons start as "1"; merchant money and balance below start as "0".
	 */
	private String use_sys_coupon = "1";
	private String use_mer_coupon = "1";
	private String use_merchant_money = "0";
	private String use_balance_money = "0";
	private String orderType = "shop";
	private int huiYuanSelect = 0;

	/**
	 * Clears the cached time and tip lists, unregisters this page from AppManager and cancels
	 * every request queued under either tag before super.onDestroy(), so no response for this page
	 * is handled after it is gone.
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

	public void ininlayout() {
		radio_group = (RadioGroup) findViewById(R.id.radio_group);//配送方式
		radio_btn1 = (RadioButton) findViewById(R.id.radio_btn1);//实时配送
		rl_now_pick_time = (RelativeLayout) findViewById(R.id.rl_now_pick_time);
		rl_select_pick_time = (RelativeLayout) findViewById(R.id.rl_select_pick_time);
		ll_select_pick_time = (LinearLayout) findViewById(R.id.ll_select_pick_time);


		rl_rule = (RelativeLayout) findViewById(R.id.rl_rule);// 配送规则
		ll_add_rule_view = (LinearLayout) findViewById(R.id.ll_add_rule_view);

		((TextView) findViewById(R.id.tv_text38)).setText(SHTApp.getForeign("平台优惠券"));//平台优惠券
		btn_sure = (TextView) findViewById(R.id.btn_sure);//确认按钮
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
		tv_text172 = (TextView) findViewById(R.id.tv_text172);
		tv_text172.setText(SHTApp.getForeign("展开"));
		tv_text172.setOnClickListener(this);
		((TextView) findViewById(R.id.te_choosesendtime)).setText(SHTApp.getForeign("请选择送达时间"));
		((TextView) findViewById(R.id.te_choosesendtime2)).setText(SHTApp.getForeign("请选择配送时间"));
		tv_ziti_time_desc = (TextView) findViewById(R.id.tv_text157);//自提时间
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
		te_mer_discount = (TextView) findViewById(R.id.te_mer_discount);//商家优惠卷
		te_sys_discount = (TextView) findViewById(R.id.te_sys_discount);//平台优惠卷
		// 找人代付
		te_zrf = (TextView) findViewById(R.id.te_zrf);
		te_send_free = (TextView) findViewById(R.id.te_send_free);
        // A missing value reads as 0, so the pay-for-others button is only made visible when the
        // stored flag is exactly 1.
        int isOpenPayForOthers = new UserStore(this).getInt("is_open_pay_for_others",0);//是否开启找人付
        te_zrf.setText(SHTApp.getForeign("找人付"));
        te_zrf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With timed delivery and choosable == 2 the pay-for-others click opens the
				// add-money dialog and submits nothing.
				if(is_time_delivery && choosable == 2){
					showAddMoneyDialog();
				}else{
					// The flag is set before confirm() so it is already true when confirm() runs
					// for a pay-for-others submit; the normal submit button does not set it.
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

		// Missing extras fall back to 0 here; extra_price may be null and is converted once into
		// extra_price_double.
		start_send_money = getIntent().getDoubleExtra("start_send_money", 0);
		extra_price = getIntent().getStringExtra("extra_price");
		extra_price_double = Utils.stringToDouble(extra_price);

		listview = (ListView) findViewById(R.id.listview);
		adapter = new KDTipsAdapter(getApplicationContext());

		// 返回
		findViewById(R.id.top_backs).setOnClickListener(this);

		deliverExtraPrice = getIntent().getIntExtra("deliverExtraPrice", 0);
		//自提布局
		li_ziti_mian = (LinearLayout) findViewById(R.id.li_ziti_mian);
		li_choosetime = (LinearLayout) findViewById(R.id.li_choosetime);
		te_bottom_youhui = (TextView) findViewById(R.id.te_bottom_youhui);
		orderString = getIntent().getStringExtra("orderString");
		cartid = getIntent().getStringExtra("cartid");
		store_id = getIntent().getStringExtra("store_id");
		
		// The progress dialog object must exist before showProgressDialog() on the next lines uses
		// it.
		dialog = new CustomProgress(this);

		// Stays up until the first load started by doAction() below finishes.
		showProgressDialog(SHTApp.getForeign("加载中..."), true);
		te_ziti = (TextView) findViewById(R.id.te_ziti);
		te_ziti.setOnClickListener(this);
		tePeisong.setOnClickListener(this);
		tePeisong.setSelected(true);
		tePeisong.setText(SHTApp.getForeign("配送上门"));
		te_ziti.setText(SHTApp.getForeign("到店自取"));
		changeTextColor(tePeisong);
		changeTextColor(te_ziti);
		// 地址
		te_detail = (TextView) findViewById(R.id.te_detail);
		te_detail2 = (TextView) findViewById(R.id.te_detail2);
		name_phone = (TextView) findViewById(R.id.name_phone);
		name_phone2 = (TextView) findViewById(R.id.name_phone2);
		re_peisong = (RelativeLayout) findViewById(R.id.re_peisong);
		re_peisong.setOnClickListener(KDSubmitActivityNewVersion.this);
		re_ziti = (RelativeLayout) findViewById(R.id.re_ziti);
		te_ssq = (TextView) findViewById(R.id.te_ssq);
		te_phone = (TextView) findViewById(R.id.te_phone);

		imageLoader = ImageLoader.getInstance();
		store_name = (TextView) findViewById(R.id.store_name);
		li_add_goods_list = (LinearLayout) findViewById(R.id.li_add_goods_list);
		inflater = LayoutInflater.from(getApplicationContext());
		li_add_discont = (LinearLayout) findViewById(R.id.li_add_discont);
		li_add_discont_son = (LinearLayout) findViewById(R.id.li_add_discont_son);
		// 打包费
		te_dabao = (TextView) findViewById(R.id.te_dabao);
		te_dabao_name = (TextView) findViewById(R.id.te_dabao_name);
		// 配送费
		te_send_name = (TextView) findViewById(R.id.te_send_name);
		te_send = (TextView) findViewById(R.id.te_send);
		te_youhui = (TextView) findViewById(R.id.te_youhui);
		// 总价
		te_dingdan = (TextView) findViewById(R.id.te_dingdan);
		// 实际支付
		te_dzf = (TextView) findViewById(R.id.te_dzf);

		// 提交订单
		btn_sure.setOnClickListener(KDSubmitActivityNewVersion.this);

		// 实时配送
		rl_now_pick_time.setOnClickListener(KDSubmitActivityNewVersion.this);
		// 定时配送
		rl_select_pick_time.setOnClickListener(KDSubmitActivityNewVersion.this);
		te_choosesendtime = (TextView) findViewById(R.id.te_choosesendtime);
		te_choosesendtime2 = (TextView) findViewById(R.id.te_choosesendtime2);
		changeTextColor(te_choosesendtime);
		changeTextColor(te_choosesendtime2);
		te_bottom_dzf = (TextView) findViewById(R.id.te_bottom_dzf);
		// 发票
		li_fp = (LinearLayout) findViewById(R.id.li_fp);
		li_fp.setOnClickListener(KDSubmitActivityNewVersion.this);

		// The first load starts here, before re_ziti's listener, the tip list click handler and
		// the views found further down are set up. Anything doAction() touches before returning
		// must be found above this line.
		doAction();
		re_ziti.setOnClickListener(this);
		findViewById(R.id.re_explaned).setOnClickListener(KDSubmitActivityNewVersion.this);

		// 点击备注标签进入备注编辑页
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped tip is read from the adapter's own list by position, and the same
				// position is sent to KDTipsActivity. The list should keep its order while request
				// 110 is open.
				KDTipsModel model = (KDTipsModel) adapter.getList().get(position);
				Intent intent = new Intent(KDSubmitActivityNewVersion.this,
						KDTipsActivity.class);
				intent.putExtra("name", model.getName());
				intent.putExtra("position", position);
				intent.putExtra("isFromList", true);
				intent.putExtra("content", model.getContent());
				startActivityForResult(intent, 110);
			}
		});

		re_send_money = (RelativeLayout) findViewById(R.id.re_send_money);
		
		tv_discount_desc_new = (TextView) findViewById(R.id.tv_discount_desc_new);
		discount = (TextView) findViewById(R.id.discount);
		content = (TextView) findViewById(R.id.content);
		findViewById(R.id.dd_bz).setOnClickListener(KDSubmitActivityNewVersion.this);
		bz_content = (TextView) findViewById(R.id.bz_content);
		bz_content.setHint(SHTApp.getForeign("口味、偏好等要求"));

		fp_content = (TextView) findViewById(R.id.fp_content);

		tv_desc_new = (TextView) findViewById(R.id.tv_desc_new);
		tv_explanedGoodList = (TextView) findViewById(R.id.tv_explanedGoodList);

		findViewById(R.id.re_picktime).setOnClickListener(
				KDSubmitActivityNewVersion.this);

		te_choosepicktime = (TextView) findViewById(R.id.te_choosepicktime);
		et_choosepickname = (EditText) findViewById(R.id.et_choosepickname);
		et_choosepickphone = (EditText) findViewById(R.id.et_choosepickphone);
		
		re_sjyhq = (RelativeLayout) findViewById(R.id.re_sjyhq);
		re_ptyhq = (RelativeLayout) findViewById(R.id.re_ptyhq);
		re_sjyhq.setOnClickListener(this);
		re_ptyhq.setOnClickListener(this);

		MyScrollView msView=(MyScrollView)findViewById(R.id.scollview);
		re_note=findViewById(R.id.re_note);
		// Scrolling hides the note bar and scrolling back shows it again, but only while type is
		// 0. isShow records the last direction even when the visibility is already right.
		msView.setChange(new MyScrollView.interChange() {
			@Override
			public void goDisAppeare() {
				isShow=false;
				// Returns early when the note bar is already hidden, so no extra visibility change
				// is made.
				if(re_note.getVisibility()==View.GONE)
					return;
				re_note.setVisibility(View.GONE);
			}
			
			@Override
			public void goAppeare() {
				isShow=true;
				// Returns early when the note bar is already visible, so no extra visibility
				// change is made.
				if(re_note.getVisibility()==View.VISIBLE)
					return;
				if(type==0)
					re_note.setVisibility(View.VISIBLE);
			}
		});

		// 切换实时配送/定时配送后重新加载
		radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            // is_time_delivery is changed before doAction() so the reload uses the delivery mode
            // just picked. It is also the flag the pay-for-others click checks.
            switch (checkedId){
                case R.id.radio_btn1:
                    is_time_delivery = false;
                    // Every switch between real-time and timed delivery shows the progress dialog
                    // again and reloads the whole order.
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

}
