/*
 * Builds a PopupWindow through a fluent Builder. The builder collects a layout inflated from a
 * resource id, plus size, focus and outside-touch settings, and build() hands them to the
 * constructor, which also gives the window a transparent background. Views inside the popup can be
 * wired up in the builder or looked up later through findViewById.
 */
package com.alleFen.wighet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 自定义PopupWindow
 *
 */
public class CustomPopupWindow extends PopupWindow {

    private View contentView;

    public CustomPopupWindow(Builder builder) {
        super(builder.contentView, builder.width, builder.height, builder.focusable);
        contentView = builder.contentView;
        setOutsideTouchable(builder.outsideTouchable);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Searches only the inflated content view, so ids resolve inside the popup's own layout.
     */
    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public static final class Builder {
        private Context context;
        private View contentView;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;//默认包含内容
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private boolean focusable = true;//默认获取焦点
        private boolean outsideTouchable = true;//默认点击外部可关闭

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Inflated without a parent, so the layout root's own layout params are not applied; call
         * this before addOnClickListener.
         */
        public Builder contentView(int contentViewId) {
            contentView = LayoutInflater.from(context).inflate(contentViewId, null);
            return this;
        }

        public Builder focusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder outsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder height(int height) {
            // Values are in dp and converted to pixels. Zero or negative values are ignored, so
            // WRAP_CONTENT or an earlier value stays, and MATCH_PARENT cannot be passed this way.
            if (height > 0) {
                this.height = SizeUtils.dp2px(height);
            }
            return this;
        }

        public Builder width(int width) {
            if (width > 0) {
                this.width = SizeUtils.dp2px(width);
            }
            return this;
        }

        public Builder addOnClickListener(int viewId, View.OnClickListener listener) {
            // Skipped silently when no content view has been set yet or the id is not found in it.
            if(contentView!=null&&contentView.findViewById(viewId)!=null)
            contentView.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }

}
