// Stand-in for the Baidu map SDK's MapView: only the members this app calls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import java.util.List;
import java.util.Locale;

/**
 * A plain map view with no tiles: it draws the markers of its BaiduMap on a plain background around the
 * map's centre (Web-Mercator at the map's zoom), places the info window over its point, and follows drags,
 * double taps and the zoom buttons. Taps on a marker go to the map's marker listener. Its children are the
 * map surface, the logo (an ImageView), the zoom controls and the scale text.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map;
    private final MapSurface surface;
    private final ImageView logo;
    private final ZoomControls zoomControls;
    private final TextView scale;
    private View infoWindowView;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        map = new BaiduMap(this);
        surface = new MapSurface(context);
        addView(surface, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        logo = new ImageView(context);
        addView(logo, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(v -> map.zoomBy(1, BaiduMap.REASON_GESTURE));
        zoomControls.setOnZoomOutClickListener(v -> map.zoomBy(-1, BaiduMap.REASON_GESTURE));
        addView(zoomControls, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        scale = new TextView(context);
        scale.setTextColor(Color.DKGRAY);
        addView(scale, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        refresh();
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void showScaleControl(boolean show) {
        scale.setVisibility(show ? VISIBLE : GONE);
    }

    public void onResume() {
        refresh();
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    void refresh() {
        scale.setText(String.format(Locale.US, "zoom %.1f", map.getMapStatus().zoom));
        surface.invalidate();
        placeInfoWindow();
    }

    void showInfoWindow(InfoWindow infoWindow) {
        if (infoWindowView != null) {
            removeView(infoWindowView);
            infoWindowView = null;
        }
        if (infoWindow != null && infoWindow.view != null) {
            infoWindowView = infoWindow.view;
            if (infoWindowView.getParent() instanceof ViewGroup) {
                ((ViewGroup) infoWindowView.getParent()).removeView(infoWindowView);
            }
            addView(infoWindowView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            infoWindowView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> placeInfoWindow());
        }
        placeInfoWindow();
    }

    private void placeInfoWindow() {
        InfoWindow infoWindow = map.getInfoWindow();
        if (infoWindowView == null || infoWindow == null || infoWindow.position == null) {
            return;
        }
        float[] point = toScreen(infoWindow.position.latitude, infoWindow.position.longitude);
        infoWindowView.setTranslationX(point[0] - infoWindowView.getWidth() / 2f);
        infoWindowView.setTranslationY(point[1] - infoWindowView.getHeight() + infoWindow.yOffset);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refresh();
    }

    /** Screen pixels of a point, for the current status. */
    float[] toScreen(double latitude, double longitude) {
        MapStatus status = map.getMapStatus();
        double cx = Projection.worldX(status.target.longitude, status.zoom);
        double cy = Projection.worldY(status.target.latitude, status.zoom);
        double x = Projection.worldX(longitude, status.zoom);
        double y = Projection.worldY(latitude, status.zoom);
        return new float[]{(float) (getWidth() / 2.0 + (x - cx)), (float) (getHeight() / 2.0 + (y - cy))};
    }

    /** Draws the markers and takes the gestures. */
    private final class MapSurface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final GestureDetector detector;

        MapSurface(Context context) {
            super(context);
            setBackgroundColor(0xFFEDEAE2);
            detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    Marker marker = markerAt(e.getX(), e.getY());
                    if (marker != null) {
                        map.onMarkerClicked(marker);
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (map.getUiSettings().isZoomGesturesEnabled()) {
                        map.zoomBy(1, BaiduMap.REASON_GESTURE);
                    }
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (!map.getUiSettings().isScrollGesturesEnabled()) {
                        return false;
                    }
                    if (!dragging) {
                        dragging = true;
                        map.startChange(BaiduMap.REASON_GESTURE);
                    }
                    map.moveBy(distanceX, distanceY);
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean handled = detector.onTouchEvent(event);
            int action = event.getActionMasked();
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
                dragging = false;
                map.finishChange();
            }
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return handled || super.onTouchEvent(event);
        }

        private RectF boundsOf(Marker marker) {
            float[] point = toScreen(marker.getPosition().latitude, marker.getPosition().longitude);
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getResources());
            float w = icon == null ? 24 : icon.getWidth();
            float h = icon == null ? 24 : icon.getHeight();
            return new RectF(point[0] - w / 2, point[1] - h, point[0] + w / 2, point[1]);
        }

        Marker markerAt(float x, float y) {
            List<Overlay> overlays = map.getOverlays();
            for (int i = overlays.size() - 1; i >= 0; i--) {
                Overlay overlay = overlays.get(i);
                if (overlay instanceof Marker && overlay.isVisible() && boundsOf((Marker) overlay).contains(x, y)) {
                    return (Marker) overlay;
                }
            }
            return null;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            for (Overlay overlay : map.getOverlays()) {
                if (!(overlay instanceof Marker) || !overlay.isVisible()) {
                    continue;
                }
                Marker marker = (Marker) overlay;
                RectF bounds = boundsOf(marker);
                Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getResources());
                if (icon != null && !icon.isRecycled()) {
                    canvas.drawBitmap(icon, bounds.left, bounds.top, paint);
                } else {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(bounds.centerX(), bounds.bottom - bounds.height() / 2, bounds.width() / 2, paint);
                }
            }
        }
    }
}
