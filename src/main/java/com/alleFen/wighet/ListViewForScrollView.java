package com.alleFen.wighet;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same full-height list as com.tortevia.pingtai.userdefineview.ListViewForScrollView, under
 * the name this package's callers use.
 */
public class ListViewForScrollView extends com.tortevia.pingtai.userdefineview.ListViewForScrollView {

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
