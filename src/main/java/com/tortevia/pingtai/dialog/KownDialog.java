/*
 * A single-button notice dialog. Its OK button is tinted with SHTApp.mobile_head_color and
 * labelled with localized acknowledge text. A tap on the button or the background notifies the
 * listener, OK as onOk and the background as onCancel, and then dismisses.
 */
package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;

/**
 * 弹出一个按钮的dialog
 */
public class KownDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private TextView descView;
	private Button okBtn;
	private OnDialogClickListener mClickListener;

	public KownDialog(Context context) {
		super(context, R.style.interactiveDialog);
		setContentView(R.layout.dialogkown);
	}
	public void setGravity()
	{
		descView.setGravity(Gravity.LEFT);
	}
	@Override
	public void setContentView(int layoutResID) {
		// With a zero id nothing is bound, so setGravity would fail while the null-checked setters
		// just do nothing.
		if (layoutResID != 0) {
			super.setContentView(layoutResID);
			findViewById(R.id.dialog_bg).setOnClickListener(this);
			titleView = findViewById(R.id.dialog_title);
			descView = findViewById(R.id.dialog_description);
			okBtn = findViewById(R.id.dialog_ok);
			okBtn.setTextColor(SHTApp.mobile_head_color);
			okBtn.setText(SHTApp.getForeign("知道了"));
			okBtn.setOnClickListener(this);
		}
	}

	public void setTitle(String title) {
		if (null != titleView)
			titleView.setText(title);
	}

	public void setSummary(String desc) {
		if (null != descView)
			descView.setText(desc);
	}

	public void setOkTitle(String okTitle) {
		if (null != okBtn)
			okBtn.setText(okTitle);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_ok) {
			if (null != mClickListener)
				mClickListener.onOk();
		} else {
			if (null != mClickListener)
				mClickListener.onCancel();
		}
		// Runs after the callback for both kinds of tap, and also when no listener is set.
		dismiss();
	}

	public void setOnDialogClickListener(OnDialogClickListener listener) {
		this.mClickListener = listener;
	}

	public void setCancelTitle(String okTitle) {
	}

}
