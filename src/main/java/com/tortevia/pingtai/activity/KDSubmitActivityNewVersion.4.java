package com.tortevia.pingtai.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.dialog.ChooseAddressDialog;
import com.tortevia.pingtai.dialog.InteractiveSingleBtnDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.model.CouponModel;
import com.tortevia.pingtai.model.FenBaoListModel;
import com.tortevia.pingtai.model.NewNoteModel;
import com.tortevia.pingtai.model.SubmitGoodsModel;
import com.tortevia.pingtai.util.Utils;

import java.lang.reflect.Field;
import java.util.List;

public class KDSubmitActivityNewVersion extends BaseActivityForSwipeBack implements
		View.OnClickListener {
	private TextView te_ziti;
	@BindView(R.id.te_peisong)
	TextView tePeisong;
	private TextView te_bottom_youhui;
	private TextView te_send_free;
	private RadioGroup radio_group;
	private RadioButton radio_btn1;
	private RelativeLayout rl_now_pick_time;
	private LinearLayout ll_select_pick_time;
	private RelativeLayout re_peisong, re_ziti;
	private LinearLayout li_ziti_mian, li_choosetime;
	/**
	 * Set to 1 by the pickup tab and back to 0 by the delivery tab.
	 */
	private int type = 0;// 0-配送
	private int choosable;
	private List<SubmitGoodsModel> goods_list;
	private List<FenBaoListModel> goodsList;
	private TextView te_dingdan, te_bottom_dzf;
	private String cartid;
	private String adress_id;
	private TextView te_youhui;
	private TextView te_send;
	private String order_id;
	private TextView te_dzf;
	private String system_coupon_id;
	private TextView bz_content, fp_content;

	private TextView tv_text172;
	private LinearLayout ll_add_rule_view;
	private View re_note;
	private String pick_addr_id;
	private String store_id;
	private String mer_id;
	private LinearLayout li_add_goods_list;
	private InteractiveSingleBtnDialog interactiveDialog;
	private LayoutInflater inflater;
	private ChooseAddressDialog addressDialog;
	private TextView tv_explanedGoodList, store_name;
	private boolean is_time_delivery;
	private boolean isExplanedGoodList = false;
	private boolean mIsDeliver = false;
	private boolean isCickZRF = false;
	private double delivery_fee_reduce;
	private int delivery_free;
	private int delivery_type;
	private String merchant_coupon_id;
	private double zjHG;
	private double yhHG;
	private double sendMoney_reduce;
	private double sendMoney1;
	private double sendMoney;
	private int deliverExtraPrice;
	private double start_send_money;
	private double extra_price_double;
	private double originalTotalMoney;
	private double originalYouHuiPay;
	private double dabaoMoney;
	private double plat_discount;
	private TextView tv_desc_new;

	private boolean isShow = false;
	private String orderType="shop";
	private int huiYuanSelect = 0;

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

		// An unrecognised value maps to -1, which matches no case below and leaves all visibility
		// unchanged. A null typeFor throws NullPointerException at the string switch.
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
				// Depends on is_time_delivery being set before this call.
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
	 * Never shown when delivery_type is 2. Built once and not cancelable; cancel closes the whole
	 * screen.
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
					// Uses request code 90, the same as the two address clicks in onClick.
					startActivityForResult(intent, 90);
				}

				@Override
				public void onCancel() {
					addressDialog.dismiss();
					finish();
				}
			});
		}
		// Avoids stacking a second show on an open dialog.
		if (!addressDialog.isShowing())
			addressDialog.show();
	}

	/**
	 * Uses the flat goods_list when cartid is empty, otherwise the grouped goodsList. With more
	 * than 3 entries it shows only the first 3 until expanded. In grouped mode the limit counts
	 * groups, not items: 5 groups of 4 items collapsed show 3 titles and 12 rows. An empty or null
	 * source returns before clearing, leaving the rows already shown.
	 */
	private void loadHasPayGoodsList() {
		if (TextUtils.isEmpty(cartid)) {
			if (goods_list == null || goods_list.size() == 0)
				return;
			// Clear first so each toggle rebuilds instead of appending duplicates.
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
	 * Built once and not cancelable; OK closes the screen.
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
		TextView text = (TextView) view.findViewById(R.id.text);
		String name = fenBaoListModel.getName();
		text.setText(fenBaoListModel.getName());
		return view;
	}

	/**
	 * Turns each <p> block into red text before HTML parsing, e.g. "<p>a</p>" renders "a" in red.
	 * A null value throws here.
	 */
	private View getView(NewNoteModel model) {
		View view = inflater.inflate(R.layout.item_tv, null);
		TextView tv_text = (TextView) view.findViewById(R.id.tv_text_new);
		String value = model.getValue();
		value = value.replaceAll("<p>", "<font color=\"red\">").replaceAll(
				"</p>", "</font>");
		tv_text.setText(Html.fromHtml(value));
		return view;
	}

	/**
	 * Builds the price summary. Example: originalTotalMoney 50, dabaoMoney 2, sendMoney 5,
	 * delivery_fee_reduce 3, originalYouHuiPay 4 in delivery mode. Order is 52+5+3 = 60,
	 * preferential is 4+3 = 7 and subtotal is 53. With plat_discount 90, subtotal becomes
	 * 53*90*0.01 = 47.7.
	 */
	private void refreshPage() {
		double send, totalMoney, dingdanItem, dzfItem, youhuiItem, preferentPay, total = 0;
		total = sum(originalTotalMoney, dabaoMoney);
		// Mode is read from re_ziti visibility, not from type, so the click handlers must set
		// visibility before this runs.
		if (re_ziti.getVisibility() != View.VISIBLE
				&& deliverExtraPrice == 1) {
			total = sum(total, extra_price_double);
		}
		totalMoney = total;

		if (mIsDeliver) {
			// The shown fee is sendMoney plus delivery_fee_reduce, the amount before reduction.
			// The reduction comes back through preferentPay.
			te_send.setText(SHTApp.urrency_symbol + Utils.doubleTrans(sum(sendMoney, delivery_fee_reduce)));
		} else {
			te_send.setText(SHTApp.urrency_symbol + "0");
		}

		// This method never hides te_send_free again once shown.
		if (delivery_free == 1)
			te_send_free.setVisibility(View.VISIBLE);

		if (type == 0) {
			dingdanItem = totalMoney;
			send = sendMoney;
			dingdanItem = sum(dingdanItem, send);
			dingdanItem = sum(dingdanItem, delivery_fee_reduce);

			preferentPay = sum(originalYouHuiPay, delivery_fee_reduce);
		} else {
			dingdanItem = totalMoney;
			dingdanItem = sum(dingdanItem, delivery_fee_reduce);

			preferentPay = sum(originalYouHuiPay, delivery_fee_reduce);
		}
		te_dingdan.setText(SHTApp.getForeign("订单")+SHTApp.urrency_symbol
				+ Utils.doubleTrans(dingdanItem));

		// The text is still set below when the rows are hidden.
		if (preferentPay <= 0) {
			te_youhui.setVisibility(View.GONE);
			te_bottom_youhui.setVisibility(View.GONE);
		} else {
			te_youhui.setVisibility(View.VISIBLE);
			te_bottom_youhui.setVisibility(View.VISIBLE);
		}
		te_youhui.setText(SHTApp.getForeign("优惠")+SHTApp.urrency_symbol
				+ Utils.doubleTrans(preferentPay));
		te_bottom_youhui.setText(SHTApp.getForeign("优惠")+SHTApp.urrency_symbol
				+ Utils.doubleTrans(sum(preferentPay, yhHG)));
		youhuiItem = sub(dingdanItem, preferentPay);
		// Zero, negative and exactly 10.0 leave the subtotal undiscounted.
		if (plat_discount != 10.0 && plat_discount > 0) {
			youhuiItem = Utils.mul(Utils.mul(youhuiItem, plat_discount), 0.01);
		}
		dzfItem = youhuiItem;
		te_dzf.setText(SHTApp.getForeign("小计")+SHTApp.urrency_symbol+Utils.doubleTrans(youhuiItem));
		te_bottom_dzf.setText(SHTApp.getForeign("合计")+SHTApp.urrency_symbol+Utils.doubleTrans(sum(dzfItem, zjHG)));
		// Runs last, after every amount text above has been set.
		refreshPageForTwoRequest();
	}

	/**
	 * Badge by coupon type: "newuser" and "system_newuser" share one badge, "system_minus" has its
	 * own, and any other non-empty type gets a third. An empty type hides the badge.
	 */
	private View getView(CouponModel model) {
		View view = inflater.inflate(R.layout.item_discount, null);
		TextView tv_flag = (TextView) view.findViewById(R.id.tv_flag);
		TextView content = (TextView) view.findViewById(R.id.content);
		TextView discount = (TextView) view.findViewById(R.id.discount);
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
	 * Reads a static int field by name, so the object passed to getInt is ignored. Returns -1 on
	 * any failure, including a missing field.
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
		TextView tv_rule = (TextView) view.findViewById(R.id.tv_rule);
		tv_rule.setText(model);
		return view;
	}

	/**
	 * Line total prefers discount_price_all and falls back to unit price times quantity when it is
	 * 0, e.g. 12.5 x 3 = 37.5. The old price is struck through only when it is above the
	 * discounted price, with the same fallback.
	 */
	private View getView(SubmitGoodsModel model) {
		View view = inflater.inflate(R.layout.item_zhe_xian, null);
		TextView counts = (TextView) view.findViewById(R.id.counts);
		counts.setText("x" + model.getNum());
		TextView price = (TextView) view.findViewById(R.id.price);
		if(model.getDiscount_price_all()==0){
			price.setText(SHTApp.urrency_symbol + Utils.doubleTrans(mul(model.getDiscount_price(), model.getNum())));
		}else{
			price.setText(SHTApp.urrency_symbol + Utils.doubleTrans(model.getDiscount_price_all()));
		}
		
		TextView tv_price = (TextView) view.findViewById(R.id.old_price);
		TextView tv_zhe = (TextView) view.findViewById(R.id.tv_zhe);
		TextView tv_xian = (TextView) view.findViewById(R.id.tv_xian);
		boolean discount_type = model.isDiscount_type();
		if (discount_type) {
			tv_zhe.setVisibility(View.VISIBLE);
		} else {
			tv_zhe.setVisibility(View.GONE);
		}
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

		TextView name = (TextView) view.findViewById(R.id.name);
		name.setText(model.getName());

		String str = model.getStr();
		// An empty detail string hides the row instead of showing blank text.
		if (TextUtils.isEmpty(str)) {
			view.findViewById(R.id.detail).setVisibility(View.GONE);
		} else {
			TextView detail = (TextView) view.findViewById(R.id.detail);
			detail.setText(str);
		}

		return view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.top_backs:
				finish();
				break;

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

			// Coupons are cleared and rows hidden before the isSelected check, so a repeated tap
			// still drops the chosen coupons.
			case R.id.te_ziti:
				system_coupon_id = null;
				merchant_coupon_id = null;

				findViewById(R.id.re_delivery).setVisibility(View.GONE);

				// The divider stays visible while the packing tips row is shown.
				if (findViewById(R.id.re_dabao_tips).getVisibility() != View.VISIBLE) {
					findViewById(R.id.lines222).setVisibility(View.GONE);
				}
				re_note.setVisibility(View.GONE);

				// This early return keeps sendMoney1 and sendMoney_reduce from being overwritten
				// with the zeros written below.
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
				// Save the delivery fees before zeroing them; te_peisong restores them from these
				// two fields.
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
				if (tePeisong.isSelected()) {
					return;
				}

				tePeisong.setSelected(true);
				// Switching back always restarts from the first radio option with is_time_delivery
				// false.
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
				sendMoney = sendMoney1;
				delivery_fee_reduce = sendMoney_reduce;
				// The extra-price note comes back only when both conditions hold.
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

			case R.id.re_explaned:
				isExplanedGoodList = !isExplanedGoodList;
				loadHasPayGoodsList();
				break;

			case R.id.btn_sure:
				// Scheduled delivery with choosable 2 goes through showAddMoneyDialog instead of
				// confirming directly.
				if (is_time_delivery && (choosable == 2)) {
					// 预约配送 弹出二次提示框
					showAddMoneyDialog();
					return;
				}

				// Reset before a direct confirm.
				isCickZRF = false;
				confirm();
				break;

			case R.id.tv_text172:
				// Only toggles between VISIBLE and GONE; an INVISIBLE list is left as is.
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
			// Both coupon pickers use request code 10001 and differ only by coupon_type. Only the
			// platform picker passes open_member_ship. order_id is sent as both order_id and
			// temp_order_id.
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
}
