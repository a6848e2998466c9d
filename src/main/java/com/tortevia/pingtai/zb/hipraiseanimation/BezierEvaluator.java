/*
 * Computes points on a cubic Bézier curve between an animator's start and end values, bending it
 * with two fixed control points.
 */
package com.tortevia.pingtai.zb.hipraiseanimation;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * description: 自定义贝塞尔取值
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {
    /**
     * First control point, weighted 3t(1-t)².
     */
    PointF pointF1;
    /**
     * Second control point, weighted 3t²(1-t).
     */
    PointF pointF2;

    public BezierEvaluator(PointF p1, PointF p2) {
        pointF1 = p1;
        pointF2 = p2;
    }

    @Override
    public PointF evaluate(float t, PointF startValue,
                           PointF endValue) {
        // Each call returns a new point; t=0 gives startValue, t=1 gives endValue, and t=0.5
        // weights start, control 1, control 2 and end by 0.125, 0.375, 0.375 and 0.125.
        PointF point = new PointF();

        point.x = startValue.x * (1 - t) * (1 - t) * (1 - t)
                + 3 * pointF1.x * t * (1 - t) * (1 - t) + 3 * pointF2.x * t
                * t * (1 - t) + endValue.x * t * t * t;
        point.y = startValue.y * (1 - t) * (1 - t) * (1 - t)
                + 3 * pointF1.y * t * (1 - t) * (1 - t) + 3 * pointF2.y * t
                * t * (1 - t) + endValue.y * t * t * t;

        return point;
    }
}
