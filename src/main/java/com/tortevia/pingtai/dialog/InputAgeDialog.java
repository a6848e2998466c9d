/*
 * Asks the user for a birth date. Tapping the date field opens a year/month/day picker anchored to
 * the bottom of the screen. The chosen date is kept as a yyyy-MM-dd string and shown as
 * dd/MM/yyyy. The constructor stores the context and then inflates the layout through the
 * overridden setContentView, which binds the views and builds the picker. OK hands the stored
 * string to the listener and dismisses, but only once a date has been picked. Cancel notifies the
 * listener and dismisses. A tap on the background falls to the default case and does nothing.
 */
package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.interfaces.InterFaces;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class InputAgeDialog extends Dialog implements View.OnClickListener{

	/**
	 * Used by the picker builder and the toast, so it must be assigned before setContentView runs,
	 * because that call builds the picker.
	 */
	private Context context;
	
	private TextView titleView;
	private TextView descView;
	private Button dialog_cancel;
	private Button okBtn;
	private TextView et_age;
	private InterFaces.OnDialogClickListenerNew mClickListener;
	private View li_main;
	/**
	 * Null until the picker reports a choice; while it is empty, the OK tap is refused.
	 */
	private String birthDay;//生日

	/**
	 * Built in initTimePicker during setContentView; it stays null when the layout id is zero.
	 */
	private TimePickerView pvTime;
	public InputAgeDialog(Context context) {
		super(context, R.style.interactiveDialog);
		// Assigned before setContentView because initTimePicker, reached from there, reads
		// context.
		this.context = context;
		setContentView(R.layout.dialog_input_age);
	}
	public void setGravity()
	{
		descView.setGravity(Gravity.LEFT);
	}
	@Override
	public void setContentView(int layoutResID) {
		// A zero id skips binding and the picker and leaves every view field null, which the
		// null-checked setters below allow for.
		if (layoutResID != 0) {
			super.setContentView(layoutResID);
			findViewById(R.id.dialog_bg).setOnClickListener(this);
			titleView = findViewById(R.id.dialog_title);
			titleView.setText(SHTApp.getForeign("请输入您的生日信息"));
			descView = findViewById(R.id.dialog_description);
			okBtn = findViewById(R.id.dialog_ok);
			okBtn.setText(SHTApp.getForeign("确定"));
			et_age = findViewById(R.id.et_age);
			et_age.setText(SHTApp.getForeign("请点击输入生日"));
			dialog_cancel = findViewById(R.id.dialog_cancel);
			dialog_cancel.setText(SHTApp.getForeign("取消"));
			dialog_cancel.setOnClickListener(this);
			li_main =  findViewById(R.id.li_main);
			okBtn.setOnClickListener(this);
			et_age.setOnClickListener(this);
			initTimePicker();
		}
	}
	private void initTimePicker() {
		Calendar selectedDate = Calendar.getInstance();
		Calendar startDate = Calendar.getInstance();
		// Earliest selectable date. Calendar months are zero-based, so month 1 here is February,
		// giving 1 February 1900.
		startDate.set(1900, 1, 1);
		Calendar endDate = Calendar.getInstance();
		int day = endDate.get(Calendar.DAY_OF_MONTH);
		int month = endDate.get(Calendar.MONTH);
		// Sets today's own year, month and day again, so the latest selectable day is today and no
		// future date can be picked.
		endDate.set(endDate.get(Calendar.YEAR), month, day);
		// Shows only the year, month and day columns; the last three flags hide hour, minute and
		// second. The picker opens on today, limited to the range computed above.
		pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				// Example: 5 March 1990 is stored as 1990-03-05 and displayed as 05/03/1990.
				birthDay = getTimeString(date);
				et_age.setText(getTime(date));
			}
		}).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
			@Override
			public void onTimeSelectChanged(Date date) {
				Log.i("pvTime", "onTimeSelectChanged");
			}
		})
				.setType(new boolean[]{true, true, true, false, false, false})
				.isDialog(true)
				.setDate(selectedDate)
				.setRangDate(startDate, endDate)
				.addOnCancelClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.i("pvTime", "onCancelClickListener");
					}
				})
				.build();
		// In dialog mode the picker owns its own Dialog. Its container is stretched to full width,
		// and its window is pinned to the bottom with a slide animation and a light dim.
		Dialog mDialog = pvTime.getDialog();
		if (mDialog != null) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
			params.leftMargin = 0;
			params.rightMargin = 0;
			pvTime.getDialogContainerLayout().setLayoutParams(params);
			Window dialogWindow = mDialog.getWindow();
			if (dialogWindow != null) {
				dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
				dialogWindow.setGravity(Gravity.BOTTOM);
				dialogWindow.setDimAmount(.3f);
			}
		}
	}
	/**
	 * Display format for the date field only.
	 */
	private String getTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		return format.format(date);
	}
	/**
	 * Format of the value later passed to the listener's onOk.
	 */
	private String getTimeString(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	public void setTitle(String title)
	{
		if(null!=titleView)
			titleView.setText(title);
	}
	public void setSummary(String desc)
	{
		if(null!=descView)
			descView.setText(desc);
	}
	public void setOkTitle(String okTitle)
	{
		if(null!=okBtn)
			okBtn.setText(okTitle);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.dialog_cancel:
				if(null!=mClickListener)
					mClickListener.onCancel();
				dismiss();
				break;
			case R.id.dialog_ok:
				// Keeps the dialog open and shows a toast until a date has been chosen.
				if(TextUtils.isEmpty(birthDay)){
					Toast.makeText(context,"请点击输入生日！",Toast.LENGTH_SHORT).show();
					return;
				}
				if(null!=mClickListener)
					mClickListener.onOk(birthDay);
				dismiss();
				break;
			case R.id.et_age:
				// Opens the picker, passing li_main as the view argument.
				if(pvTime != null)
					pvTime.show(li_main);
				break;
			default:
				break;
		}

	}
	public void setOnDialogClickListener(InterFaces.OnDialogClickListenerNew listener)
	{
		this.mClickListener = listener;
	}
}
