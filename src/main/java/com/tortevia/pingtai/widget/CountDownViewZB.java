package com.tortevia.pingtai.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The countdown of the live pages (time until a broadcast starts). It tells a listener when the
 * time is up and can be released, which stops it, before the view is reused for another row.
 */
public class CountDownViewZB extends CountDownView {

    /** Told once when the countdown reaches zero. */
    public interface TimeUp {
        void timeUp();
    }

    private TimeUp timeUp;

    public CountDownViewZB(Context context) {
        super(context);
    }

    public CountDownViewZB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownViewZB(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTimeUp(TimeUp timeUp) {
        this.timeUp = timeUp;
    }

    /** Stops the countdown. */
    public void release() {
        stopTicking();
    }

    @Override
    protected void onTimeUp() {
        if (timeUp != null) {
            timeUp.timeUp();
        }
    }
}
