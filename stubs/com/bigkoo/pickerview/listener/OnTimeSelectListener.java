// Stand-in for Android-PickerView's OnTimeSelectListener: only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Gets the time confirmed in a TimePickerView, and the view passed to show(View). */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
