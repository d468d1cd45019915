/*
 * Stand-in for Marker of Google Maps (com.google.android.gms.maps.model), written for this
 * project: a marker on a GoogleMap, made from its options; remove() takes it off the map.
 */
package com.google.android.gms.maps.model;

public class Marker {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private final String title;
    private final Runnable onRemove;

    /**
     * onRemove is run by remove(); the map uses it to drop the marker.
     */
    public Marker(MarkerOptions options, Runnable onRemove) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
        this.onRemove = onRemove;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        onRemove.run();
    }
}
