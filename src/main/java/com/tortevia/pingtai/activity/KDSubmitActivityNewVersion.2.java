package com.tortevia.pingtai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import com.alleFen.utils.ListUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.KDTipsAdapter;
import com.tortevia.pingtai.dialog.InteractiveSingleBtnDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.model.GroupAddress;
import com.tortevia.pingtai.model.KDTipsModel;
import com.tortevia.pingtai.model.RepurchaseFatherModel;
import com.tortevia.pingtai.model.RepurchaseGoodsModel;
import com.tortevia.pingtai.model.ZiTiAddressModel;
import com.tortevia.pingtai.userdefineview.RoundedImageViewNew2;
import com.tortevia.pingtai.util.CommonUtil;
import com.tortevia.pingtai.util.Utils;
import java.util.ArrayList;
import java.util.List;

/**
 * Order submit page: result handling, the tips dialog, and the repurchase ("huan gou")
 * goods section with its price summary and selectable goods item views.
 */
public class KDSubmitActivityNewVersion extends BaseActivityForSwipeBack implements View.OnClickListener {
	private String order_detail_url;

	private static final int huise = Color.parseColor("#e6e6e6");
	/**
	 * Kept across page reloads so that loadHuanGouView can restore selections. Each id appears at
	 * most once.
	 */
	private List<String> selectGoodsIds = new ArrayList<>();

	private String adress_id;

	/**
	 * These hold the price total, discount and packing charge of the selected repurchase goods, as
	 * rebuilt by refreshHGView.
	 */
	private double zjHG, yhHG, chfHG;

	private boolean isChooseNewAddress;
	private boolean isChooseClickNewAddress;//修改地址

	private KDTipsAdapter adapter;
	private TextView bz_content;
	private TextView fp_content;
	private String currentGoodsStr;
	private String currentRepId;
	private String merchant_coupon_id;
	private String system_coupon_id;
	private TextView name_phone;
	private TextView name_phone2;
	private String pick_addr_id;
	private RepurchaseFatherModel repurchase_list;
	private TextView te_detail;
	private TextView te_detail2;
	private TextView te_phone;
	private TextView te_ssq;
	private boolean isRefreshCard = false;
	private String use_sys_coupon = "1";
	private String use_mer_coupon = "1";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_newvison);
		ButterKnife.bind(this);
		ininlayout();
	}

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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each requestCode/resultCode pair below is matched separately. A 988 result acts only
		// when order_detail_url is set: it opens that page, broadcasts the pay callback, marks
		// payment done and closes this screen.
		if (resultCode == 988 && requestCode == 988) {
			if (!TextUtils.isEmpty(order_detail_url)) {
				CommonUtil.handlerUrl(KDSubmitActivityNewVersion.this, order_detail_url);
				sendBroadCasts();
				SHTApp.paySuccess();
				finish();
			}

		} else if (resultCode == 10001 && requestCode == 10001) {
			if (data != null) {
				String type = data.getStringExtra("type");
				if (!TextUtils.isEmpty(type) && type.equals("mer")) {
					merchant_coupon_id = data.getStringExtra("id");
					use_mer_coupon = "1";
				} else if (!TextUtils.isEmpty(type) && type.equals("system")) {
					system_coupon_id = data.getStringExtra("id");
					use_sys_coupon = "1";
				}
				showProgressDialog(SHTApp.getForeign("刷新中..."));
				isRefreshCard = true;
				doAction();
				Log.i("bjy", "11111111111111111111");
				refreshPage();
			}
		} else if (resultCode == 11001 && requestCode == 10001) {
			if (data != null) {
				String type = data.getStringExtra("type");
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
		// This chain is independent of the one above, so the pairs here are checked for every
		// result.
		if (resultCode == 110) {
			if (data != null) {
				String info = data.getStringExtra("content");
				if (requestCode == 110) {
					// A missing position falls back to 0, so the first tip is edited.
					int position = data.getIntExtra("position", 0);
					KDTipsModel mRemindModel = (KDTipsModel) adapter.getList().get(position);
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
				ZiTiAddressModel mTiAddressModel = (ZiTiAddressModel) data.getSerializableExtra("model");
				pick_addr_id = mTiAddressModel.pick_addr_id;
				te_ssq.setText(mTiAddressModel.city + mTiAddressModel.area + mTiAddressModel.name);
				te_phone.setText("电话:" + mTiAddressModel.phone);
			}
		} else if (requestCode == 90 && resultCode == 90) {
			if (data != null) {
				GroupAddress mGroupAddress = (GroupAddress) data.getSerializableExtra("model");
				// Picking the address already in use returns early and does not reload the page.
				if (!TextUtils.isEmpty(adress_id) && adress_id.equals(mGroupAddress.adress_id)) {
					return;
				}
				adress_id = mGroupAddress.adress_id;
				te_detail.setText(mGroupAddress.show_address);
				te_detail2.setText(mGroupAddress.show_address);
				name_phone.setText(mGroupAddress.name + " " + mGroupAddress.phone);
				name_phone2.setText(mGroupAddress.name + " " + mGroupAddress.phone);
				// Both views share the same address, and both flags are set before the reload.
				isChooseNewAddress = true;
				isChooseClickNewAddress = true;
				showProgressDialog(SHTApp.getForeign("刷新中..."), true);
				doAction();
			}
		}
	}

	private InteractiveSingleBtnDialog interactiveSingleBtnDialog;

	/**
	 * Title and summary are set only when the dialog is first built. Later calls reuse that first
	 * text.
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
	 * Rebuilds the summary from scratch over the selected goods. A discount per item is old price
	 * minus price, floored at 0. For example, old 12 and price 8 give 4, while old 5 and price 6
	 * give 0.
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
		tv_chf_hg.setText(SHTApp.urrency_symbol + chfHG);
		tv_hg_discount_desc.setText(SHTApp.getForeign("已优惠") + SHTApp.urrency_symbol + yhHG);
		tv_heji_hg.setText(SHTApp.getForeign("合计") + SHTApp.urrency_symbol + zjHG);
		// The ids are comma-joined, such as "3,7". When nothing is selected this becomes "", not
		// null.
		currentGoodsStr = stringBuilder.toString();
	}

	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private TextView tv_huan;
	private TextView tv_chf_hg;
	private TextView tv_hg_discount_desc;
	private TextView tv_heji_hg;

	/**
	 * Without repurchase data the section is left untouched.
	 */
	private void loadHuanGouView() {
		if (repurchase_list == null) {
			return;
		}

		tv_huan = (TextView) findViewById(R.id.tv_huan);
		tv_huan.setText(SHTApp.getForeign("换"));
		TextView tv_czhg = (TextView) findViewById(R.id.tv_czhg);
		tv_czhg.setText(SHTApp.getForeign("超值换购"));
		TextView tv_hg_discount = (TextView) findViewById(R.id.tv_hg_discount);
		tv_hg_discount.setText(SHTApp.getForeign("商品最多可为您节省") + SHTApp.urrency_symbol + repurchase_list.getDiscount_money());
		TextView tv_chf = (TextView) findViewById(R.id.tv_chf);
		tv_chf.setText(SHTApp.getForeign("餐盒费"));
		tv_chf_hg = (TextView) findViewById(R.id.tv_chf_hg);
		tv_chf_hg.setText(SHTApp.urrency_symbol + 0);
		tv_hg_discount_desc = (TextView) findViewById(R.id.tv_hg_discount_desc);
		tv_heji_hg = (TextView) findViewById(R.id.tv_heji_hg);
		tv_heji_hg.setText(SHTApp.getForeign("合计") + SHTApp.urrency_symbol + "0.0");

		List<RepurchaseGoodsModel> mlist = repurchase_list.getGoods();
		if (ListUtil.notEmpty(mlist)) {

			// restore the selection state of goods chosen before the page was reloaded
			if (ListUtil.notEmpty(selectGoodsIds)) {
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
			LinearLayout li_top = (LinearLayout) findViewById(R.id.li_gundong);
			// The row is cleared first so that a reload does not append a second copy of every
			// item.
			li_top.removeAllViews();
			for (RepurchaseGoodsModel item : mlist) {
				li_top.addView(getGundongViews(item, repurchase_list.getRep_id()));
			}
		} else {
			findViewById(R.id.hs_gundong).setVisibility(View.GONE);
		}
	}

	/**
	 * inflater and imageLoader must be set before this is called.
	 */
	private View getGundongViews(final RepurchaseGoodsModel item, final String repid) {

		View view = inflater.inflate(R.layout.mygundongitem2, null);// 最外层视图
		final TextView checked = (TextView) view.findViewById(R.id.checked);
		RoundedImageViewNew2 img = (RoundedImageViewNew2) view.findViewById(R.id.img);
		imageLoader.displayImage(item.getImage(), img, SHTApp.options_cacheOnDisc);
		TextView name = (TextView) view.findViewById(R.id.name);
		name.setText(item.getName());
		final TextView tv_discount = (TextView) view.findViewById(R.id.tv_discount);
		// The badge shows only for a discount strictly between 0 and 10.
		if (item.getDiscount() > 0 && item.getDiscount() < 10) {
			tv_discount.setVisibility(View.VISIBLE);
			tv_discount.setText(item.getDiscount() + SHTApp.getForeign("折"));
		} else {
			tv_discount.setVisibility(View.GONE);
		}

		final TextView price = (TextView) view.findViewById(R.id.price);
		final TextView tv_o_price = (TextView) view.findViewById(R.id.tv_o_price);
		// The struck-through old price appears only when it is above the current price.
		if (item.getOld_price() > 0 && item.getOld_price() > item.getPrice()) {
			tv_o_price.setVisibility(View.VISIBLE);
			tv_o_price.setText(SHTApp.urrency_symbol + item.getOld_price());
			tv_o_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		} else {
			tv_o_price.setVisibility(View.GONE);
		}

		price.setText(SHTApp.urrency_symbol + item.getPrice());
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
				// Selecting records this repurchase id. Deselecting any item clears currentRepId,
				// even if others stay selected.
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
				// Totals and currentGoodsStr are recomputed before the page refresh that follows.
				refreshHGView();
				showProgressDialog(SHTApp.getForeign("加载中..."), false);
				refreshPage();
				Log.i("bjy", "222222222222222222");
			}
		});

		return view;
	}


}
