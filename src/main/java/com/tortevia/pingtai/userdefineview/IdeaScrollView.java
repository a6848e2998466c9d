package com.tortevia.pingtai.userdefineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView over a page of sections (the children of its content view). While it scrolls it
 * reports the index of the section at the top whenever that changes.
 */
public class IdeaScrollView extends ScrollView {

    public interface OnSelectedIndicateChangedListener {
        void onSelectedChanged(int index);
    }

    private OnSelectedIndicateChangedListener onSelectedIndicateChangedListener;
    private int selectedIndex = -1;

    public IdeaScrollView(Context context) {
        super(context);
    }

    public IdeaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IdeaScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectedIndicateChangedListener(OnSelectedIndicateChangedListener listener) {
        this.onSelectedIndicateChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup sections = (ViewGroup) getChildAt(0);
        int index = 0;
        for (int i = 0; i < sections.getChildCount(); i++) {
            View section = sections.getChildAt(i);
            if (section.getVisibility() != View.GONE && section.getTop() <= t) {
                index = i;
            }
        }
        if (index != selectedIndex) {
            selectedIndex = index;
            if (onSelectedIndicateChangedListener != null) {
                onSelectedIndicateChangedListener.onSelectedChanged(index);
            }
        }
    }
}
