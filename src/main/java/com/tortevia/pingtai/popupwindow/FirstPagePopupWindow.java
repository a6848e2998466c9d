/*
 * Shows a menu popup half the screen wide with rows ll_sys, ll_paycode, ll_yj, ll_frqb and
 * ll_shanghu. The popup is its own click listener, and onClick maps each row id to one
 * OnclickItems method. Which rows are visible depends on SHTApp.isSingleCity,
 * SHTApp.house_position and isShow, all read once at construction.
 */
package com.tortevia.pingtai.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;

public class FirstPagePopupWindow extends PopupWindow implements
		View.OnClickListener {

	OnclickItems onclickItems;

	public FirstPagePopupWindow(Activity context, String communityName,
			boolean isShow) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View mMenuView = inflater.inflate(R.layout.pop, null);
		mMenuView.findViewById(R.id.ll_sys).setOnClickListener(this);
		mMenuView.findViewById(R.id.ll_paycode).setOnClickListener(this);
		mMenuView.findViewById(R.id.ll_yj).setOnClickListener(this);
		mMenuView.findViewById(R.id.ll_frqb).setOnClickListener(this);
		// A null or empty communityName leaves the layout's default text in tv_communityname.
		if (!TextUtils.isEmpty(communityName)) {
			((TextView) mMenuView.findViewById(R.id.tv_communityname))
					.setText(communityName);
		}
		// In single-city mode, ll_shanghu and its divider are hidden and never get a listener.
		// Otherwise the row is clickable.
		if (SHTApp.isSingleCity) {
			mMenuView.findViewById(R.id.ll_shanghu).setVisibility(View.GONE);
			mMenuView.findViewById(R.id.view).setVisibility(View.GONE);
		}else {
			mMenuView.findViewById(R.id.ll_shanghu).setOnClickListener(this);
		}
		// The ll_paycode row and its lines divider are hidden when house_position is 1 or isShow
		// is false. Its listener was already attached above, but a hidden row cannot be tapped.
		if (SHTApp.house_position == 1 || !isShow) {
			mMenuView.findViewById(R.id.ll_paycode).setVisibility(View.GONE);
			mMenuView.findViewById(R.id.lines).setVisibility(View.GONE);
		}
		this.setContentView(mMenuView);
		this.setWidth(SHTApp.screenWidth / 2);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.weixinstyle);
		// The octal literal equals 0, so the background is fully transparent.
		ColorDrawable dw = new ColorDrawable(0000000000);
		this.setBackgroundDrawable(dw);

		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Only a release above pop_layout's top dismisses the popup; every touch is
				// consumed.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Each method matches one row: ll_shanghu, ll_yj, ll_paycode, ll_frqb and ll_sys in
	 * declaration order.
	 */
	public interface OnclickItems {
		void shanghu();

		void yongjin();

		void paycode();

		void fengrunqianbao();

		void saoyisao();

	}

	public void setOnclickItems(OnclickItems onclickItems) {
		this.onclickItems = onclickItems;
	}

	/**
	 * Each case calls its callback only when a listener is set, and unknown ids fall to default
	 * and are ignored. This method does not dismiss the popup.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.ll_paycode:
			if (onclickItems != null) {
				onclickItems.paycode();
			}
			break;
		case R.id.ll_shanghu:
			if (onclickItems != null) {
				onclickItems.shanghu();
			}
			break;
		case R.id.ll_sys:
			if (onclickItems != null) {
				onclickItems.saoyisao();
			}
			break;
		case R.id.ll_yj:
			if (onclickItems != null) {
				onclickItems.yongjin();
			}
			break;
		case R.id.ll_frqb:
			if (onclickItems != null) {
				onclickItems.fengrunqianbao();
			}
			break;
		default:
			break;
		}

	}

}
