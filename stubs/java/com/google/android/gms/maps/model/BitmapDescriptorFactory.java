/*
 * Stand-in for BitmapDescriptorFactory of Google Maps (com.google.android.gms.maps.model),
 * written for this project.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
