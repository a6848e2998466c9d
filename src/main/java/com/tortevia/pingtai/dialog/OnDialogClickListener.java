/*
 * Two-method callback through which the dialogs report a tap on OK or on another bound view, such
 * as the background.
 */
package com.tortevia.pingtai.dialog;

// 对话框点击回调接口
public interface OnDialogClickListener {
	void onOk();
	void onCancel();
}
