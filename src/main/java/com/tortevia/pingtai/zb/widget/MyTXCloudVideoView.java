/*
 * A video view whose measured width is always SHTApp.screenWidth, whatever width the parent
 * offers.
 */
package com.tortevia.pingtai.zb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tortevia.pingtai.SHTApp;

public class MyTXCloudVideoView extends TXCloudVideoView {
    public MyTXCloudVideoView(Context context) {
        super(context);
    }

    public MyTXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTXCloudVideoView(SurfaceView renderView) {
        super(renderView);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure is not called, so the superclass does none of its own measuring here,
        // and the height argument is the spec value exactly as passed in.
        setMeasuredDimension(SHTApp.screenWidth,heightMeasureSpec);
    }
}
