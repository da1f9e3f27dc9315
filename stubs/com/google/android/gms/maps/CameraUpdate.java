// Stand-in for Google Maps (see README).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A move to target, and to zoom unless it is NaN. */
public class CameraUpdate {
    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
