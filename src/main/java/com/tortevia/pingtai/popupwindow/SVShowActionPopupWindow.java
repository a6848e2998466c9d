package com.tortevia.pingtai.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;

/**
 * Action bubble shown on a short video of "my videos"; its one action deletes the video. The
 * bubble points at the video: reSetView(ctx, true) for a bubble above its anchor (arrow at the
 * bottom), false for one pointing up. getHeight() gives the measured height for placing it.
 */
public class SVShowActionPopupWindow extends PopupWindow {

	private View mMenuView;
	private View imgArrowUp;
	private View imgArrowDown;
	private OnclickItems onclickItems;

	public SVShowActionPopupWindow(Context context) {
		super();
		mMenuView = LayoutInflater.from(context).inflate(R.layout.sv_popup_show_action, null);
		imgArrowUp = mMenuView.findViewById(R.id.img_arrow_up);
		imgArrowDown = mMenuView.findViewById(R.id.img_arrow_down);
		TextView tvDelete = mMenuView.findViewById(R.id.tv_delete);
		tvDelete.setText(SHTApp.getForeign("删除"));
		tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onclickItems != null) {
					onclickItems.delete();
				}
			}
		});
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		reSetView(context, true);
	}

	/**
	 * Shows the arrow at the bottom (isAbove true) or at the top, and re-measures the height.
	 */
	public void reSetView(Context context, boolean isAbove) {
		imgArrowDown.setVisibility(isAbove ? View.VISIBLE : View.GONE);
		imgArrowUp.setVisibility(isAbove ? View.GONE : View.VISIBLE);
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		mMenuView.measure(spec, spec);
		this.setHeight(mMenuView.getMeasuredHeight());
	}

	public void setOnclickItems(OnclickItems onclickItems) {
		this.onclickItems = onclickItems;
	}

	public interface OnclickItems {
		void delete();
	}
}
