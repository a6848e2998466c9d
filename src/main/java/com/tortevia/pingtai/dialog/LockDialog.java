/*
 * A full-screen dialog built from lock_dialog, with an OK view and the background bound to report
 * to an OnDialogClickListener. Unlike the other dialogs here, its onClick never dismisses, so the
 * listener or the caller must close it. The back key can still cancel it.
 */
package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tortevia.pingtai.R;

public class LockDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private TextView descView;
	private TextView cancelBtn;
	private TextView okBtn;
	private OnDialogClickListener mClickListener;

	public LockDialog(Context context) {
		super(context, R.style.FullDialog);
		setContentView(R.layout.lock_dialog);
	}

	@Override
	public void setContentView(int layoutResID) {
		if (layoutResID != 0) {
			super.setContentView(layoutResID);
			findViewById(R.id.dialog_bg).setOnClickListener(this);
			// Lets the back key cancel the dialog even though taps never dismiss it.
			setCancelable(true);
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
		// OK reports onOk and a background tap reports onCancel; neither closes the dialog.
		if (v.getId() == R.id.dialog_ok) {
			if (null != mClickListener)
				mClickListener.onOk();
		} else {
			if (null != mClickListener)
				mClickListener.onCancel();
		}
	}

	public void setOnDialogClickListener(OnDialogClickListener listener) {
		this.mClickListener = listener;
	}

}
