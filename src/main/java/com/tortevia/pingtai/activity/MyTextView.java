package com.tortevia.pingtai.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.tortevia.pingtai.SHTApp;

/**
 * The text view of the layouts: the text written in the layout is shown in the current language
 * (SHTApp.getForeign); text set from code is shown as given.
 */
public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        translateLayoutText();
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        translateLayoutText();
    }

    private void translateLayoutText() {
        CharSequence text = getText();
        if (!TextUtils.isEmpty(text)) {
            setText(SHTApp.getForeign(text.toString()));
        }
    }
}
