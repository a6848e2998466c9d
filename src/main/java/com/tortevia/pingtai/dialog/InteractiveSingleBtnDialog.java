/*
 * A dialog with a title, a description and a single OK button; the OK button and the background
 * are its only bound clicks. A tap dismisses the dialog first and then tells the listener: OK as
 * onOk, the background as onCancel.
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

public class InteractiveSingleBtnDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private TextView descView;
	private Button okBtn;
	private OnDialogClickListener mClickListener;

	public InteractiveSingleBtnDialog(Context context) {
		super(context, R.style.interactiveDialog);
		setContentView(R.layout.dialog2);
	}
	public void setGravity()
	{
		descView.setGravity(Gravity.LEFT);
	}
	@Override
	public void setContentView(int layoutResID) {
		// A zero id leaves the views unbound, so the null-checked setters then do nothing.
		if (layoutResID != 0) {
			super.setContentView(layoutResID);
			findViewById(R.id.dialog_bg).setOnClickListener(this);
			titleView = findViewById(R.id.dialog_title);
			descView = findViewById(R.id.dialog_description);
			okBtn = findViewById(R.id.dialog_ok);
			okBtn.setText(SHTApp.getForeign("确定"));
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
		// Dismisses before the listener runs, so the dialog closes even when no listener is set.
		dismiss();
		if (v.getId() == R.id.dialog_ok) {
			if (null != mClickListener) {
				dismiss();
				mClickListener.onOk();
			}
		} else {
			// The only other bound view is the background, which counts as cancel.
			if (null != mClickListener){
				dismiss();
				mClickListener.onCancel();
			}
		}

	}

	public void setOnDialogClickListener(OnDialogClickListener listener) {
		this.mClickListener = listener;
	}

	public void setCancelTitle(String text) {
	}

}
