/*
 * Stand-in for BitmapDescriptor of Google Maps (com.google.android.gms.maps.model), written for
 * this project: the drawable resource of a marker's icon.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
