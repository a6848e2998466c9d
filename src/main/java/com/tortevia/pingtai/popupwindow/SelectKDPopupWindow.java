package com.tortevia.pingtai.popupwindow;

import android.widget.PopupWindow;

/**
 * Order-kind menu of the order lists. The lists only declare a field of this type and never
 * build or show it, so it is the plain popup window.
 */
public class SelectKDPopupWindow extends PopupWindow {
}
