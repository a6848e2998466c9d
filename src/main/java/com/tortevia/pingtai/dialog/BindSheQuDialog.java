package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;

/**
 * Tells a user who is not a resident of the chosen community so: OK goes on to bind a house, the
 * other button (or a tap on the background) cancels. It closes after either.
 */
public class BindSheQuDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private TextView descView;
	private OnDialogClickListener mClickListener;

	public BindSheQuDialog(Context context) {
		super(context, R.style.interactiveDialog);
		setContentView(R.layout.dialog);
		findViewById(R.id.dialog_bg).setOnClickListener(this);
		titleView = findViewById(R.id.dialog_title);
		descView = findViewById(R.id.dialog_description);
		Button cancelBtn = findViewById(R.id.dialog_cancel);
		Button okBtn = findViewById(R.id.dialog_ok);
		cancelBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		okBtn.setTextColor(SHTApp.mobile_head_color);
		okBtn.setText(SHTApp.getForeign("去绑定"));
		cancelBtn.setText(SHTApp.getForeign("取消"));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setSummary(String desc) {
		descView.setText(desc);
	}

	public void setOnDialogClickListener(OnDialogClickListener listener) {
		this.mClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (mClickListener == null) {
			return;
		}
		if (v.getId() == R.id.dialog_ok) {
			mClickListener.onOk();
		} else {
			mClickListener.onCancel();
		}
	}
}
