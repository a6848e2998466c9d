// Stand-in for Android-PickerView's IPickerViewData: the text an option shows.
package com.bigkoo.pickerview.model;

/** An option that names the text the picker shows for it (others show toString()). */
public interface IPickerViewData {
    String getPickerViewText();
}
