/*
 * Stand-in for CameraUpdate of Google Maps (com.google.android.gms.maps), written for this
 * project: where a camera move leaves the camera.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
