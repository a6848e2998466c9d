// Stand-in for Android-PickerView's OnTimeSelectChangeListener: only the members this app calls.
package com.bigkoo.pickerview.listener;

import java.util.Date;

/** Told each time the wheels of a TimePickerView move. */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
