package com.alleFen.wighet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortevia.pingtai.R;

/**
 * The title bar of the MVP screens: a back button on the left (common_iv_back, which the screen
 * wires up), the title in the middle and a thin divider along the bottom.
 */
public class TitleLayout extends RelativeLayout {

    private final ImageView imageViewBack;
    private final TextView textViewTitle;
    private final View bottomDivider;

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.layout_title_layout, this, true);
        imageViewBack = findViewById(R.id.common_iv_back);
        textViewTitle = findViewById(R.id.common_tv_title);
        bottomDivider = findViewById(R.id.common_title_divider);
    }

    public ImageView getImageViewBack() {
        return imageViewBack;
    }

    public TextView getTextViewTitle() {
        return textViewTitle;
    }

    /** Shows or hides the divider along the bottom of the bar. */
    public void setBottomDividerVisible(boolean visible) {
        bottomDivider.setVisibility(visible ? VISIBLE : GONE);
    }
}
