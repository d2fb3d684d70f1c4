// Stand-in for the Google Maps Android API (com.google.android.gms.maps.MapView): a view that holds a
// GoogleMap and draws no map tiles, only a plain background in a colour for each map type. Each marker is
// a small image view at its place (Web Mercator projection around the camera target); a tap on it, on the
// info window shown above it, or on the map elsewhere is passed to the map, and a drag moves the camera.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapView extends ViewGroup {

    /** Size of the world at zoom 0, in dp. */
    private static final double TILE_SIZE = 256;
    private static final double MAX_LATITUDE = 85.05112878;

    private final GoogleMap map;
    private final float density;
    private final int touchSlop;
    private final Map<Marker, ImageView> markerViews = new LinkedHashMap<Marker, ImageView>();
    private final FrameLayout infoWindowFrame;
    private Marker infoWindowMarker;

    private float downX, downY, lastX, lastY;
    private boolean moved, dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The map exists from construction, so getMap here never returns null, unlike the Maps
        // API, whose getMap could return null when the map could not be made.
        map = new GoogleMap(this);
        infoWindowFrame = new FrameLayout(context);
        infoWindowFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowMarker != null)
                    map.infoWindowTapped(infoWindowMarker);
            }
        });
        mapTypeChanged();
    }

    /** The stand-in has nothing to load. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** The stand-in draws with the view itself, so there is nothing to start. */
    public void onResume() {
    }

    /** The markers and their views go. */
    public void onDestroy() {
        map.clear();
    }

    public GoogleMap getMap() {
        return map;
    }

    void mapTypeChanged() {
        switch (map.getMapType()) {
            case GoogleMap.MAP_TYPE_SATELLITE:
                setBackgroundColor(Color.rgb(58, 74, 58));
                break;
            case GoogleMap.MAP_TYPE_HYBRID:
                setBackgroundColor(Color.rgb(74, 82, 64));
                break;
            case GoogleMap.MAP_TYPE_NORMAL:
                setBackgroundColor(Color.rgb(232, 228, 216));
                break;
            default:
                setBackgroundColor(Color.rgb(220, 227, 200));
                break;
        }
    }

    void cameraMoved() {
        requestLayout();
        invalidate();
    }

    void markerAdded(final Marker marker) {
        ImageView markerView = new ImageView(getContext());
        markerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.markerTapped(marker);
            }
        });
        markerViews.put(marker, markerView);
        showIcon(marker, markerView);
        // Markers here are child image views that take clicks and layout, unlike the Maps API,
        // which draws markers into the map itself rather than adding child views.
        addView(markerView);
    }

    void markerChanged(Marker marker) {
        ImageView markerView = markerViews.get(marker);
        if (markerView != null) {
            showIcon(marker, markerView);
            requestLayout();
        }
    }

    void markerRemoved(Marker marker) {
        ImageView markerView = markerViews.remove(marker);
        if (markerView != null)
            removeView(markerView);
    }

    private void showIcon(Marker marker, ImageView markerView) {
        if (marker.getIcon() != null) {
            marker.getIcon().applyTo(markerView);
        } else {
            ShapeDrawable dot = new ShapeDrawable(new OvalShape());
            // A marker without an icon shows as a round red dot here, not the Maps API's default
            // pin.
            dot.getPaint().setColor(Color.rgb(219, 68, 55));
            int size = Math.round(16 * density);
            dot.setIntrinsicWidth(size);
            dot.setIntrinsicHeight(size);
            markerView.setImageDrawable(dot);
        }
    }

    /** The window shown when the map has no info-window adapter view: title and snippet, or null without a title. */
    View defaultInfoWindow(Marker marker) {
        if (marker.getTitle() == null)
            return null;
        LinearLayout window = new LinearLayout(getContext());
        window.setOrientation(LinearLayout.VERTICAL);
        window.setBackgroundColor(Color.WHITE);
        int padding = Math.round(8 * density);
        window.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(getContext());
        title.setTextColor(Color.BLACK);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setText(marker.getTitle());
        window.addView(title);
        if (marker.getSnippet() != null) {
            TextView snippet = new TextView(getContext());
            snippet.setTextColor(Color.DKGRAY);
            snippet.setText(marker.getSnippet());
            window.addView(snippet);
        }
        return window;
    }

    void showInfoWindow(Marker marker, View window) {
        infoWindowMarker = marker;
        if (window.getParent() != infoWindowFrame) {
            if (window.getParent() instanceof ViewGroup)
                ((ViewGroup) window.getParent()).removeView(window);
            infoWindowFrame.removeAllViews();
            infoWindowFrame.addView(window);
        }
        if (infoWindowFrame.getParent() == null)
            addView(infoWindowFrame);
        else
            bringChildToFront(infoWindowFrame);
        requestLayout();
    }

    void hideInfoWindow() {
        infoWindowMarker = null;
        infoWindowFrame.removeAllViews();
        if (infoWindowFrame.getParent() != null)
            removeView(infoWindowFrame);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (ImageView markerView : markerViews.values())
            markerView.measure(unspecified, unspecified);
        if (infoWindowFrame.getParent() == this)
            infoWindowFrame.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), unspecified);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (Map.Entry<Marker, ImageView> entry : markerViews.entrySet()) {
            ImageView markerView = entry.getValue();
            int x = screenX(entry.getKey().getPosition());
            int y = screenY(entry.getKey().getPosition());
            int w = markerView.getMeasuredWidth();
            int h = markerView.getMeasuredHeight();
            // The point of a marker is the middle of its bottom edge.
            markerView.layout(x - w / 2, y - h, x - w / 2 + w, y);
        }
        if (infoWindowFrame.getParent() == this && infoWindowMarker != null) {
            ImageView markerView = markerViews.get(infoWindowMarker);
            int x = screenX(infoWindowMarker.getPosition());
            int bottom = markerView != null ? markerView.getTop() : screenY(infoWindowMarker.getPosition());
            int w = infoWindowFrame.getMeasuredWidth();
            int h = infoWindowFrame.getMeasuredHeight();
            infoWindowFrame.layout(x - w / 2, bottom - h, x - w / 2 + w, bottom);
        }
    }

    /**
     * Only one-finger drags and taps are handled; unlike the Maps API there is no pinch zoom,
     * fling or rotation, so the zoom changes only through camera updates.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    moved = true;
                    if (map.uiSettings.scrollGesturesEnabled)
                        dragging = true;
                }
                if (dragging) {
                    // The map moves with the finger, so the camera moves the other way.
                    double worldX = worldX(map.target, map.zoom) + (lastX - x) / density;
                    double worldY = worldY(map.target, map.zoom) + (lastY - y) / density;
                    map.dragged(fromWorld(worldX, worldY, map.zoom));
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging)
                    map.dragEnded();
                else if (!moved)
                    map.mapTapped(pointAt(x, y));
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging)
                    map.dragEnded();
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int screenX(LatLng point) {
        return (int) Math.round(getWidth() / 2.0 + (worldX(point, map.zoom) - worldX(map.target, map.zoom)) * density);
    }

    private int screenY(LatLng point) {
        return (int) Math.round(getHeight() / 2.0 + (worldY(point, map.zoom) - worldY(map.target, map.zoom)) * density);
    }

    private LatLng pointAt(float x, float y) {
        double worldX = worldX(map.target, map.zoom) + (x - getWidth() / 2.0) / density;
        double worldY = worldY(map.target, map.zoom) + (y - getHeight() / 2.0) / density;
        return fromWorld(worldX, worldY, map.zoom);
    }

    private static double worldSize(float zoom) {
        return TILE_SIZE * Math.pow(2, zoom);
    }

    private static double worldX(LatLng point, float zoom) {
        return (point.longitude + 180) / 360 * worldSize(zoom);
    }

    private static double worldY(LatLng point, float zoom) {
        double latitude = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, point.latitude));
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    private static LatLng fromWorld(double worldX, double worldY, float zoom) {
        double size = worldSize(zoom);
        double longitude = worldX / size * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / size))));
        return new LatLng(latitude, longitude);
    }
}
