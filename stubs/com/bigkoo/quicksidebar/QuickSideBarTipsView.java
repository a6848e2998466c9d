// Stand-in for QuickSideBar's QuickSideBarTipsView: only the members this app calls.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The bubble beside a QuickSideBarView that shows the touched letter at the height of that letter. */
public class QuickSideBarTipsView extends FrameLayout {
    private final TextView tipsView;

    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (56 * density);
        tipsView = new TextView(context);
        tipsView.setGravity(Gravity.CENTER);
        tipsView.setTextColor(Color.WHITE);
        tipsView.setTextSize(24);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xFF1E90FF);
        tipsView.setBackground(background);
        addView(tipsView, new LayoutParams(size, size, Gravity.END | Gravity.TOP));
    }

    /** Shows text with the bubble's centre at height y. */
    public void setText(String text, int position, float y) {
        tipsView.setText(text);
        LayoutParams layoutParams = (LayoutParams) tipsView.getLayoutParams();
        layoutParams.topMargin = Math.max(0, (int) (y - layoutParams.height / 2f));
        tipsView.setLayoutParams(layoutParams);
    }
}
