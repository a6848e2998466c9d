package com.tortevia.pingtai.userdefineview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

/**
 * The app's WebView, made in code and added to a container. It switches on what the app's pages
 * need (JavaScript, DOM storage, zoom to fit, mixed content) and, outside a tab page, a swipe to
 * the right from the left edge asks the host to go back a page.
 */
public class MyWebView extends WebView {

    /** Told when the user swipes back; the host decides whether to go back or close. */
    public interface jumpPreviousPage {
        void jumppreviouspage();
    }

    private jumpPreviousPage previousPage;
    /** true for a web page shown as a tab: no swipe back there. */
    private final boolean isTabPage;
    private GestureDetector gestureDetector;

    public MyWebView(Context context) {
        this(context, false);
    }

    public MyWebView(Context context, boolean isTabPage) {
        super(context);
        this.isTabPage = isTabPage;
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        final float density = context.getResources().getDisplayMetrics().density;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null || previousPage == null || isTabPage) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = Math.abs(e2.getY() - e1.getY());
                // A mostly horizontal swipe to the right that starts near the left edge.
                if (e1.getX() < 40 * density && dx > 100 * density && dx > 2 * dy) {
                    previousPage.jumppreviouspage();
                    return true;
                }
                return false;
            }
        });
    }

    public void setPreviousPage(jumpPreviousPage previousPage) {
        this.previousPage = previousPage;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
