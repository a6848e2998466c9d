package com.tortevia.pingtai.zb.hipraiseanimation.base;

import android.graphics.Canvas;

/**
 * description: 点赞动画的绘制对象。Each call to draw paints the frame for the current time.
 */
public interface IDrawable {

    void draw(Canvas canvas);

    /** True once the animation has run its full duration. */
    boolean isFinished();
}
