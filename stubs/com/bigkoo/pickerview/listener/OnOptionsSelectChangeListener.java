// Stand-in for Android-PickerView's OnOptionsSelectChangeListener: only the members this app calls.
package com.bigkoo.pickerview.listener;

/** Told each time the wheels of an OptionsPickerView move. */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
