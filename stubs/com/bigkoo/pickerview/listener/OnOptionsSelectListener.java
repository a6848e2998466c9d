// Stand-in for Android-PickerView's OnOptionsSelectListener: only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Gets the indexes confirmed in an OptionsPickerView (0 for columns not shown). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
