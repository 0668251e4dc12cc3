// Small stand-in for Google Maps (no registry here serves it): only the members this app calls.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {

    private final PolylineOptions options;
    private final List<Polyline> map;

    public Polyline(PolylineOptions options, List<Polyline> map) {
        this.options = options;
        this.map = map;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public int getColor() {
        return options.color;
    }

    /** Takes the line off the map that holds it. */
    public void remove() {
        map.remove(this);
    }
}
