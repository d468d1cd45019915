/*
 * Stand-in for GoogleMap of Google Maps (com.google.android.gms.maps), written for this project.
 * Keeps its markers and its camera (target and zoom) and draws them plainly, with no map tiles:
 * a grid, each marker (its icon or a dot, and its title) placed by the Web Mercator projection
 * around the camera target, and the camera written in a corner. Camera moves are not animated.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GoogleMap {

    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private View view;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] added = new Marker[1];
        added[0] = new Marker(options, new Runnable() {
            @Override
            public void run() {
                markers.remove(added[0]);
                redraw();
            }
        });
        markers.add(added[0]);
        redraw();
        return added[0];
    }

    public void animateCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        // Zoom is stored exactly as given, with no clamping, so any value reaches the projection;
        // the Maps SDK keeps the camera zoom within the map's minimum and maximum zoom levels.
        zoom = update.zoom;
        redraw();
    }

    View createView(Context context) {
        view = new MapCanvas(context, this);
        return view;
    }

    private void redraw() {
        if (view != null) {
            view.invalidate();
        }
    }

    private static double[] project(LatLng point, double worldSize) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, point.latitude))));
        double x = (point.longitude + 180) / 360 * worldSize;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
        return new double[]{x, y};
    }

    private static class MapCanvas extends View {

        private final GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;

        MapCanvas(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            density = getResources().getDisplayMetrics().density;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            canvas.drawColor(0xFFE8EAED);
            paint.setColor(0xFFD0D4D9);
            paint.setStrokeWidth(density);
            float step = 64 * density;
            for (float x = step; x < width; x += step) {
                canvas.drawLine(x, 0, x, height, paint);
            }
            for (float y = step; y < height; y += step) {
                canvas.drawLine(0, y, width, y, paint);
            }

            double worldSize = 256 * density * Math.pow(2, map.zoom);
            double[] center = project(map.target, worldSize);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(12 * density);
            // Markers are drawn in the order they were added, each over the ones before it; this
            // stub has no z-index to reorder them, unlike the Maps SDK, where a marker's z-index
            // sets its drawing order.
            for (Marker marker : map.markers) {
                if (marker.getPosition() == null) {
                    continue;
                }
                double[] point = project(marker.getPosition(), worldSize);
                float x = (float) (width / 2f + point[0] - center[0]);
                float y = (float) (height / 2f + point[1] - center[1]);
                float size = 32 * density;
                Drawable icon = null;
                if (marker.getIcon() != null) {
                    try {
                        icon = getContext().getDrawable(marker.getIcon().getResourceId());
                    } catch (RuntimeException e) {
                        icon = null;
                    }
                }
                if (icon != null) {
                    icon.setBounds((int) (x - size / 2), (int) (y - size), (int) (x + size / 2), (int) y);
                    icon.draw(canvas);
                } else {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(x, y - size / 2, size / 3, paint);
                }
                if (marker.getTitle() != null) {
                    paint.setColor(Color.BLACK);
                    canvas.drawText(marker.getTitle(), x, y - size - 4 * density, paint);
                }
            }

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(Color.DKGRAY);
            String camera = String.format(Locale.US, "%.5f, %.5f  zoom %.0f",
                    map.target.latitude, map.target.longitude, map.zoom);
            canvas.drawText(camera, 8 * density, height - 8 * density, paint);
        }
    }
}
