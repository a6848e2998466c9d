package com.tortevia.pingtai.activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.StringUtils;
import com.alleFen.utils.ListUtil;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.KDTipsAdapter;
import com.tortevia.pingtai.model.CouponModel;
import com.tortevia.pingtai.model.FenBaoListModel;
import com.tortevia.pingtai.model.KDSubmitContentModel;
import com.tortevia.pingtai.model.KDSubmitResultModel;
import com.tortevia.pingtai.model.KDTipsModel;
import com.tortevia.pingtai.model.NewNoteModel;
import com.tortevia.pingtai.model.RepurchaseFatherModel;
import com.tortevia.pingtai.model.SendClockTimeFatherModel;
import com.tortevia.pingtai.model.SendClockTimeModel;
import com.tortevia.pingtai.model.SendTimeFatherModel;
import com.tortevia.pingtai.model.SendTimeModel;
import com.tortevia.pingtai.model.SubmitGoodsModel;
import com.tortevia.pingtai.model.SubmitPickAddressModel;
import com.tortevia.pingtai.model.SubmitUserAddressModel;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.util.JsonUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Order submission page. It shows delivery or pickup options, time slots, fees and discounts for
 * one store or cart.
 */
public class KDSubmitActivityNewVersion extends BaseActivityForSwipeBack implements
		View.OnClickListener {

	private String store_id;
	private String cartid;
    private String order_id;
	private String adress_id;

	/**
	 * Delivery mode sent as deliver_type: 0 by default, 1 for pickup.
	 */
	private int type = 0;
	private int delivery_type;
	private String timing_delivery;
	private String mer_id;
	private double originalTotalMoney;
	private double originalYouHuiPay;
	private double dabaoMoney;
	private String pick_addr_id;

	/**
	 * Selected day and slot indices: mFint and mSint for deliver_time_list, dFint and dSint for
	 * pick_time_list, mCFint and mCSint for timing_delivery_time_list.
	 */
	private int mFint,mSint,mCFint,mCSint,dFint,dSint;

	private boolean mIsDeliver = false;


	private String ZITIERRORMSG;

	@BindView(R.id.te_peisong)
	TextView tePeisong;

	private View re_note;
	private RelativeLayout re_ziti, rl_now_pick_time;
	private TextView te_ziti;
	private TextView te_send_name, te_choosesendtime, te_choosepicktime,tv_ziti_time_desc;
	private EditText et_choosepickphone, et_choosepickname;
	private TextView te_choosesendtime2;

	private String time_show_hour_minute, time_info, time_id, tips;

	private TextView te_detail, te_detail2, te_phone, te_ssq;
	private TextView te_dabao, te_dabao_name, store_name, name_phone ,name_phone2;
	private LinearLayout li_fp, li_add_discont, li_add_discont_son;
	private RelativeLayout re_peisong,re_send_money;
	private TextView discount;

	private String showTime, showPickTime ;

	private RadioGroup radio_group;

	private List<CouponModel> deliver_minus_list;
	private double delivery_fee_reduce;
	// 自提
	private LinearLayout li_ziti_mian;


	private KDTipsAdapter adapter;
	private ListView listview;

	private String delivery_fee_reduce_type1,delivery_fee_reduce_type2,delivery_fee_reduce_type3;



	private int delivery_free;
	private double sendMoney,sendMoney1,sendMoney_reduce;



	private TextView content;
	private double start_send_money;

	private TextView tv_desc_new,tv_discount_desc_new;


	private int choosable;
	private LinearLayout ll_add_rule_view;
	private RelativeLayout rl_rule;
	private boolean is_time_delivery;
	private TextView tv_text172;

	private double plat_discount;

	private List<SendTimeFatherModel> deliver_time_list;
	private List<SendTimeFatherModel> pick_time_list;
	private List<SendClockTimeFatherModel> timing_delivery_time_list;
	private List<SubmitGoodsModel> goods_list;
	private List<FenBaoListModel> goodsList;
	private RepurchaseFatherModel repurchase_list;

	private String DELIVER_NAME = SHTApp.getForeign("配送上门");
	private List<KDTipsModel> cue_field;

	private int huiYuanSelect = 0;

	/**
	 * While true, a completed load leaves the progress dialog for the caller to close.
	 */
	private boolean isRefreshCard = false;
	private int deliverExtraPrice;
	private String extra_price;

	/**
	 * Loads the order-confirmation data for store_id and fills delivery mode, addresses, time
	 * slots, fees and discounts. Each call replaces the previous pending load.
	 */
	private void doAction() {
		// The timing slot indices restart at 0 on every load. If the recommended slot is not
		// found, the first day and slot stay selected.
		mCFint = 0;
		mCSint = 0;
		// Cancels any load still in flight under the same tag before queueing a new one, so an
		// older response cannot overwrite the page. The tag must stay identical to the one set on
		// the request below.
		SHTApp.getHttpQueue().cancelAll("KDSubmitActivity");
		VolleyRequest map = new VolleyRequest(Request.Method.POST,
				UrlUtil.new_KD4(), new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				KDSubmitContentModel contentModel = SHTApp.gson
						.fromJson(response,
								KDSubmitContentModel.class);
				// Success needs both errorCode 0 and an errorMsg of exactly "success". Anything
				// else hides the main layout and shows the server message.
				if (null != contentModel
						&& contentModel.getErrorCode() == 0
						&& contentModel.getErrorMsg().equals(
						"success")) {

					findViewById(R.id.re_main).setVisibility(View.VISIBLE);
					KDSubmitResultModel resultObj = contentModel.getResult();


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

					// The minimum-order surcharge text is built only when the surcharge is on and
					// a minimum exists. Each delivery case below then decides whether it is
					// visible.
					if(deliverExtraPrice == 1 && start_send_money > 0){
						tv_desc_new.setText(SHTApp.getForeign("不满起送价附加费")+"："+SHTApp.urrency_symbol+extra_price+"("+SHTApp.getForeign("满")+SHTApp.urrency_symbol+ Utils.doubleTrans(start_send_money) + SHTApp.getForeign("起送")+")");
					}

					//平台折扣
					plat_discount = resultObj.getPlat_discount();
					// Per the 折 label, a value of 10 means full price. So 10 or a value of zero or
					// below hides the divider, and e.g. 8.5 shows the discount row.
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

						// Values 0 and 1 offer delivery only, 2 offers pickup only, 3 and 4 offer
						// both, and 5 is express delivery. Only 1 and 4 go on to the
						// timed-delivery tab and slot selection. Any other value leaves the tabs
						// as they were.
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
								// Pickup-only stores switch type to 1. It is sent as deliver_type
								// on the next request, and it suppresses the send-time tip below,
								// which shows only for type 0.
								type = 1;
								findViewById(R.id.re_delivery).setVisibility(View.GONE);

								if (findViewById(R.id.re_dabao_tips).getVisibility() != View.VISIBLE) {
									findViewById(R.id.lines222).setVisibility(View.GONE);
								}
								re_note.setVisibility(View.GONE);
								re_ziti.setVisibility(View.VISIBLE);
								li_ziti_mian.setVisibility(View.VISIBLE);

								rl_now_pick_time.setVisibility(View.GONE);

								// The fee and reduction are kept in sendMoney1 and
								// sendMoney_reduce before being zeroed, so pickup-only totals
								// carry no delivery fee.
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
							// The address is shown only when it is deliverable, or timed delivery
							// is on, and it has display text. Otherwise the placeholder asks the
							// user to pick an address.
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

						if (resultObj.isShowSendTimeTip() && type == 0) {
							showTipsDialog(resultObj.getShowSendTimeTip_title(), resultObj.getShowSendTimeTip_content());
						}

						// With at most one pickup address there is nothing to switch to, so the
						// selector arrow is hidden and the row disabled.
						if (resultObj.getPick_address_count() <= 1) {
							findViewById(R.id.a2).setVisibility(View.GONE);
							re_ziti.setEnabled(false);
						}

						SubmitPickAddressModel pickObj = resultObj
								.getPick_address();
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
						// Without a cart id the goods come from goods_list, and with one from
						// goodsList. Only the matching field is refreshed.
						if(TextUtils.isEmpty(cartid)){
							goods_list = resultObj.getGoods_list();
						}else {
							goodsList = resultObj.getGoodsList();
						}

						loadHasPayGoodsList();

						mIsDeliver = resultObj.getUser_adress().isIs_deliver();

						te_dabao_name.setText(resultObj.getPack_alias());
						te_send_name.setText(resultObj.getFreight_alias());

						deliver_minus_list = resultObj.getDeliver_minus_list();

						mer_id = resultObj.getMer_id();
						dabaoMoney = resultObj.getPacking_charge();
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
						// Child rows are cleared before re-adding, so repeated loads do not
						// duplicate the discount lines.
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

						// The tip list is filled only while cue_field is still empty, so once a
						// response supplied tips, later reloads keep the first list.
						if(cue_field == null || cue_field.size() == 0){
							cue_field = resultObj.getCue_field();
							if(cue_field == null || cue_field.size() == 0){
									findViewById(R.id.li_listview).setVisibility(View.GONE);
									listview.setVisibility(View.GONE);
							}else{
								//设置listview高度
								int count = cue_field.size();
								// The container is sized to hold every row, e.g. 3 tips give 3 ×
								// width45 pixels of height.
								int height = (int) (getResources().getDimension(R.dimen.width45) * count);
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT, height);
								findViewById(R.id.li_listview).setLayoutParams(params);
								Utils.setMargins(findViewById(R.id.li_listview), Utils.dip2px(12), 0, Utils.dip2px(12), 0);

								adapter.setList(cue_field);
								listview.setAdapter(adapter);
							}
						}



						deliver_time_list = resultObj.getDeliver_time_list();
						timing_delivery_time_list = resultObj.getTiming_delivery_time_list();

						String timing_delivery_recommend_id = resultObj.getTiming_delivery_recommend_id();

						pick_time_list = resultObj.getPick_time_list();
						if (pick_time_list == null
								|| pick_time_list.size() == 0) {
						} else {
							//保证选择的下标有数据
							if(dFint > pick_time_list.size() -1){
								dFint = 0;
							}
							SendTimeFatherModel sendTimeFatherModel = pick_time_list.get(dFint);
							if(sendTimeFatherModel != null && sendTimeFatherModel.getDate_list() != null && (dSint > sendTimeFatherModel.getDate_list().size() -1 || dSint < 0)){
								dSint = 0;
							}
							SendTimeModel sendTimeModelNew = sendTimeFatherModel.getDate_list().get(dSint);

							if(sendTimeModelNew == null || sendTimeFatherModel == null){
							}else {
								String ymd = sendTimeFatherModel.getYmd();
								String hour_minute = sendTimeModelNew.getHour_minute();

								showPickTime = ymd + " " + hour_minute;

								// An is_right_now slot of 1 is labelled as immediate instead of as
								// a pickup time.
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
							// Runs before the regular send-time block below. That block sets
							// sendMoney again from the chosen deliver slot unless radio_btn2 is
							// checked, so its fee wins when both apply.
							if("2".equals(timing_delivery) || "3".equals(timing_delivery)){
								if (ListUtil.notEmpty(timing_delivery_time_list) && addressObj.isIs_deliver()) {
									boolean bisFind = false;
									for (int i = 0; i < timing_delivery_time_list.size(); i++) {
										SendClockTimeFatherModel fatherModel = timing_delivery_time_list.get(i);
										List<SendClockTimeModel> time_list = fatherModel.getTime_list();
										for (int j = 0; j < time_list.size(); j++) {
											SendClockTimeModel clockTimeModel = time_list.get(j);
											if (clockTimeModel.getIs_choosable() != 0) {
												// Only choosable slots (is_choosable not 0) are
												// compared with the recommended id. The break leaves
												// the inner loop, and bisFind then stops the outer
												// one at the first match.
												if(timing_delivery_recommend_id.equals(clockTimeModel.getId())){
													bisFind = true;
													mCFint = i;
													mCSint = j;

													choosable = clockTimeModel.getIs_choosable();

													te_choosesendtime2.setText(fatherModel.getShow_date() + " " + clockTimeModel.getShow_hour_minute()+" "+clockTimeModel.getText());

													tips = clockTimeModel.getTip();
													time_show_hour_minute = clockTimeModel.getShow_hour_minute();
													// The chosen slot is kept as JSON in time_info,
													// alongside its id and hour text.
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
													break;
												}
											}
										}
										if(bisFind){
											break;
										}
									}
								}else{
									// With no timing slots or an undeliverable address, the
									// selection is reset to an empty placeholder: time_id "0", no
									// fee and the rule panel collapsed.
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

									if (radio_group.getCheckedRadioButtonId() == R.id.radio_btn2) {
										//当前是自取的模式，不改变当前配送费用
									} else {
										//商家的配送费
										sendMoney = dataNew.getDelivery_fee();
									}

									if (deliver_minus_list == null || deliver_minus_list.size() == 0) {
									} else {
										for (CouponModel minusCoupon : deliver_minus_list) {
											// The loop does not break, so when several coupons
											// match the chosen slot, the last match sets
											// delivery_fee_reduce and the badge text.
											if (minusCoupon.getTime_select() == dataNew.getTime_select() && isCheckPass(dataNew.getTime_select(), minusCoupon.getType())) {
												delivery_fee_reduce = minusCoupon.getMinus();
												if (re_send_money.getVisibility() != View.VISIBLE) {
													re_send_money.setVisibility(View.VISIBLE);
												}

												if (li_add_discont.getVisibility() != View.VISIBLE) {
													li_add_discont.setVisibility(View.VISIBLE);
												}

												discount.setText("-" + SHTApp.urrency_symbol + Utils.doubleTrans(minusCoupon.getMinus()));
												// This local String shadows the int field type, so
												// inside this loop type is the coupon kind, not the
												// deliver_type sent to the server.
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


						// The dividers are hidden when there is no delivery reduction and no
						// discount rows. lines222 stays visible only while the packing or delivery
						// row is shown.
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

						// While a card refresh is pending the progress dialog stays open. The
						// error listener clears the flag so a failed load does not leave it stuck.
						if (!isRefreshCard) {
							KDSubmitActivityNewVersion.this.hideProgressDialog();
						}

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
				KDSubmitActivityNewVersion.this.hideProgressDialog();
                isRefreshCard = false;
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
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
				// deliver_type mirrors the field type: 0 by default, 1 after a pickup-only
				// response.
				params.put("deliver_type", "" + type);
				if(!TextUtils.isEmpty(cartid))
				params.put("cartid", cartid);
				if (!TextUtils.isEmpty(adress_id))
					params.put("adress_id", adress_id);
				params.put("deliverExtraPrice",deliverExtraPrice+"");
				params.put("lat", SHTApp.Lat+"");
				params.put("long", SHTApp.Log_2+"");
				// Every load asks for a temporary order. tmp_order_id is added only when an order
				// id exists.
				params.put("is_tmp_order","1");
				if (!TextUtils.isEmpty(order_id))
					params.put("tmp_order_id", order_id);
				if (!TextUtils.isEmpty(SHTApp.allLiveId))
					params.put("live_id", SHTApp.allLiveId);
				if (!TextUtils.isEmpty(SHTApp.allVideoId))
					params.put("video_id", SHTApp.allVideoId);
				if (!TextUtils.isEmpty(SHTApp.allVideoId))
					params.put("video_id", SHTApp.allVideoId);
				// huiYuanSelect is 0 unless changed, so open_membership_card defaults to "0".
				params.put("open_membership_card",String.valueOf(huiYuanSelect));
				return params;
			}

		};
		map.setTag("KDSubmitActivity");

		SHTApp.getHttpQueue().add(map);
	}
}
