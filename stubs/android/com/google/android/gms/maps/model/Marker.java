// A small stand-in for Google Maps (com.google.android.gms:play-services-maps), which no registry
// serves here, with only the members this app calls.
package com.google.android.gms.maps.model;

/** A marker placed on a GoogleMap; remove() takes it off that map. */
public final class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;
    private final Runnable onRemove;

    /** Made by GoogleMap.addMarker; onRemove takes this marker off its map. */
    public Marker(MarkerOptions options, Runnable onRemove) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.onRemove = onRemove;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void remove() {
        onRemove.run();
    }
}
