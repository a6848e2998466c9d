package com.tortevia.pingtai.userdefineview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that centre-crops its picture into a rectangle with rounded corners (6dp).
 */
public class RoundedImageViewNew2 extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private final RectF rect = new RectF();
    private float radius;

    public RoundedImageViewNew2(Context context) {
        this(context, null);
    }

    public RoundedImageViewNew2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageViewNew2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        Bitmap bitmap = RoundImageView.toBitmap(getDrawable(), w, h);
        if (bitmap == null || w <= 0 || h <= 0) {
            super.onDraw(canvas);
            return;
        }
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setShader(RoundImageView.centerCropShader(bitmap, shaderMatrix, w, h, rect.left, rect.top));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
