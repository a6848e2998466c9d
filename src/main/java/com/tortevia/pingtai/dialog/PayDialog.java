/*
 * A two-choice dialog built from pay_dialog, with title, description, OK and cancel views whose
 * labels are all set by the caller. A tap on OK, cancel or the background notifies the listener,
 * OK as onOk and anything else as onCancel, and then dismisses.
 */
package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tortevia.pingtai.R;

public class PayDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private TextView descView;
	private TextView cancelBtn;
	private TextView okBtn;
	private OnDialogClickListener mClickListener;

	public PayDialog(Context context) {
		super(context, R.style.interactiveDialog);
		setContentView(R.layout.pay_dialog);
	}

	@Override
	public void setContentView(int layoutResID) {
		if (layoutResID != 0) {
			super.setContentView(layoutResID);
			findViewById(R.id.dialog_bg).setOnClickListener(this);
			// The back key can also cancel the dialog. That goes through Dialog's own cancel
			// handling rather than onClick, so no listener method runs.
			setCancelable(true);
			titleView = findViewById(R.id.dialog_title);
			descView = findViewById(R.id.dialog_description);
			cancelBtn = findViewById(R.id.dialog_cancel);
			cancelBtn.setOnClickListener(this);
			okBtn = findViewById(R.id.dialog_ok);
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

	public void setCancelTitle(String okTitle) {
		if (null != cancelBtn)
			cancelBtn.setText(okTitle);
	}

	@Override
	public void onClick(View v) {
		// The cancel view and the background both land in the else branch and report onCancel.
		if (v.getId() == R.id.dialog_ok) {
			if (null != mClickListener)
				mClickListener.onOk();
		} else {
			if (null != mClickListener)
				mClickListener.onCancel();
		}
		dismiss();
	}

	public void setOnDialogClickListener(OnDialogClickListener listener) {
		this.mClickListener = listener;
	}

}
