/*
 * Stand-in for OnMapReadyCallback of Google Maps (com.google.android.gms.maps), written for this
 * project.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
