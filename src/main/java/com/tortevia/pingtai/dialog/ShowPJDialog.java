/*
 * Shows a two-button prompt with a description: the confirm button calls
 * OnDialogClickListener.onOk, and both buttons close the dialog. The overridden setContentView,
 * run from the constructor, wires the buttons, sets their labels and gives the confirm button a
 * rounded background in SHTApp.mobile_head_color.
 */
package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.util.Utils;

public class ShowPJDialog extends Dialog implements View.OnClickListener {

	private TextView dialog_description;
	private OnDialogClickListener mClickListener;
	private RelativeLayout re_fendai,re_weixin;

	public ShowPJDialog(Context context) {
		super(context, R.style.interactiveDialog);
		setContentView(R.layout.dialog_pj);
	}

	@Override
	public void setContentView(int layoutResID) {
		// A zero resource id is ignored, leaving no views bound.
		if (layoutResID != 0) {
			super.setContentView(layoutResID);

			dialog_description = findViewById(R.id.dialog_description);
			Button dialog_ok = findViewById(R.id.dialog_ok);
			dialog_ok.setOnClickListener(this);
			dialog_ok.setText(SHTApp.getForeign("去评价"));

			Button dialog_cancel = findViewById(R.id.dialog_cancel);
			dialog_cancel.setOnClickListener(this);
			dialog_cancel.setText(SHTApp.getForeign("取消"));

			dialog_ok.setBackground(Utils.getRoundRectDrawable(12,SHTApp.mobile_head_color,true,10));
		}
	}

	public void setDesc(String desc){
		// Relies on the constructor having bound dialog_description through setContentView.
		dialog_description.setText(desc);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_ok:
			// Without a listener, the confirm button only closes the dialog.
			if (null != mClickListener) {
				mClickListener.onOk();
			}
			dismiss();
			break;

		case R.id.dialog_cancel:
			dismiss();
			break;
		}
	}

	public void setOnDialogClickListener(OnDialogClickListener listener) {
		this.mClickListener = listener;
	}

}
