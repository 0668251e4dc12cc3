// A small stand-in for Google Maps (com.google.android.gms:play-services-maps), which no registry
// serves here, with only the members this app calls.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
