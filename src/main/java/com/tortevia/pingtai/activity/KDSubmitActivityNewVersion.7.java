package com.tortevia.pingtai.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ToastUtils;
import com.alleFen.utils.ListUtil;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.dialog.ChooseClockTimeDialog;
import com.tortevia.pingtai.dialog.ChooseTimeDialog;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.CouponModel;
import com.tortevia.pingtai.model.KDOrderSaveContentModel;
import com.tortevia.pingtai.model.SendClockTimeFatherModel;
import com.tortevia.pingtai.model.SendClockTimeModel;
import com.tortevia.pingtai.model.SendTimeFatherModel;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.util.JsonUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KDSubmitActivityNewVersion extends BaseActivityForSwipeBack implements View.OnClickListener {

	private List<SendTimeFatherModel> deliver_time_list;

	private List<CouponModel> deliver_minus_list;
	private List<SendTimeFatherModel> pick_time_list;

	private String pick_addr_id;
	private EditText et_choosepickname;
	private EditText et_choosepickphone;
	private LinearLayout li_add_discont;
	private RelativeLayout re_send_money;
	private TextView discount;
	private TextView content;
	private TextView te_choosesendtime;
	private TextView te_choosesendtime2;
	private TextView te_choosepicktime;
	private TextView bz_content;
	private TextView fp_content;

	private String store_id;
	private int type = 0;

	// 送出日期，时间
	private String showTime;
	private String showPickTime;

	private double sendMoney;

	private boolean isCickZRF = false;

	private String order_detail_url;

	private TextView tv_discount_desc_new,tv_text172;
	private LinearLayout ll_add_rule_view;

	private ChooseTimeDialog pickimeDialog;

	//dFint, dSint为自提时间选择的索引
	private int dFint;
	private int dSint;
	private int choosable;
	private boolean isChooseNewAddress;
	private CustomProgress dialog;
	private TextView tv_ziti_time_desc;
	private List<SendClockTimeFatherModel> timing_delivery_time_list;

	private ChooseClockTimeDialog chooseClockTimeDialog;

	private boolean isChooseClickNewAddress;


	/**
	 * These are the selection indexes of the timed-delivery dialog, restored each time it opens.
	 */
	private int mCFint;
	private int mCSint;

	//time相关
	private boolean is_time_delivery;
	private String time_id;
	private String time_show_hour_minute;
	private String time_info;
	private String tips;


	private String currentGoodsStr;
	private String currentRepId;
	private int huiYuanSelect = 0;
	private int delivery_free;

	private double delivery_fee_reduce;
	//     满减类型
	private String delivery_fee_reduce_type1;
	private String delivery_fee_reduce_type2;
	private String delivery_fee_reduce_type3;

	/**
	 * These are the selection indexes of the delivery time dialog, passed back to it on each open.
	 */
	private int mFint;
	private int mSint;

	private String system_coupon_id;
	private String merchant_coupon_id;
	//优惠券参数  1使用 0为不使用【系统优惠券，商家优惠券】
	private String use_sys_coupon = "1", use_mer_coupon = "1";
	private String use_merchant_money = "0";
	private String use_balance_money = "0";

	private String adress_id;

	private String cartid;

	private String order_id;


	/**
	 * Delivery types 1 to 3 each read their own reduce-type field. Any other value is treated as
	 * full reduction ("manjian").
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
	 * In full-reduction mode only coupons typed "delivery" pass. Otherwise only "delivery_zhekou"
	 * passes.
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

		// Drops any save request still queued under the same tag, so only the latest submit can
		// open the next screen. The tag set before queuing must stay identical to this one.
		SHTApp.getHttpQueue().cancelAll("KDSubmitActivity2");

		VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.saveOrder(), new Response.Listener<String>() {
			public void onResponse(String response) {
				hideProgressDialog();
				KDOrderSaveContentModel resp = SHTApp.gson.fromJson(response, KDOrderSaveContentModel.class);
				// Success needs both error code 0 and the exact message "success". Otherwise the
				// server message is shown when the response could be parsed.
				if (resp != null && resp.getErrorCode() == 0 && resp.getErrorMsg().equals("success")) {
					String orderId = resp.getResult().getOrder_id();
					String type = resp.getResult().getType();
					order_detail_url = resp.getResult().getOrder_detail_url();
					if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(type)) {
						Intent intent = null;

						// The flag set before submitting decides which screen receives the order.
						// It is cleared after navigating and on every failure, so the next submit
						// defaults to the confirm screen.
						if (isCickZRF) {
							intent = new Intent(KDSubmitActivityNewVersion.this, ZRFActivityNewVersion.class);
						} else {
							intent = new Intent(KDSubmitActivityNewVersion.this, ConfirmOrderActivityNewVersion.class);
						}
						intent.putExtra("type", type);
						intent.putExtra("orderId", orderId);
						intent.putExtra("use_sys_coupon", use_sys_coupon);
						intent.putExtra("use_mer_coupon", use_mer_coupon);
						intent.putExtra("use_merchant_money", use_merchant_money);
						intent.putExtra("use_balance_money", use_balance_money);

						intent.putExtra("system_coupon_id", system_coupon_id);
						intent.putExtra("merchant_coupon_id", merchant_coupon_id);

						// Request code 988 identifies this return in the result callback.
						startActivityForResult(intent,988);
						isCickZRF = false;
					}
				} else {
					if (resp != null) {
						ToastUtils.showLong(resp.getErrorMsg());
					}
					isCickZRF = false;
				}

			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				hideProgressDialog();
				isCickZRF = false;
			}
		}) {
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
				// The same huiYuanSelect value is also sent as open_membership_card.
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

				// Type 0 sends the delivery time as expect_use_time. Every other type sends the
				// self-pickup time under the same key.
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

				// A cue_field containing the text "null" anywhere is left out entirely.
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

	private void openChoosePickTimeDialog() {
		// Created once and reused, so the listener and the self-pickup flag are set only here. The
		// saved indexes are restored on every open.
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
					// The server gets the raw date and time, while the label shows the formatted
					// pair.
					showPickTime = date + " " + time;

					if (Type == 1) {
						tv_ziti_time_desc.setText(SHTApp.getForeign("立即送达"));
					} else {
						tv_ziti_time_desc.setText(SHTApp.getForeign("自提时间"));
					}
				}
			});
			pickimeDialog.setData(pick_time_list);

		}

		pickimeDialog.setIndex(dFint, dSint);
		pickimeDialog.setData(pick_time_list);

		if (pickimeDialog.isShowing()) {
			return;
		}

		pickimeDialog.show();
	}


	private void openChooseTimeDialog() {

		// A fresh dialog is built on each open, and mFint and mSint carry the previous selection
		// into it.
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

				// Every coupon matching the chosen slot is applied in turn, so the last match
				// decides the shown discount and delivery_fee_reduce. With no match, the previous
				// discount text and value stay as they were.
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

		// The new-address flag is consumed here, once per address change.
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


	private void openChooseClockTimeDialog() {

		// With no timed slots, nothing opens.
		if (ListUtil.isEmpty(timing_delivery_time_list)) {
			return;
		}
		if (chooseClockTimeDialog == null) {
			chooseClockTimeDialog = new ChooseClockTimeDialog(KDSubmitActivityNewVersion.this);

			chooseClockTimeDialog.getWindow().getAttributes().width = SHTApp.screenWidth;
			chooseClockTimeDialog.setClickItemLPP(new InterFaces.onClickItemLPP3() {

				@Override
				public void onClickLpp(String IFormateDay, int index, int cindex, SendClockTimeModel clockTimeModel) {
					mCFint = index;
					mCSint = cindex;
					te_choosesendtime2.setText(IFormateDay + " " + clockTimeModel.getShow_hour_minute() + " " + clockTimeModel.getText());

					time_show_hour_minute = clockTimeModel.getShow_hour_minute();
					// The whole selected slot is serialized to JSON and later sent as time_info.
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
					// Rules shown for the previous slot are cleared, and the toggle is reset to
					// its collapsed text.
					ll_add_rule_view.removeAllViews();
					ll_add_rule_view.setVisibility(View.GONE);
					tv_text172.setText(SHTApp.getForeign("展开"));
				}
			});
		}

		chooseClockTimeDialog.setData(timing_delivery_time_list);


		if (isChooseClickNewAddress) {
//        重新刷新界面
			chooseClockTimeDialog.setData(timing_delivery_time_list);
			isChooseClickNewAddress = false;
		}

		chooseClockTimeDialog.setIndex(mCFint, mCSint);

		if (chooseClockTimeDialog.isShowing()) {
			return;
		}

		chooseClockTimeDialog.show();
	}

	public void showProgressDialog(String cotent, boolean canCancelable) {
		// Does nothing until the progress dialog has been created.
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

	public void showProgressDialog(String cotent) {
		showProgressDialog(cotent, true);
	}

	public void hideProgressDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}


/**
 * Going through Double.toString uses the short decimal form, so 0.3 minus 0.1 gives 0.2 instead of
 * 0.19999999999999998.
 */
public double sub(double v1,double v2) {
	BigDecimal b1 = new BigDecimal(Double.toString(v1));
	BigDecimal b2 = new BigDecimal(Double.toString(v2));
	return b1.subtract(b2).doubleValue();
}

/**
 * Same approach as sub: 0.1 plus 0.2 gives 0.3, not 0.30000000000000004.
 */
public double sum(double v1,double v2) {
	BigDecimal b1 = new BigDecimal(Double.toString(v1));
	BigDecimal b2 = new BigDecimal(Double.toString(v2));
	return b1.add(b2).doubleValue();
}

   /**
    * For example, 1.1 times 3 gives 3.3 rather than 3.3000000000000003.
    */
   public static double mul(double v1, double v2) {
	   BigDecimal b1 = new BigDecimal(Double.toString(v1));
	   BigDecimal b2 = new BigDecimal(Double.toString(v2));
	   return b1.multiply(b2).doubleValue();
   }
}
