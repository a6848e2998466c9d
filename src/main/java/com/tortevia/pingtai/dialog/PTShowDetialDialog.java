/*
 * A bottom sheet showing a delivery fee breakdown: tip, base fee, distance and weight surcharges,
 * and total. It also has a submit-order button and a link to the pricing rules. The constructor
 * keeps a price model only for the rules link, and init inflates and labels the layout.
 * setRefreshPage then fills the rows from a model that may differ, and it can be called again to
 * redraw. The submit button only calls the registered interClickTiJiao and never closes the dialog
 * itself.
 */
package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.model.PaoTuiMoneyModel;
import com.tortevia.pingtai.util.Utils;

public class PTShowDetialDialog extends Dialog {

	/**
	 * Null until setClickTiJiao is called; while it is null, the submit button does nothing.
	 */
	interClickTiJiao clickTiJiao;
	private TextView tv_tips,tv_title,tv_rule,tv_zj;
	private Button btn_sure;
	/**
	 * Read only when the rules link is tapped, to supply its url.
	 */
	private PaoTuiMoneyModel paoTuiMoneyModel;

	public PTShowDetialDialog(Context context, PaoTuiMoneyModel paoTuiMoneyModel) {
		super(context, R.style.shareBoardDialog);
		this.paoTuiMoneyModel = paoTuiMoneyModel;
		// init runs here so that tv_tips and tv_zj are bound before any setRefreshPage call writes
		// to them.
		init(context);
	}

	/**
	 * 刷新界面
	 * @param money
	 * @param basicDistanceModel
	 * @param seviceType
	 */
	public void setRefreshPage(PaoTuiMoneyModel money, double basicDistanceModel, String seviceType){
		TextView tv_tips_day = findViewById(R.id.tv_detail);
		// A null or empty service type hides the detail line instead of showing blank text.
		if(StringUtils.isEmpty(seviceType)){
			tv_tips_day.setVisibility(View.GONE);
		}else {
			tv_tips_day.setText(seviceType);
			tv_tips_day.setVisibility(View.VISIBLE);
		}
		// The tip row shows only for a positive tip, but its text is set either way. A tip of 5.0
		// reads as the currency symbol followed by 5.0, because a double is concatenated.
		if(basicDistanceModel > 0)
			findViewById(R.id.re_tips).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.re_tips).setVisibility(View.GONE);
		tv_tips.setText(SHTApp.urrency_symbol+basicDistanceModel);
		// Without a price model the total shows only the tip, and the base-fee and surcharge
		// rows are hidden.
		if(money == null) {
			tv_zj.setText(SHTApp.urrency_symbol + basicDistanceModel);
			findViewById(R.id.re_jichu).setVisibility(View.GONE);
			findViewById(R.id.re_over_distance).setVisibility(View.GONE);
			findViewById(R.id.re_over_weight).setVisibility(View.GONE);
		} else {
			findViewById(R.id.re_jichu).setVisibility(View.VISIBLE);
			tv_zj.setText(SHTApp.urrency_symbol + money.getTotal_price());
			((TextView) findViewById(R.id.tv_jichu_show)).setText(SHTApp.urrency_symbol + money.getBasic_distance_price());
			((TextView) findViewById(R.id.tv_jichu_num)).setText(money.getDistance_basic() + SHTApp.getForeign("公里内"));
			// Surcharge rows appear only when their price is above zero; for example, an
			// extra-distance price of 0 hides that row.
			if (money.getExtra_distance_price() > 0) {
				findViewById(R.id.re_over_distance).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_over_dis)).setText(SHTApp.urrency_symbol + money.getExtra_distance_price());
				((TextView) findViewById(R.id.over_distance_num)).setText(SHTApp.getForeign("超出") + money.getDistance_add() + SHTApp.getForeign("公里"));
			} else {
				findViewById(R.id.re_over_distance).setVisibility(View.GONE);
			}
			if (money.getExtra_weight_price() > 0) {
				findViewById(R.id.re_over_weight).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_over_ww)).setText(SHTApp.urrency_symbol + money.getExtra_weight_price());
				((TextView) findViewById(R.id.over_weight_num)).setText(SHTApp.getForeign("超出") + money.getOver_weight() + SHTApp.getForeign("公斤"));
			} else {
				findViewById(R.id.re_over_weight).setVisibility(View.GONE);
			}
		}
	}
	public void setTitle(String text) {
		if(null != tv_title)
			tv_title.setText(text);
	}
	private void init(final Context context) {
		setContentView(R.layout.showpt_money);
		Window window = getWindow();
		// Full width and natural height, pinned to the bottom of the screen.
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		tv_tips = findViewById(R.id.tv_tips);//价格底部小费
		// This id comes from the com.dormetix.tools resource class, not from the app's own R.
		tv_title = findViewById(com.dormetix.tools.R.id.tv_title);
		tv_rule = findViewById(R.id.tv_rule);
		tv_rule.setText(SHTApp.getForeign("计费规则"));
		tv_title.setText(SHTApp.getForeign("费用细则"));
		((TextView) findViewById(R.id.tv_zj_desc)).setText(SHTApp.getForeign("总价"));
		tv_zj = findViewById(R.id.tv_zj);
		btn_sure = findViewById(R.id.btn_sure);
		btn_sure.setText(SHTApp.getForeign("提交订单"));
		btn_sure.setBackground(Utils.getRoundRectDrawable(12, SHTApp.mobile_head_color, true, 10));
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(clickTiJiao != null)
					clickTiJiao.btnClick();
			}
		});
		tv_rule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, WebViewActivity.class);
				// Uses the constructor's model, not the one passed to setRefreshPage, so that
				// model must be non-null when the link is tapped.
				intent.putExtra("url",paoTuiMoneyModel.getUrl());
				context.startActivity(intent);
			}
		});
		((TextView)findViewById(R.id.tv_tips_desc)).setText(SHTApp.getForeign("小费"));
		((TextView)findViewById(R.id.tv_jichu)).setText(SHTApp.getForeign("基础配送费"));
		((TextView)findViewById(R.id.over_distance)).setText(SHTApp.getForeign("距离附加"));
		((TextView)findViewById(R.id.over_weight)).setText(SHTApp.getForeign("重量附加"));
	}

	public interClickTiJiao getClickTiJiao() {
		return clickTiJiao;
	}

	public void setClickTiJiao(interClickTiJiao clickTiJiao) {
		this.clickTiJiao = clickTiJiao;
	}

	public interface interClickTiJiao{
		void btnClick();
	}

}
