package com.tortevia.pingtai.userdefineview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ticker used inside list rows, rotating plain text lines; it behaves as ScrollTopViewNew.
 */
public class ScrollTopViewNew2 extends ScrollTopViewNew {

    public ScrollTopViewNew2(Context context) {
        super(context);
    }

    public ScrollTopViewNew2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTopViewNew2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
