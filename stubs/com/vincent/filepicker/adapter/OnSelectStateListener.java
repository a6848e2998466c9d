// Stand-in for MultiType-FilePicker's OnSelectStateListener: only the members this app overrides.
package com.vincent.filepicker.adapter;

/** Told when a file is selected (true) or unselected (false). */
public interface OnSelectStateListener<T> {
    void OnSelectStateChanged(boolean state, T file);
}
