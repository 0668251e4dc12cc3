// A small stand-in for Google Maps (com.google.android.gms:play-services-maps), which no registry
// serves here, with only the members this app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera move: a new target, and a new zoom unless zoom is NaN (then the zoom is kept). */
public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
