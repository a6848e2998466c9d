package com.tortevia.pingtai.userdefineview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports the scroll direction: scrolling down the content calls goDisAppeare(),
 * scrolling back up calls goAppeare().
 */
public class MyScrollView extends ScrollView {
    private interChange change;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChange(interChange change) {
        this.change = change;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (change == null || t == oldt) {
            return;
        }
        if (t > oldt) {
            change.goDisAppeare();
        } else {
            change.goAppeare();
        }
    }

    public interface interChange {
        void goDisAppeare();

        void goAppeare();
    }
}
