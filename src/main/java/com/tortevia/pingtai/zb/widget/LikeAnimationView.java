package com.tortevia.pingtai.zb.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Like button of the short-video feed. Its image follows the selected state (a selector in the
 * layout); turning to selected plays a short pop.
 */
public class LikeAnimationView extends AppCompatImageView {

    public LikeAnimationView(Context context) {
        super(context);
    }

    public LikeAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LikeAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        boolean wasSelected = isSelected();
        super.setSelected(selected);
        if (selected && !wasSelected && isAttachedToWindow()) {
            ObjectAnimator sx = ObjectAnimator.ofFloat(this, View.SCALE_X, 0.6f, 1.2f, 1f);
            ObjectAnimator sy = ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.6f, 1.2f, 1f);
            AnimatorSet set = new AnimatorSet();
            set.setDuration(350);
            set.setInterpolator(new OvershootInterpolator());
            set.playTogether(sx, sy);
            set.start();
        }
    }
}
