/* Stand-in for Google Maps Android API v2, no tiles: the map's view; draws polygons and markers, handles taps. */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import java.util.List;

final class MapCanvasView extends FrameLayout {
    private static final float HIT_RADIUS_PX = 24f;
    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoView;
    private Marker infoMarker;

    MapCanvasView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        setWillNotDraw(false);
        setBackgroundColor(0xffe8e4d8);
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        for (Polygon polygon : map.polygons) {
            List<LatLng> points = polygon.getPoints();
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                Point p = projection.toScreenLocation(points.get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            path.close();
            paint.setStrokeWidth(polygon.getStrokeWidth());
            paint.setColor(polygon.getStrokeColor());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.markers) {
            Point p = projection.toScreenLocation(marker.getPosition());
            paint.setColor(Color.HSVToColor(new float[] {marker.getIcon().getHue(), 1f, 1f}));
            // Markers are drawn as plain circles in their icon's hue. Google Maps draws the
            // marker's bitmap instead.
            canvas.drawCircle(p.x, p.y, dp(8), paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoView != null) {
            Point p = map.getProjection().toScreenLocation(infoMarker.getPosition());
            int w = infoView.getMeasuredWidth();
            int h = infoView.getMeasuredHeight();
            infoView.layout(p.x - w / 2, p.y - dp(12) - h, p.x - w / 2 + w, p.y - dp(12));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            tap(event.getX(), event.getY());
        }
        return true;
    }

    private void tap(float x, float y) {
        if (infoView != null && x >= infoView.getLeft() && x < infoView.getRight()
                && y >= infoView.getTop() && y < infoView.getBottom()) {
            return;
        }
        Projection projection = map.getProjection();
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            Point p = projection.toScreenLocation(marker.getPosition());
            if (Math.hypot(p.x - x, p.y - y) <= HIT_RADIUS_PX) {
                // A listener that returns false only opens the info window here. Google Maps also
                // moves the camera to centre the marker.
                if (map.markerClickListener == null || !map.markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        hideInfoWindow();
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    /** Info window: adapter's getInfoWindow, else its getInfoContents (or the snippet) in a white frame. */
    void showInfoWindow(Marker marker) {
        hideInfoWindow();
        GoogleMap.InfoWindowAdapter adapter = map.infoWindowAdapter;
        View window = adapter == null ? null : adapter.getInfoWindow(marker);
        if (window == null) {
            View contents = adapter == null ? null : adapter.getInfoContents(marker);
            if (contents == null) {
                TextView text = new TextView(getContext());
                text.setTextColor(Color.BLACK);
                // This default window shows only the snippet. Google Maps' default shows the title
                // above the snippet.
                text.setText(marker.getSnippet());
                contents = text;
            }
            detach(contents);
            FrameLayout frame = new FrameLayout(getContext());
            frame.setBackgroundColor(Color.WHITE);
            frame.setPadding(dp(8), dp(8), dp(8), dp(8));
            frame.addView(contents);
            window = frame;
        }
        detach(window);
        infoView = window;
        infoMarker = marker;
        // The info window stays a live child view, so its text can be read. Google Maps draws the
        // view as an image.
        addView(window, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void hideInfoWindow() {
        if (infoView != null) {
            removeView(infoView);
            infoView = null;
            infoMarker = null;
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
