/*
 * Builds a cancelable dialog that shows the progress_smallround layout in the custom_dialog style.
 */
package com.tortevia.pingtai.progressdialog;

import android.app.Dialog;
import android.content.Context;

import com.tortevia.pingtai.R;

public class SmallRoundProgress extends Dialog {

	public SmallRoundProgress(Context context) {
		super(context, R.style.custom_dialog);
		setContentView(R.layout.progress_smallround);
		setCancelable(true);
	}
}
