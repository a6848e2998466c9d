/*
 * Attaches or clears a compound drawable on a TextView, loading the drawable through SHTApp's
 * resources and sizing it in dp.
 */
package com.alleFen.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.tortevia.pingtai.SHTApp;

/**
 * UI界面助手类
 */

public class UIHelper {
    public enum Position{
        TOP,BOTTOM,LEFT,Gravity,RIGHT
    }

    /**
     * Clears all four compound drawables, undoing addIcon for any position.
     */
    public static void removeIcon(TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
    }
    /**
     * 设置TextView旁边的icon
     *
     * @param textView TextView
     * @param resid icon
     * @param width 大小 单位:dp
     * @param height 大小 单位:dp
     * @param icon位置 {@link UIHelper.Position}
     */
    public static void addIcon(TextView textView, int resid, float width,
                               float height, Position icon位置) {

        Drawable drawable = SHTApp.getInstance().getResources().getDrawable(resid);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set here
        // from the dp sizes converted to pixels.
        drawable.setBounds(0, 0, ConvertUtils.dp2px(width),
                ConvertUtils.dp2px(height));

        // Gravity has no case here, so passing it attaches nothing and leaves the view's current
        // drawables in place.
        switch (icon位置) {
            case TOP:
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case BOTTOM:
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
            case LEFT:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
            case RIGHT:
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
        }
    }
}
