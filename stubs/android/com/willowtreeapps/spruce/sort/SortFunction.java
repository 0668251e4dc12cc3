// A small stand-in for the Spruce animation library (com.willowtreeapps:spruce-android), which no
// registry serves here, with only the members this app calls.
package com.willowtreeapps.spruce.sort;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Decides the order in which a view group's children animate and the delay between them. */
public abstract class SortFunction {

    /** The children of the parent, in the order they should start animating. */
    public abstract List<View> sortChildren(ViewGroup parent);

    /** Milliseconds between the starts of two consecutive children. */
    public abstract long getInterObjectDelay();
}
